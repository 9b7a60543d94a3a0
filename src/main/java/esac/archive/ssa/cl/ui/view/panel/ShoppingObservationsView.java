package esac.archive.ssa.cl.ui.view.panel;

import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.interfaces.common.resultbean.IResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * This class presents the set of selected observations that are in the Shopping Basket to shop.
 * 
 */
public class ShoppingObservationsView extends TabularResultsView
{
    /**
     * 
     * @param mainObject -
     *            the main object associated to this view.
     * @param results -
     *            the ResultBean.
     * @param resultsViewContainer -
     *            the results view container.
     * 
     */
    public ShoppingObservationsView(UISoho mainObject, IResultBean results, Observer resultsViewContainer)
    {
        super(mainObject, results, resultsViewContainer, null);
    }

    /**
     * This method creates the title.
     */
    protected JPanel createTitleTable()
    {
        JPanel titlePanel = super.createTitleTable();

        // The remove-all button goes in column 2, row 1, which is the 20dlu column of
        // COLUMNS_LAYOUT.
        titlePanel.add(createRemoveAllShoppingItemsButton("Observations"), cc.xy(2, 1));

        return titlePanel;
    }

    /**
     * This method fills the ResultBeanItem schematic data.
     * 
     * @param itemPanel -
     *            the respective JPanel.
     * @param item -
     *            the ResultBeanItem to be analised.
     * @param index -
     *            the item index within the ResultBeanItem set.
     * @param schematicData -
     *            the ResultBeanItem data.
     */
    protected void fillSchematicData(JPanel itemPanel, ResultBeanItem item, int index, List schematicData)
    {
        super.fillSchematicData(itemPanel, item, index, schematicData);

        // The base class fills the data cells first; the per-item remove button then takes column
        // 2, row 2.
        itemPanel.add(createRemoveShoppingItemButton(item), cc.xy(2, 2));
    }

    /**
     * This method gets the item schematic values for an Observation.
     * 
     * @param item -
     *            the ResultBeanItem to be analised.
     * @return The values list.
     */
    public List getSchematicData(ResultBeanItem item)
    {
        // Any item that is not an ObservationTO gives an empty list.
        if (!(item instanceof ObservationTO)) return new ArrayList();

        ObservationTO observation = (ObservationTO) item;

        List values = new ArrayList();

        // Instrument and observing mode are joined with "/"; a null part prints as "null".
        values.add(observation.getInstrumentName() + "/" + observation.getObservingMode());
        // The four values must follow the same order as the four titles in createTitleMap.
        values.add(SsaUtils.formatString(observation.getId()));
        values.add(observation.getObservationType());
        values.add(SsaUtils.formatDate(observation.getBeginDate()));

        return values;
    }

    /**
     * This method creates the title.
     */
    public void createTitleMap()
    {
        // LinkedHashMap keeps insertion order, so the put order below is the column order. Only
        // the keys are used as titles; the values are null.
        Map titleMap = new LinkedHashMap();

        titleMap.put("Instr/Detector", null);
        titleMap.put("Obs Id", null);
        titleMap.put("Observation Type", null);
        titleMap.put("Begin Date", null);

        setTitleMap(titleMap);
    }

    /**
     * Gets the columns layout for a ShoppingObservationsView.
     * 
     * @return The columns layout.
     */
    public String getColumnsLayout()
    {
        return ShoppingObservationsView.COLUMNS_LAYOUT;
    }

    /**
     * Gets the data columns layout for a ShoppingObservationsView.
     * 
     * @return The data columns spec.
     */
    public String getDataColumnsLayout()
    {
        return ShoppingObservationsView.DATA_COLUMNS_LAYOUT;
    }

    /**
     * This method removes the given Observation from the shopping basket.
     * 
     * @param e -
     *            the ActionEvent instance.
     * @param item -
     *            the ObservationTO associated to the ResultBeanItem to perform the remove from the
     *            shopping basket.
     */
    public void removeItemFromShoppingBasket(ActionEvent e, ObservationTO item)
    {
        /*
         * Ask for confirmation.
         */
        int selected = ViewUtils.showConfirmDialog(MessageFormat.format(
                "Please, confirm you want to remove the observation {0} from the Shopping Cart.", item.getId()),
                "Confirmation Message", getCastedMainObject().getAssociatedFrame());

        // Any answer other than OK keeps the observation in the basket.
        if (selected != JOptionPane.OK_OPTION) return;

        // Removal goes through the main object, not through this view's results.
        getCastedMainObject().undoShopping(item, true);
    }

    /**
     * Columns layout.
     */
    protected static final String COLUMNS_LAYOUT = "4dlu, 20dlu, 4dlu,__DATA_COLUMNS__";

    private static final long serialVersionUID = 3788384651482506677L;

    /**
     * There are four fixed left-aligned columns (64, 40, 104 and 75 dlu), one per title, each
     * followed by a growing gap.
     */
    private static final String DATA_COLUMNS_LAYOUT = "left:64dlu, max(pref;4dlu):grow, "
            + "left:40dlu, max(pref;4dlu):grow, left:104dlu, " + "max(pref;4dlu):grow, left:75dlu, "
            + "max(pref;4dlu):grow";
}
