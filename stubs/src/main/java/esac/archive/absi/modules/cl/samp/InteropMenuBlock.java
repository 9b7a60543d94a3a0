// Stand-in for the SAMP menus of the maker's UI framework (esac.archive.absi...): written from the project's calls.
package esac.archive.absi.modules.cl.samp;

import java.util.List;

/**
 * A block of menu items that an {@link InteropMenuBuilder} shows; it is reconfigured whenever the
 * hub connection changes.
 */
public abstract class InteropMenuBlock {

    /**
     * @return the JMenuItems (or JMenus) of the block
     */
    @SuppressWarnings("rawtypes")
    public abstract List getMenuItems();

    public abstract void reconfigureMenu();
}
