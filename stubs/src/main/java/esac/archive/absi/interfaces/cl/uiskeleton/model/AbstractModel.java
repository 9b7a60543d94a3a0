// Stand-in for the maker's UI framework (esac.archive.absi.interfaces.cl.uiskeleton): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.model;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;

/**
 * A bean model of a view, with a presentation model that binds its properties to components.
 */
public abstract class AbstractModel extends Model {

    private static final long serialVersionUID = 1L;

    private transient PresentationModel<AbstractModel> pmView;

    /** Sets every property back to its initial value. */
    public abstract void reset();

    /** The presentation model of this bean, made on first use. */
    public PresentationModel<AbstractModel> getPmView() {
        if (pmView == null) {
            pmView = new PresentationModel<AbstractModel>(this);
        }
        return pmView;
    }
}
