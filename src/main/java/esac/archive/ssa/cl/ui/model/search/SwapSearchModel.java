/*
 * Holds the SWAP search form state in five string fields, each updated through a setter that
 * stores the value and then fires a property change under its key constant. The constructor calls
 * reset, leaving detector, observation mode, processing level and compression at "All" and file at
 * null. createFilterMap binds the same key constants to SSAModel columns, and formatPropertyName
 * prefixes a property name with ERROR_PREFIX.
 */
package esac.archive.ssa.cl.ui.model.search;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.ssa.common.entitymodel.SSAModel;

import java.util.HashMap;

public class SwapSearchModel extends AbstractSearchModel {

private static final long serialVersionUID = -7224467107561161393L;

// SSA Model
private static final SSAModel SSAMODEL = SSAModel.getInstance();

// Field names
public static final String DETECTOR = "detector";
public static final String FILE = "file";
public static final String OBS_MODE = "obsMode";
public static final String PROC_LEVEL = "procLevel";
public static final String COMPRESSION = "compression";

// Model fields
private String detector;
private String obsMode;
private String procLevel;
private String file;
private String compression;

/**
 * The slash is kept as part of the prefix, so formatPropertyName(FILE_NAME_PROP) gives
 * "Proba2/SWAP.File Name".
 */
public static String ERROR_PREFIX = "Proba2/SWAP";

public static final String FILE_NAME_PROP = "File Name";


public SwapSearchModel(){
	// All fields are null before this call, so each event fired by reset has a null old value.
	reset();
}

public String getDetector() {
	return detector;
}
public void setDetector(String detector) {
	// The previous value is captured first so the event reports old and new; the other setters
	// follow the same order.
	String old = this.getDetector();
	this.detector = detector;
	this.firePropertyChange(DETECTOR, old, detector);
}
public String getObsMode() {
	return obsMode;
}
public void setObsMode(String obsMode) {
	String oldText = this.getObsMode();
	this.obsMode = obsMode;
	this.firePropertyChange(OBS_MODE, oldText, obsMode);
}
public String getProcLevel() {
	return procLevel;
}
public void setProcLevel(String procLevel) {
	String old = this.getProcLevel();
	this.procLevel = procLevel;
	this.firePropertyChange(PROC_LEVEL, old, procLevel);
}
public String getCompression() {
	return compression;
}
public void setCompression(String compression) {
	String old = this.getCompression();
	this.compression = compression;
	this.firePropertyChange(COMPRESSION, old, compression);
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
	// Defaults are applied through the setters so each one is also sent as a property change;
	// setFile(null) fires with null on both sides.
	this.setDetector("All");
	this.setObsMode("All");
	this.setProcLevel("All");
	this.setFile(null);
	this.setCompression("All");
}

public void createFilterMap(){
	// Builds a new map on every call, keyed by the same names the setters fire; the constructor
	// never calls it, so this class sets no filter map until a caller does.
	HashMap<String, FormField> map = new HashMap<String, FormField>();
	map.put(DETECTOR, new FormField(SSAMODEL.OBSERVING_MODE.NAME, Comparison.Type.EQ));
	// Observation mode takes one extra boolean flag, while compression below takes two.
	map.put(OBS_MODE, new FormField(SSAMODEL.SWAP_OBSERVATION.OBSERVATION_MODE, Comparison.Type.EQ, true));
	map.put(PROC_LEVEL, new FormField(SSAMODEL.OBSERVATION.PROCESSINGLEVEL, Comparison.Type.EQ));
	// Only the file entry has no Comparison type and relies on FormField's default.
	map.put(FILE, new FormField(SSAMODEL.OBSERVATION.FILENAME));
	map.put(COMPRESSION, new FormField(SSAMODEL.SWAP_OBSERVATION.COMPRESSION, Comparison.Type.EQ, true, true));
	setFilterMap(map);
}

public static String formatPropertyName(String property){
	// The prefix is read when this is called, so a changed ERROR_PREFIX alters every later result.
	return ERROR_PREFIX + "." + property;
}

}
