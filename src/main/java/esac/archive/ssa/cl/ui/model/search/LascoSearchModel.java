/*
 * Holds eight search criteria and builds the filter map that ties each one to a query column. Each
 * setter saves its value and then fires a change event named by a string constant. createFilterMap
 * keys its entries with those same constants, so a constant names both the event and the filter.
 * The constructor calls reset, which sets the six choice fields to "All". The observation name and
 * file name are set to empty strings, so after construction their getters return "" and never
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
 *         Search screen form information for the LASCO Instrument
 * 
 */

public class LascoSearchModel extends AbstractSearchModel {


    /**
     * Serialization id; changing it stops earlier serialized instances from loading.
     */
    private static final long serialVersionUID = -3028837952480115190L;

    private static final SSAModel SSAMODEL = SSAModel.getInstance();

    /**
     * These keys serve as change-event names and as filter-map keys; FILTER and POLARIZER are the
     * entries specific to this form.
     */
    public static final String COMPRESSION = "compression";
    public static final String DETECTOR = "detector";
    public static final String     FILE = "file";
    public static final String PROC_LEVEL = "procLevel";
    public static final String OBS_MODE = "obsMode";
    public static final String OBS_NAME = "obsName";
    public static final String FILTER = "filter";
    public static final String POLARIZER = "polarizer";

    /**
     * Stored as a String, and reset sets it to "All".
     */
    private String compression;
    private String detector;
    private String procLevel;
    private String file;
    private String obsMode;
    private String obsName;
    private String filter;
    private String polarizer;

    public static String ERROR_PREFIX = "LASCO";


    public static final String OBS_NAME_PROP = "Obs Name";
    public static final String FILE_NAME_PROP = "File Name";   

    public LascoSearchModel() {

        reset();
    }


    public String getDetector() {
        return this.detector;
    }

    public void setDetector(String detector) {
        // The previous value is captured first so the event carries both the old and the new
        // detector.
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

    public String getCompression() {
        return this.compression;
    }

    public void setCompression(String compression) {
        // The old compression is read before the assignment so listeners receive both values.
        String old = getCompression();
        this.compression = compression;
        firePropertyChange(COMPRESSION, old, compression);
    }
    
    public String getFilter() {
        return this.filter;
    }

    public void setFilter(String filter) {
        // The same pattern is used for filter and polarizer: save the old value, assign, then fire
        // an event under the constant key.
        String old = getFilter();
        this.filter = filter;
        firePropertyChange(FILTER, old, filter);
    }
    
    public String getPolarizer() {
        return this.polarizer;
    }

    public void setPolarizer(String polarizer) {
        String old = getPolarizer();
        this.polarizer = polarizer;
        firePropertyChange(POLARIZER, old, polarizer);
    }

    @Override
    public void reset() {
        // Six choice fields go to "All" and the two text fields to ""; each setter call fires its
        // own change event, eight in total.
        setProcLevel("All");
        setObsName("");
        setCompression("All");
        setFile("");
        setObsMode("All");
        setDetector("All");
        setFilter("All");
        setPolarizer("All");
    }

    public void createFilterMap() {
        HashMap<String, FormField> map = new HashMap<String, FormField>();
        // The detector is matched for equality against the observing-mode name column. Processing
        // level and file name use the generic observation columns.
        map.put(DETECTOR, new FormField(SSAMODEL.OBSERVING_MODE.NAME, Comparison.Type.EQ));
        map.put(PROC_LEVEL, new FormField(SSAMODEL.OBSERVATION.PROCESSINGLEVEL, Comparison.Type.EQ));
        map.put(FILE, new FormField(SSAMODEL.OBSERVATION.FILENAME));
        // Compression, observation mode, filter and polarizer each get an equality comparison plus
        // one flag on instrument-specific columns. Observation name gets a flag but no comparison
        // type.
        map.put(COMPRESSION, new FormField(SSAMODEL.LASCO_OBSERVATION.COMPRESSION, Comparison.Type.EQ, true));
        map.put(OBS_MODE, new FormField(SSAMODEL.LASCO_OBSERVATION.OBSERVATION_MODE, Comparison.Type.EQ, true));
        map.put(OBS_NAME, new FormField(SSAMODEL.LASCO_OBSERVATION.OBSERVATION_NAME, true)); 
        map.put(FILTER, new FormField(SSAMODEL.LASCO_OBSERVATION.FILTER, Comparison.Type.EQ, true));
        map.put(POLARIZER, new FormField(SSAMODEL.LASCO_OBSERVATION.POLARIZER, Comparison.Type.EQ, true));
        this.setFilterMap(map);
    }

    /**
     * Example: formatPropertyName(OBS_NAME_PROP) returns "LASCO.Obs Name".
     */
    public static String formatPropertyName(String property) {
        return ERROR_PREFIX + "." + property;
    }
    
}
