package esac.archive.ssa.cl.ui.view.panel;

import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.interfaces.common.resultbean.IResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.common.model.transferobjects.CampaignTO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

/**
 * This class presents the campaigns of the Shopping Basket in a schematic overview.
 * 
 */
public class ShoppingOverviewCampaignsView extends TabularResultsView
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
    public ShoppingOverviewCampaignsView(UISoho mainObject, IResultBean results, Observer resultsViewContainer)
    {
        super(mainObject, results, resultsViewContainer, null);
    }

    /**
     * This method creates the title.
     */
    protected JPanel createTitleTable()
    {
        // The overview keeps the plain title table and adds no remove-all button, unlike
        // ShoppingCampaignsView.
        return super.createTitleTable();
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
        // Any item that is not a CampaignTO gives an empty list.
        if (!(item instanceof CampaignTO)) return new ArrayList();

        CampaignTO campaign = (CampaignTO) item;

        List values = new ArrayList();

        // Only the number and the name are shown; the begin date of the full campaign view is left
        // out here. The order must match createTitleMap.
        values.add(SsaUtils.formatString(campaign.getNumber()));
        values.add(campaign.getName());

        return values;
    }

    /**
     * This method creates the title for a Campaign.
     */
    public void createTitleMap()
    {
        Map titleMap = new LinkedHashMap();

        // LinkedHashMap keeps insertion order, so "Id" comes before "Name", matching
        // getSchematicData.
        titleMap.put("Id", null);
        titleMap.put("Name", null);

        setTitleMap(titleMap);
    }

    /**
     * Gets the columns layout for a ShoppingOverviewCampaignsView.
     * 
     * @return The columns layout.
     */
    public String getColumnsLayout()
    {
        return ShoppingOverviewCampaignsView.COLUMNS_LAYOUT;
    }

    /**
     * Gets the data columns layout for a ShoppingOverviewCampaignsView.
     * 
     * @return The data columns spec.
     */
    public String getDataColumnsLayout()
    {
        return ShoppingOverviewCampaignsView.DATA_COLUMNS_LAYOUT;
    }

    /**
     * Columns layout.
     */
    protected static final String COLUMNS_LAYOUT = "4dlu,__DATA_COLUMNS__, 4dlu";

    private static final long serialVersionUID = 7036590200507812911L;

    /**
     * There are two fixed columns (15 and 100 dlu) with a 4dlu gap and no growing columns.
     * COLUMNS_LAYOUT adds a 4dlu margin on each side.
     */
    private static final String DATA_COLUMNS_LAYOUT = "left:15dlu, 4dlu, " + "left:100dlu";
}
