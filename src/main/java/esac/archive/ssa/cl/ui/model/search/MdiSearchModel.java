/*
 * Holds the MDI search form state: each setter stores a string and fires a property change named
 * by its key constant, and reset restores the defaults. createFilterMap binds those same keys to
 * SSAModel fields with comparison settings and passes the map to setFilterMap.
 */
package esac.archive.ssa.cl.ui.model.search;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.ssa.common.entitymodel.SSAModel;

import java.util.HashMap;

public class MdiSearchModel extends AbstractSearchModel {
	
	private static final long serialVersionUID = 8667796356239423432L;
	/**
	 * Shared singleton whose field descriptors createFilterMap reads.
	 */
	private static final SSAModel SSAMODEL = SSAModel.getInstance();
	
	/**
	 * Each key names both a property-change event and a filter map entry, so a setter and its
	 * filter stay linked only while they use the same constant.
	 */
	public static final String DETECTOR  = "detector";
    public static final String FILE      = "file";
    public static final String PROC_LEVEL     = "procLevel";
    public static final String OBS_MODE  =  "obsMode";
    public static final String OBS_NAME  = "obsName";

    
    
    private String detector;
    private String procLevel;
    private String file;
    private String obsMode;
    private String obsName;
    
    
    public static String ERROR_PREFIX = "MDI";
    public static final String OBS_NAME_PROP    = "Obs Name";
    public static final String FILE_NAME_PROP    = "File Name";
    
    public MdiSearchModel(){
    	// Reset here makes the fields start at "All" or empty text rather than null.
    	this.reset();
    }
    
    public String getDetector() {
		return detector;
	}

	public void setDetector(String detector) {
		// The old value is read before assignment so the change event carries both the previous
		// and new value.
		String old = getDetector();
		this.detector = detector;
		firePropertyChange(DETECTOR, old, detector);
	}

	public String getProcLevel() {
		return procLevel;
	}

	public void setProcLevel(String procLevel) {
		String old = getProcLevel();
		this.procLevel = procLevel;
		firePropertyChange(PROC_LEVEL, old, procLevel);
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		String oldText = getFile();
	  	this.file = file;
	  	firePropertyChange(FILE, oldText, file);
	}

	public String getObsMode() {
		return obsMode;
	}

	public void setObsMode(String obsMode) {
		String oldText = getObsMode();
	  	this.obsMode = obsMode;
	  	firePropertyChange(OBS_MODE, oldText, obsMode);
	}

	public String getObsName() {
		return obsName;
	}

	public void setObsName(String obsName) {
		String oldText = getObsName();
	  	this.obsName = obsName;
	  	firePropertyChange(OBS_NAME, oldText, obsName);
	}

	@Override
	public void reset() {
	  	// Choice-style fields default to "All"; free-text fields default to the empty string.
	  	this.setProcLevel("All");
	  	this.setObsName("");
	  	this.setFile("");
	  	this.setObsMode("All");
	  	this.setDetector("All");
	  }

  public void createFilterMap(){
                     
      HashMap<String, FormField> map = new HashMap<String, FormField>();
      map.put(DETECTOR,	new FormField(SSAMODEL.OBSERVING_MODE.NAME, Comparison.Type.EQ));
      map.put(PROC_LEVEL,	new FormField(SSAMODEL.OBSERVATION.PROCESSINGLEVEL, Comparison.Type.EQ));
      // The file and observation-name entries are built without a Comparison type, unlike the
      // three EQ entries.
      map.put(FILE, new FormField(SSAMODEL.OBSERVATION.FILENAME));
      map.put(OBS_MODE,	new FormField(SSAMODEL.MDI_OBSERVATION.OBSERVATION_MODE, Comparison.Type.EQ, true));
      map.put(OBS_NAME, new FormField(SSAMODEL.MDI_OBSERVATION.OBSERVATION_NAME, true));
      
      
      // Each call builds a fresh map and passes it on.
      this.setFilterMap(map); 

  }
  
  

  public static String formatPropertyName(String property){

  	// For example, "file" yields "MDI.file"; ERROR_PREFIX is not final, so reassigning it changes
  	// every later result.
  	return ERROR_PREFIX + "." + property;
  }

}
