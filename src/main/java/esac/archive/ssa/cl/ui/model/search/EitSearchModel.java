/*
 * Holds five search criteria and describes how each maps to a query column. Each setter stores a
 * value and fires a change event keyed by a string constant. createFilterMap reuses those
 * constants as map keys, so renaming one affects both the event and the filter. Construction calls
 * reset, which sets the three choice fields to "All" and the observation name and file name to
 * null.
 */
package esac.archive.ssa.cl.ui.model.search;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.ssa.common.entitymodel.SSAModel;

import java.util.HashMap;

/**
 * 
 *         Search screen form information for the EIT Instrument
 * 
 */

public class EitSearchModel extends AbstractSearchModel {


    /**
     * Serialization id; changing it stops stored instances from deserializing.
     */
    private static final long serialVersionUID = 8354261521544881107L;

    private static final SSAModel SSAMODEL = SSAModel.getInstance();

    /**
     * Each constant is both an event name and a filter-map key.
     */
    public static final String DETECTOR = "detector";
    public static final String     FILE = "file";
    public static final String PROC_LEVEL = "procLevel";
    public static final String OBS_MODE = "obsMode";
    public static final String OBS_NAME = "obsName";

    private String detector;
    private String procLevel;
    private String file;
    private String obsMode;
    private String obsName;

    public static String ERROR_PREFIX = "EIT";


    public static final String OBS_NAME_PROP = "Obs Name";
    public static final String FILE_NAME_PROP = "File Name";   

    public EitSearchModel() {

        reset();
    }


    public String getDetector() {
        return this.detector;
    }

    public void setDetector(String detector) {
        // The previous detector is taken before the assignment so the event can report old and new
        // values.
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

    public String getObsMode() {
        return this.obsMode;
    }

    public void setObsMode(String obsMode) {
        String oldText = getObsMode();
        this.obsMode = obsMode;
        firePropertyChange(OBS_MODE, oldText, obsMode);
    }

    public String getObsName() {
        return this.obsName;
    }

    public void setObsName(String obsName) {
        String oldText = getObsName();
        this.obsName = obsName;
        firePropertyChange(OBS_NAME, oldText, obsName);
    }


    @Override
    public void reset() {
        // Choice fields reset to "All" and free-text fields to null; each setter call fires a
        // change event.
        setProcLevel("All");
        setObsName(null);
        setFile(null);
        setObsMode("All");
        setDetector("All");
    }

    public void createFilterMap() {
        HashMap<String, FormField> map = new HashMap<String, FormField>();
        // The detector is matched against the observing-mode name column. Processing level and
        // file name use the generic observation columns, and the last two entries use
        // instrument-specific columns.
        map.put(DETECTOR, new FormField(SSAMODEL.OBSERVING_MODE.NAME, Comparison.Type.EQ));
        map.put(PROC_LEVEL, new FormField(SSAMODEL.OBSERVATION.PROCESSINGLEVEL, Comparison.Type.EQ));
        map.put(FILE, new FormField(SSAMODEL.OBSERVATION.FILENAME));
        // Observation mode gets an equality comparison plus one flag, while observation name gets
        // a flag without a comparison type.
        map.put(OBS_MODE, new FormField(SSAMODEL.EIT_OBSERVATION.OBSERVATION_MODE, Comparison.Type.EQ, true));
        map.put(OBS_NAME, new FormField(SSAMODEL.EIT_OBSERVATION.OBSERVATION_NAME, true)); 
        this.setFilterMap(map);
    }

    /**
     * Example: formatPropertyName(OBS_NAME_PROP) returns "EIT.Obs Name".
     */
    public static String formatPropertyName(String property) {
        return ERROR_PREFIX + "." + property;
    }
}
