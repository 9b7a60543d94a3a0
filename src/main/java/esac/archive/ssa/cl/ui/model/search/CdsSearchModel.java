/*
 * Holds the values of a search form with seven criteria and turns them into a description of query
 * filters. Each setter stores its value and fires a change event named by one of the string
 * constants. createFilterMap keys its map with those same constants, so each constant links a form
 * property to a database column. The constructor calls reset, which sets every choice field to
 * "All" and the two free-text fields to null before any caller reads them.
 */
package esac.archive.ssa.cl.ui.model.search;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.ssa.common.entitymodel.SSAModel;

import java.util.HashMap;

/**
 * 
 *         Search screen form information for the CDS Instrument
 * 
 */

public class CdsSearchModel extends AbstractSearchModel {


    /**
     * Fixed serialization id; changing it stops previously serialized instances from being read
     * back.
     */
    private static final long serialVersionUID = 774479034622079150L;

    private static final SSAModel SSAMODEL = SSAModel.getInstance();

    /**
     * Each key names both its setter's change event and its entry in the filter map, so changing a
     * value renames both at once.
     */
    public static final String COMPRESSION = "compression";
    public static final String DETECTOR = "detector";
    public static final String     FILE = "file";
    public static final String PROC_LEVEL = "procLevel";
    public static final String OBS_MODE = "obsMode";
    public static final String OBS_NAME = "obsName";
    public static final String SLIT = "slit";

    private Object compression;
    private String detector;
    private String procLevel;
    private String file;
    private String obsMode;
    private String obsName;
    private String slit;

    public static String ERROR_PREFIX = "CDS";

    public static final String OBS_NAME_PROP = "Obs Name";
    public static final String FILE_NAME_PROP = "File Name";  

    /**
     * reset goes through the setters, so each default value also fires a change event during
     * construction.
     */
    public CdsSearchModel() {

        reset();
    }


    public String getDetector() {
        return this.detector;
    }

    public void setDetector(String detector) {
        // The old value is read before the assignment so the event carries both the previous and
        // the new detector.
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

    public Object getCompression() {
        return this.compression;
    }

    /**
     * Typed as Object, not String, so any value can be stored here; reset stores the string "All".
     */
    public void setCompression(Object compression) {
        Object old = getCompression();
        this.compression = compression;
        firePropertyChange(COMPRESSION, old, compression);
    }

    public String getSlit() {
        return this.slit;
    }

    public void setSlit(String slit) {
        String old = getSlit();
        this.slit = slit;
        firePropertyChange(SLIT, old, slit);
    }

    @Override
    public void reset() {
        // Choice fields go back to "All", while the observation name and the file name go back to
        // null.
        setProcLevel("All");
        setObsName(null);
        setCompression("All");
        setFile(null);
        setObsMode("All");
        setSlit("All");
        setDetector("All");
    }

    public void createFilterMap() {
        HashMap<String, FormField> map = new HashMap<String, FormField>();
        // The detector choice is matched for equality against the observing-mode name column, not
        // against a detector column.
        map.put(DETECTOR, new FormField(SSAMODEL.OBSERVING_MODE.NAME, Comparison.Type.EQ));
        map.put(PROC_LEVEL, new FormField(SSAMODEL.OBSERVATION.PROCESSINGLEVEL, Comparison.Type.EQ));
        map.put(FILE, new FormField(SSAMODEL.OBSERVATION.FILENAME));
        // Compression is the only entry built with two boolean flags. Observation mode has one
        // flag, observation name has a flag but no comparison type, and file name gives only its
        // column.
        map.put(COMPRESSION, new FormField(SSAMODEL.CDS_OBSERVATION.COMPRESSION, Comparison.Type.EQ, true, true));
        map.put(OBS_MODE, new FormField(SSAMODEL.CDS_OBSERVATION.OBSERVATION_MODE, Comparison.Type.EQ, true));
        map.put(OBS_NAME, new FormField(SSAMODEL.CDS_OBSERVATION.OBSERVATION_NAME, true)); 
        map.put(SLIT, new FormField(SSAMODEL.SCIENCE_SLIT.SLITID, Comparison.Type.EQ));
        this.setFilterMap(map);
    }

    /**
     * For example, formatPropertyName(FILE_NAME_PROP) returns "CDS.File Name".
     */
    public static String formatPropertyName(String property) {
        return ERROR_PREFIX + "." + property;
    }
}
