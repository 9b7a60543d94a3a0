/*
 * Holds the VIRGO search form state in three string fields: detector, processing level and file.
 * Each setter stores its value and fires a property change under the matching key constant. The
 * constructor runs reset, and createFilterMap later binds those same keys to SSAModel columns.
 */
package esac.archive.ssa.cl.ui.model.search;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.ssa.common.entitymodel.SSAModel;

import java.util.HashMap;

public class VirgoSearchModel extends AbstractSearchModel {

private static final long serialVersionUID = 3722809939302973843L;

// SSA Model
private static final SSAModel SSAMODEL = SSAModel.getInstance();

// Field names
public static final String DETECTOR = "detector";
public static final String FILE = "file";
public static final String PROC_LEVEL = "procLevel";

// Model fields
private String detector;
private String procLevel;
private String file;

/**
 * Read on each formatPropertyName call, so whatever this field holds at that moment becomes the
 * prefix.
 */
public static String ERROR_PREFIX = "VIRGO";

public static final String FILE_NAME_PROP = "File Name";


public VirgoSearchModel(){
	// Fields are null before this, so every event reset fires has a null old value, and
	// setFile(null) fires null to null.
	reset();
}


public String getDetector() {
	return detector;
}

public void setDetector(String detector) {
	String old = this.getDetector();
	this.detector = detector;
	firePropertyChange(DETECTOR, old, detector);
}

public String getProcLevel() {
	return procLevel;
}

public void setProcLevel(String procLevel) {
	String old = this.getProcLevel();
	this.procLevel = procLevel;
	firePropertyChange(PROC_LEVEL, old, procLevel);
}

public String getFile() {
	return file;
}

public void setFile(String file) {
	String oldText = this.getFile();
	this.file = file;
	this.firePropertyChange(FILE, oldText, file);
}

@Override
public void reset(){
	// Detector and processing level are set to "All" and file to null, each through its setter so
	// listeners are told of the change.
	setProcLevel("All");
	setFile(null);
	setDetector("All");
}

public void createFilterMap(){
	// Creates a fresh map on each call, keyed by the setter event names; the constructor never
	// calls it. Detector and processing level use EQ, and file relies on FormField's default
	// comparison.
	HashMap<String, FormField> map = new HashMap<String, FormField>();
	map.put(DETECTOR, new FormField(SSAMODEL.OBSERVING_MODE.NAME, Comparison.Type.EQ));
	map.put(PROC_LEVEL, new FormField(SSAMODEL.OBSERVATION.PROCESSINGLEVEL, Comparison.Type.EQ));
	map.put(FILE, new FormField(SSAMODEL.OBSERVATION.FILENAME));
	setFilterMap(map);
}

public static String formatPropertyName(String property){
	// formatPropertyName(FILE_NAME_PROP) returns "VIRGO.File Name".
	return ERROR_PREFIX + "." + property;
}

}
