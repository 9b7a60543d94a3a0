/*
 * Holds four search criteria and describes the query column each one filters. Each setter stores a
 * value and fires a change event keyed by a constant. createFilterMap reuses those constants as
 * map keys, so one constant ties a property to its column. Construction calls reset, which sets
 * detector, observation mode and processing level to "All" and the file name to null.
 */
package esac.archive.ssa.cl.ui.model.search;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.ssa.common.entitymodel.SSAModel;

import java.util.HashMap;

/**
 * 
 *         Search screen form information for the LYRA Instrument
 * 
 */

public class LyraSearchModel extends AbstractSearchModel {

    /**
     * Serialization id; a different value would make stored instances unreadable.
     */
    private static final long serialVersionUID = -4416516048072272710L;

    private static final SSAModel SSAMODEL = SSAModel.getInstance();

    public static final String DETECTOR = "detector";
    public static final String FILE = "file";
    /**
     * Each key doubles as a change-event name and a filter-map key.
     */
    public static final String OBS_MODE = "obsMode";
    public static final String PROC_LEVEL = "procLevel";

    private String detector;
    private String obsMode;
    private String procLevel;
    private String file;

    public static String ERROR_PREFIX = "Proba2/LYRA";

    public static final String FILE_NAME_PROP = "File Name";

    public LyraSearchModel() {

        reset();
    }

    public String getDetector() {
        return this.detector;
    }

    public void setDetector(String detector) {
        // The old detector is read first so the event includes both the previous and the new
        // value.
        String old = getDetector();
        this.detector = detector;
        firePropertyChange(DETECTOR, old, detector);
    }

    public String getObsMode() {
        return this.obsMode;
    }

    public void setObsMode(String obsMode) {
        String oldText = getObsMode();
        this.obsMode = obsMode;
        firePropertyChange(OBS_MODE, oldText, obsMode);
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
        // Setters run in this order, and each fires its own change event.
        setDetector("All");
        setObsMode("All");
        setProcLevel("All");
        setFile(null);
    }

    public void createFilterMap() {
        HashMap<String, FormField> map = new HashMap<String, FormField>();
        // The detector is matched against the observing-mode name column, while observation mode
        // uses an instrument-specific column with equality and one flag.
        map.put(DETECTOR, new FormField(SSAMODEL.OBSERVING_MODE.NAME, Comparison.Type.EQ));
        map.put(OBS_MODE, new FormField(SSAMODEL.LYRA_OBSERVATION.OBSERVATION_MODE, Comparison.Type.EQ, true));
        map.put(PROC_LEVEL, new FormField(SSAMODEL.OBSERVATION.PROCESSINGLEVEL, Comparison.Type.EQ));
        map.put(FILE, new FormField(SSAMODEL.OBSERVATION.FILENAME));
        this.setFilterMap(map);
    }

    /**
     * The prefix contains a slash, so formatPropertyName(FILE_NAME_PROP) returns "Proba2/LYRA.File
     * Name".
     */
    public static String formatPropertyName(String property) {
        return ERROR_PREFIX + "." + property;
    }
}
