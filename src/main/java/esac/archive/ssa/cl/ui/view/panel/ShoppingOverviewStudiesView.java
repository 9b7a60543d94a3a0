package esac.archive.ssa.cl.ui.view.panel;

import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.interfaces.common.resultbean.IResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.common.model.transferobjects.StudyTO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

/**
 * This class presents the studies of the Shopping Basket in a schematic overview.
 * 
 */
public class ShoppingOverviewStudiesView extends TabularResultsView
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
    public ShoppingOverviewStudiesView(UISoho mainObject, IResultBean results, Observer resultsViewContainer)
    {
        super(mainObject, results, resultsViewContainer, null);
    }

    /**
     * This method creates the title.
     */
    protected JPanel createTitleTable()
    {
        // The overview keeps the plain title table and adds no remove-all button, unlike
        // ShoppingStudiesView.
        return super.createTitleTable();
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

        values.add(SsaUtils.formatString(study.getId()));
        // Here the name goes through formatString, while ShoppingStudiesView adds it as is.
        values.add(SsaUtils.formatString(study.getName()));

        return values;
    }

    /**
     * This method creates the title for a Study.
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
     * Gets the columns layout for a ShoppingOverviewStudiesView.
     * 
     * @return The columns layout.
     */
    public String getColumnsLayout()
    {
        return ShoppingOverviewStudiesView.COLUMNS_LAYOUT;
    }

    /**
     * Gets the data columns layout for a ShoppingOverviewStudiesView.
     * 
     * @return The data columns spec.
     */
    public String getDataColumnsLayout()
    {
        return ShoppingOverviewStudiesView.DATA_COLUMNS_LAYOUT;
    }

    /**
     * Columns layout.
     */
    protected static final String COLUMNS_LAYOUT = "4dlu,__DATA_COLUMNS__, 4dlu";

    private static final long serialVersionUID = -6313971016114468802L;

    /**
     * There are two fixed columns (35 and 80 dlu) with a 4dlu gap and no growing columns, one per
     * title.
     */
    private static final String DATA_COLUMNS_LAYOUT = "left:35dlu, 4dlu, " + "left:80dlu";
}
