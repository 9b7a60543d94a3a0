/*
 * Details view for one selected observation result, as a docking View. createMetadataDetailsPanel
 * chooses the metadata panel by testing the item's runtime type against fourteen ObservationTO
 * subtypes, each with its own view class. createClone builds a detached copy showing the same item
 * and postcards under a title naming the item id. The postcard hooks open either a postcard window
 * or a context menu for the current item. The main object is cast to UISoho wherever SSA-specific
 * calls are needed, and getItemId and the postcard hooks cast the item to ObservationTO.
 */
package esac.archive.ssa.cl.ui.view.panel;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.UIConfig;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.ActionException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.BuildingException;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractResultDetailsView;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.view.component.PostCardContextualMenu;
import esac.archive.ssa.cl.ui.view.panel.details.CdsObservationView;
import esac.archive.ssa.cl.ui.view.panel.details.CeliasObservationView;
import esac.archive.ssa.cl.ui.view.panel.details.CostepObservationView;
import esac.archive.ssa.cl.ui.view.panel.details.EitObservationView;
import esac.archive.ssa.cl.ui.view.panel.details.ErneObservationView;
import esac.archive.ssa.cl.ui.view.panel.details.GolfObservationView;
import esac.archive.ssa.cl.ui.view.panel.details.LascoObservationView;
import esac.archive.ssa.cl.ui.view.panel.details.LyraObservationView;
import esac.archive.ssa.cl.ui.view.panel.details.MdiObservationView;
import esac.archive.ssa.cl.ui.view.panel.details.SumerObservationView;
import esac.archive.ssa.cl.ui.view.panel.details.SwanObservationView;
import esac.archive.ssa.cl.ui.view.panel.details.SwapObservationView;
import esac.archive.ssa.cl.ui.view.panel.details.UvcsObservationView;
import esac.archive.ssa.cl.ui.view.panel.details.VirgoObservationView;
import esac.archive.ssa.common.model.transferobjects.CdsObservationTO;
import esac.archive.ssa.common.model.transferobjects.CeliasObservationTO;
import esac.archive.ssa.common.model.transferobjects.CostepObservationTO;
import esac.archive.ssa.common.model.transferobjects.EitObservationTO;
import esac.archive.ssa.common.model.transferobjects.ErneObservationTO;
import esac.archive.ssa.common.model.transferobjects.GolfObservationTO;
import esac.archive.ssa.common.model.transferobjects.LascoObservationTO;
import esac.archive.ssa.common.model.transferobjects.LyraObservationTO;
import esac.archive.ssa.common.model.transferobjects.MdiObservationTO;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;
import esac.archive.ssa.common.model.transferobjects.SumerObservationTO;
import esac.archive.ssa.common.model.transferobjects.SwanObservationTO;
import esac.archive.ssa.common.model.transferobjects.SwapObservationTO;
import esac.archive.ssa.common.model.transferobjects.UvcsObservationTO;
import esac.archive.ssa.common.model.transferobjects.VirgoObservationTO;

import java.awt.event.MouseEvent;
import java.text.MessageFormat;

import javax.swing.JPanel;

import net.infonode.docking.View;

public class ResultDetailsView extends AbstractResultDetailsView {

    private static final long serialVersionUID = -2846388940299835148L;

    /**
     * Passes the small postcard dimension from the UIConfig singleton to the base details view.
     */
    public ResultDetailsView(UISoho mainObject) {
        super(mainObject, UIConfig.INSTANCE.getSmallPostcardDimension());
    }

    /**
     * When this detaching hook runs, it puts the main frame back to its default size.
     */
    @Override
    public void doPostDetaching() {
        ((UISoho) getMainObject()).setDefaultFrameSize();
    }

    @Override
    public View createClone() throws ActionException, BuildingException {
        // The clone is built on the same main object and filled with this view's current item and
        // postcards through updatePanel, so it shows the same content independently of this view.
        ResultDetailsView resultsDetailsClon = new ResultDetailsView(((UISoho) getMainObject()));
        resultsDetailsClon.updatePanel(getItemToShow(), getPostcards());

        // MessageFormat substitutes the item id for {0}. Because the id is already a String, it is
        // inserted unchanged: id 1234 gives Detached Details for Item 1234, with no digit
        // grouping.
        resultsDetailsClon
                .getViewProperties()
                .setTitle(
                        MessageFormat.format("Detached Details for Item {0}", getItemId()));
        resultsDetailsClon.getViewProperties().setAlwaysShowTitle(false);

        return resultsDetailsClon;
    }

    /**
     * Chooses the metadata panel by runtime type, and the first matching instanceof wins. If one
     * of these types extended another, the subtype's branch would have to come earlier. A null
     * item, or one matching no branch, raises BuildingException with the key unknown.observation.
     */
    public JPanel createMetadataDetailsPanel() throws BuildingException {
        ResultBeanItem itemToShow = getItemToShow();

        JPanel metadataPanel = null;
        if (itemToShow instanceof CdsObservationTO) {
            metadataPanel = new CdsObservationView(((UISoho) getMainObject()), getItemToShow());
        }
        else if (itemToShow instanceof CeliasObservationTO) {
            metadataPanel = new CeliasObservationView(((UISoho) getMainObject()), getItemToShow());
        }
        else if (itemToShow instanceof CostepObservationTO) {
            metadataPanel = new CostepObservationView(((UISoho) getMainObject()), getItemToShow());
        }
        else if (itemToShow instanceof EitObservationTO) {
            metadataPanel = new EitObservationView(((UISoho) getMainObject()), getItemToShow());
        }
        else if (itemToShow instanceof ErneObservationTO) {
            metadataPanel = new ErneObservationView(((UISoho) getMainObject()), getItemToShow());
        }
        else if (itemToShow instanceof GolfObservationTO) {
            metadataPanel = new GolfObservationView(((UISoho) getMainObject()), getItemToShow());
        }
        else if (itemToShow instanceof LascoObservationTO) {
            metadataPanel = new LascoObservationView(((UISoho) getMainObject()), getItemToShow());
        }
        else if (itemToShow instanceof LyraObservationTO) {
            metadataPanel = new LyraObservationView(((UISoho) getMainObject()), getItemToShow());
        }
        else if (itemToShow instanceof MdiObservationTO) {
            metadataPanel = new MdiObservationView(((UISoho) getMainObject()), getItemToShow());
        }
        else if (itemToShow instanceof SumerObservationTO) {
            metadataPanel = new SumerObservationView(((UISoho) getMainObject()), getItemToShow());
        }
        else if (itemToShow instanceof SwanObservationTO) {
            metadataPanel = new SwanObservationView(((UISoho) getMainObject()), getItemToShow());
        }
        else if (itemToShow instanceof SwapObservationTO) {
            metadataPanel = new SwapObservationView(((UISoho) getMainObject()), getItemToShow());
        }
        else if (itemToShow instanceof UvcsObservationTO) {
            metadataPanel = new UvcsObservationView(((UISoho) getMainObject()), getItemToShow());
        }
        else if (itemToShow instanceof VirgoObservationTO) {
            metadataPanel = new VirgoObservationView(((UISoho) getMainObject()), getItemToShow());
        }
        else {
            throw new BuildingException("unknown.observation");
        }

        return metadataPanel;
    }

    @Override
    public String getItemId() {
        // Text of the shown item's id. It throws ClassCastException if the item is not an
        // ObservationTO, and NullPointerException if its id is null.
        return ((ObservationTO) getItemToShow()).getId().toString();
    }

    /**
     * Opens the postcard window for the chosen postcard, passing along all of this view's
     * postcards and the current observation.
     */
    @Override
    public void doShowWindowPostCard(String postCard) {
        ((UISoho) getMainObject()).showPostcardView(postCard, getPostcards(), (ObservationTO) getItemToShow());
    }

    @Override
    public void doShowPopuMenuPostCard(MouseEvent e, String postCard) {
        // Builds a new menu for each request, bound to the main object, the current observation
        // and the chosen postcard.
        PostCardContextualMenu popupMenu = new PostCardContextualMenu(getMainObject(), (ObservationTO) getItemToShow(),
                postCard);
        // Shows the menu at the click position, given in the coordinates of the component that
        // received the mouse event.
        popupMenu.show(e.getComponent(), e.getX(), e.getY());
    }
}
