package esac.archive.ssa.cl.ui.view.panel;

import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.interfaces.common.resultbean.IResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

/**
 * This class presents the observations of the Shopping Basket in a schematic overview.
 * 
 */
public class ShoppingOverviewObservationsView extends TabularResultsView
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
    public ShoppingOverviewObservationsView(UISoho mainObject, IResultBean results,
            Observer resultsViewContainer)
    {
        super(mainObject, results, resultsViewContainer, null);
    }

    /**
     * This method creates the title.
     */
    protected JPanel createTitleTable()
    {
        // The overview keeps the plain title table and adds no remove-all button, unlike
        // ShoppingObservationsView.
        return super.createTitleTable();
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

        // The id comes first here, while the full observations view puts the instrument first; the
        // order must match createTitleMap.
        values.add(SsaUtils.formatString(observation.getId()));
        // A null instrument name or observing mode prints as "null".
        values.add(observation.getInstrumentName() + "/" + observation.getObservingMode());

        return values;
    }

    /**
     * This method creates the title for an Observation.
     */
    public void createTitleMap()
    {
        Map titleMap = new LinkedHashMap();

        titleMap.put("Id", null);
        titleMap.put("Instr/Detector", null);

        setTitleMap(titleMap);
    }

    /**
     * Gets the columns layout for a ShoppingOverviewObservationsView.
     * 
     * @return The columns layout.
     */
    public String getColumnsLayout()
    {
        return ShoppingOverviewObservationsView.COLUMNS_LAYOUT;
    }

    /**
     * Gets the data columns layout for a ShoppingOverviewObservationsView.
     * 
     * @return The data columns spec.
     */
    public String getDataColumnsLayout()
    {
        return ShoppingOverviewObservationsView.DATA_COLUMNS_LAYOUT;
    }

    /**
     * Columns layout.
     */
    protected static final String COLUMNS_LAYOUT = "4dlu,__DATA_COLUMNS__, 4dlu";

    private static final long serialVersionUID = -676982204919634931L;

    /**
     * There are two fixed columns (35 and 80 dlu) with a 4dlu gap and no growing columns, one per
     * title.
     */
    private static final String DATA_COLUMNS_LAYOUT = "left:35dlu, 4dlu, " + "left:80dlu";
}
