package esac.archive.ssa.cl.ui.view.panel;

import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.interfaces.common.resultbean.IResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.common.model.transferobjects.CampaignTO;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * This class presents the set of selected campaigns that are in the Shopping Basket to shop.
 * 
 */
public class ShoppingCampaignsView extends TabularResultsView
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
    public ShoppingCampaignsView(UISoho mainObject, IResultBean results, Observer resultsViewContainer)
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
        titlePanel.add(createRemoveAllShoppingItemsButton("Campaigns"), cc.xy(2, 1));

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
     * This method gets the item schematic values for a Campaign.
     * 
     * @param item -
     *            the ResultBeanItem to be analised.
     * @return The values list.
     */
    public List getSchematicData(ResultBeanItem item)
    {
        // Returns null, not an empty list, for any item that is not a CampaignTO.
        if (!(item instanceof CampaignTO)) return null;

        CampaignTO campaign = (CampaignTO) item;

        List values = new ArrayList();

        // The three values must follow the same order as the three titles in createTitleMap.
        values.add(SsaUtils.formatString(campaign.getNumber()));
        values.add(campaign.getName());
        values.add(SsaUtils.formatDate(campaign.getBeginDate()));

        return values;
    }

    /**
     * This method creates the title for a Campaign.
     */
    public void createTitleMap()
    {
        // LinkedHashMap keeps insertion order, so the put order below is the column order. Only
        // the keys are used as titles; the values are null.
        Map titleMap = new LinkedHashMap();

        titleMap.put("Campaign Id", null);
        titleMap.put("Campaign Name", null);
        titleMap.put("Begin Date", null);

        setTitleMap(titleMap);
    }

    /**
     * Gets the columns layout for a ShoppingCampaignsView.
     * 
     * @return The columns layout.
     */
    public String getColumnsLayout()
    {
        return ShoppingCampaignsView.COLUMNS_LAYOUT;
    }

    /**
     * Gets the data columns layout for a ShoppingCampaignsView.
     * 
     * @return The data columns spec.
     */
    public String getDataColumnsLayout()
    {
        return ShoppingCampaignsView.DATA_COLUMNS_LAYOUT;
    }

    /**
     * This method removes the given Campaign from the shopping basket.
     * 
     * @param e -
     *            the ActionEvent instance.
     * @param item -
     *            the CampaignTO associated to the ResultBeanItem to perform the remove from the shopping
     *            basket.
     */
    public void removeItemFromShoppingBasket(ActionEvent e, CampaignTO item)
    {
        /*
         * Ask for confirmation.
         */
        int selected = ViewUtils.showConfirmDialog(MessageFormat.format(
                "Please, confirm you want to remove the campaign {0} from the Shopping Cart.",
                item.getNumber()), "Confirmation Message", getCastedMainObject().getAssociatedFrame());

        // Any answer other than OK keeps the campaign in the basket.
        if (selected != JOptionPane.OK_OPTION) return;

        // Removal goes through the main object, not through this view's results.
        getCastedMainObject().undoShopping(item,true);
    }

    /**
     * Columns layout.
     */
    protected static final String COLUMNS_LAYOUT = "4dlu, 20dlu, 4dlu,__DATA_COLUMNS__";

    private static final long serialVersionUID = 6981028209300289565L;

    /**
     * There are three fixed left-aligned columns (62, 150 and 75 dlu), one per title, each
     * followed by a growing gap.
     */
    private static final String DATA_COLUMNS_LAYOUT = "left:62dlu, max(pref;4dlu):grow, "
            + "left:150dlu, max(pref;4dlu):grow, left:75dlu, " + "max(pref;4dlu):grow";
}
