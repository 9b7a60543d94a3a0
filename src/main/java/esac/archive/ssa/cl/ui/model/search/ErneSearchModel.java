/*
 * Stores the detector, processing level and file name of a search form and maps each to a query
 * column. Setters save the value and then fire a change event named by the matching constant, and
 * createFilterMap keys its entries with the same constants. The constructor calls reset, so both
 * choices start at "All" and the file name starts at null.
 */
package esac.archive.ssa.cl.ui.model.search;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.ssa.common.entitymodel.SSAModel;

import java.util.HashMap;

/**
 * 
 *         Search screen form information for the ERNE Instrument
 * 
 */

public class ErneSearchModel extends AbstractSearchModel {


    /**
     * Serialization id; a new value would make earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = 920800787676005862L;

    private static final SSAModel SSAMODEL = SSAModel.getInstance();

    public static final String DETECTOR = "detector";
    public static final String     FILE = "file";
    public static final String PROC_LEVEL = "procLevel";

    private String detector;
    private String procLevel;
    private String file;

    public static String ERROR_PREFIX = "ERNE";


    public static final String FILE_NAME_PROP = "File Name";   

    public ErneSearchModel() {

        reset();
    }


    public String getDetector() {
        return this.detector;
    }

    public void setDetector(String detector) {
        // The old detector is kept so the fired event holds both values.
        String old = getDetector();
        this.detector = detector;
        firePropertyChange(DETECTOR, old, detector);
    }

    public String getProcLevel() {
        return this.procLevel;
    }

    public void setProcLevel(String procLevel) {
        String old = getProcLevel();
        this.procLevel = procLevel;
        firePropertyChange(PROC_LEVEL, old, procLevel);
    }

    public String getFile() {
        return this.file;
    }

    public void setFile(String file) {
        String oldText = getFile();
        this.file = file;
        firePropertyChange(FILE, oldText, file);
    }


    @Override
    public void reset() {
        // Goes through the setters, so listeners are told of each default.
        setProcLevel("All");
        setFile(null);
        setDetector("All");
    }

    public void createFilterMap() {
        HashMap<String, FormField> map = new HashMap<String, FormField>();
        // The detector uses an equality test on the observing-mode name column; the file name is
        // given only its column.
        map.put(DETECTOR, new FormField(SSAMODEL.OBSERVING_MODE.NAME, Comparison.Type.EQ));
        map.put(PROC_LEVEL, new FormField(SSAMODEL.OBSERVATION.PROCESSINGLEVEL, Comparison.Type.EQ));
        map.put(FILE, new FormField(SSAMODEL.OBSERVATION.FILENAME));
        this.setFilterMap(map);
    }

    /**
     * Example: formatPropertyName(FILE_NAME_PROP) returns "ERNE.File Name".
     */
    public static String formatPropertyName(String property) {
        return ERROR_PREFIX + "." + property;
    }
}
