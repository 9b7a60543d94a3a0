package esac.archive.ssa.cl.ui.view.panel;

import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.interfaces.common.resultbean.IResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.common.model.transferobjects.StudyTO;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * This class presents the studies that are in the Shopping Basket to shop.
 * 
 */
public class ShoppingStudiesView extends TabularResultsView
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
    public ShoppingStudiesView(UISoho mainObject, IResultBean results, Observer resultsViewContainer)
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
        titlePanel.add(createRemoveAllShoppingItemsButton("Studies"), cc.xy(2, 1));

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
     * This method gets the item schematic values for a Study.
     * 
     * @param item -
     *            the ResultBeanItem to be analised.
     * @return The values list.
     */
    public List getSchematicData(ResultBeanItem item)
    {
        // Any item that is not a StudyTO gives an empty list.
        if (!(item instanceof StudyTO)) return new ArrayList();

        StudyTO study = (StudyTO) item;

        List values = new ArrayList();

        // The four values must follow the same order as the four titles in createTitleMap. The id
        // shown is getId, while checkout requests the study by getStudyOid.
        values.add(SsaUtils.formatString(study.getId()));
        values.add(study.getName());
        values.add(study.getInstrumentName());
        values.add(SsaUtils.formatDate(study.getBeginDate()));

        return values;
    }

    /**
     * This method creates the title for a Study.
     */
    public void createTitleMap()
    {
        // LinkedHashMap keeps insertion order, so the put order below is the column order. Only
        // the keys are used as titles; the values are null.
        Map titleMap = new LinkedHashMap();

        titleMap.put("Study Id", null);
        titleMap.put("Study Name", null);
        titleMap.put("Instrument", null);
        titleMap.put("Begin Date", null);

        setTitleMap(titleMap);
    }

    /**
     * Gets the columns layout for a ShoppingStudiesView.
     * 
     * @return The columns layout.
     */
    public String getColumnsLayout()
    {
        return ShoppingStudiesView.COLUMNS_LAYOUT;
    }

    /**
     * Gets the data columns layout for a ShoppingStudiesView.
     * 
     * @return The data columns spec.
     */
    public String getDataColumnsLayout()
    {
        return ShoppingStudiesView.DATA_COLUMNS_LAYOUT;
    }

    /**
     * This method removes the given Study from the shopping basket.
     * 
     * @param e -
     *            the ActionEvent instance.
     * @param item -
     *            the StudyTO associated to the ResultBeanItem to perform the remove from the shopping
     *            basket.
     */
    public void removeItemFromShoppingBasket(ActionEvent e, StudyTO item)
    {
        /*
         * Ask for confirmation.
         */
        int selected = ViewUtils.showConfirmDialog(MessageFormat.format(
                "Please, confirm you want to remove the study {0} from the Shopping Cart.",
                item.getId()), "Confirmation Message", getCastedMainObject().getAssociatedFrame());

        // Any answer other than OK keeps the study in the basket.
        if (selected != JOptionPane.OK_OPTION) return;

        // Removal goes through the main object, not through this view's results.
        getCastedMainObject().undoShopping(item, true);
    }

    /**
     * Columns layout.
     */
    protected static final String COLUMNS_LAYOUT = "4dlu, 20dlu, 4dlu,__DATA_COLUMNS__";

    private static final long serialVersionUID = -6370273347597910765L;

    /**
     * There are four fixed left-aligned columns (45, 94, 69 and 75 dlu), one per title, each
     * followed by a growing gap.
     */
    private static final String DATA_COLUMNS_LAYOUT = "left:45dlu, max(pref;4dlu):grow, "
            + "left:94dlu, max(pref;4dlu):grow, left:69dlu, " + "max(pref;4dlu):grow, left:75dlu, "
            + "max(pref;4dlu):grow";
}
