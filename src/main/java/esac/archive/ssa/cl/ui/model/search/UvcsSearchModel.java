/*
 * Holds the UVCS search form state as six string fields, each set through a setter that stores the
 * value and fires a property change named by its key constant. Construction runs reset, giving
 * "All" to detector, processing level, observation mode and slit and null to file and observation
 * name. createFilterMap maps those key constants onto SSAModel columns, and formatPropertyName
 * builds a name prefixed with ERROR_PREFIX.
 */
package esac.archive.ssa.cl.ui.model.search;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.ssa.common.entitymodel.SSAModel;

import java.util.HashMap;

public class UvcsSearchModel extends AbstractSearchModel {

private static final long serialVersionUID = 347027458848251969L;

// SSA Model
private static final SSAModel SSAMODEL = SSAModel.getInstance();

// Field names
public static final String DETECTOR = "detector";
public static final String FILE = "file";
public static final String PROC_LEVEL = "procLevel";
public static final String OBS_MODE = "obsMode";
public static final String OBS_NAME = "obsName";
public static final String SLIT = "slit";

// Model fields
private String detector;
private String procLevel;
private String file;
private String obsMode;
private String obsName;
private String slit;

/**
 * formatPropertyName reads this field on each call, so the prefix it uses is the current value.
 */
public static String ERROR_PREFIX = "UVCS";

/**
 * Display names suited to formatPropertyName, for example formatPropertyName(OBS_NAME_PROP) yields
 * "UVCS.Obs Name".
 */
public static final String OBS_NAME_PROP = "Obs Name";
public static final String FILE_NAME_PROP = "File Name";


public UvcsSearchModel(){
	// With every field still null, each event fired by reset has a null old value;
	// setObsName(null) and setFile(null) fire null to null.
	reset();
}


public String getDetector() {
	return detector;
}

public void setDetector(String detector) {
	// Capturing the old value before assignment lets the event carry both values; all setters in
	// this class keep that order.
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

public String getObsMode() {
	return obsMode;
}

public void setObsMode(String obsMode) {
	String oldText = this.getObsMode();
	this.obsMode = obsMode;
	this.firePropertyChange(OBS_MODE, oldText, obsMode);
}

public String getObsName() {
	return obsName;
}

public void setObsName(String obsName) {
	String oldText = this.getObsName();
	this.obsName = obsName;
	this.firePropertyChange(OBS_NAME, oldText, obsName);
}

public String getSlit() {
	return slit;
}

public void setSlit(String slit) {
	String old = this.getSlit();
	this.slit = slit;
	firePropertyChange(SLIT, old, slit);
}

@Override
public void reset(){
	// Each default goes through its setter so it is also sent out as a property change.
	setProcLevel("All");
	setObsName(null);
	setFile(null);
	setObsMode("All");
	setSlit("All");
	setDetector("All");
}

public void createFilterMap(){
	// Makes a new map on each call, and the constructor does not call it, so no filter map is set
	// by this class until a caller runs it.
	HashMap<String, FormField> map = new HashMap<String, FormField>();
	// The keys match the setters' event names, linking each form field to a column; the detector
	// value is matched with EQ against the observing-mode name.
	map.put(DETECTOR, new FormField(SSAMODEL.OBSERVING_MODE.NAME, Comparison.Type.EQ));
	map.put(PROC_LEVEL, new FormField(SSAMODEL.OBSERVATION.PROCESSINGLEVEL, Comparison.Type.EQ));
	// File passes no Comparison type and so uses FormField's default.
	map.put(FILE, new FormField(SSAMODEL.OBSERVATION.FILENAME));
	// Only the two UVCS_OBSERVATION columns get the extra boolean flag; the shared OBSERVATION and
	// SCIENCE_SLIT columns do not.
	map.put(OBS_MODE, new FormField(SSAMODEL.UVCS_OBSERVATION.OBSERVATION_MODE, Comparison.Type.EQ, true));
	map.put(OBS_NAME, new FormField(SSAMODEL.UVCS_OBSERVATION.OBSERVATION_NAME, true));
	map.put(SLIT, new FormField(SSAMODEL.SCIENCE_SLIT.SLITID, Comparison.Type.EQ));
	setFilterMap(map);
}

public static String formatPropertyName(String property){
	// formatPropertyName("slit") returns "UVCS.slit".
	return ERROR_PREFIX + "." + property;
}

}
