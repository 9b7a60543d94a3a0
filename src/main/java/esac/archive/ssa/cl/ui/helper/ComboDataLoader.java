/*
 * Loads and caches the value lists that the UI's combo boxes show. A single eager instance fills a
 * map from string keys to Object[] values. loadComboData drives a fixed sequence of requests
 * through Utils.getComboData, reporting each step on the splash window. The getComboData overloads
 * then read that cache by rebuilding the same keys, and fall back to a default list when a key is
 * absent.
 */
package esac.archive.ssa.cl.ui.helper;

import esac.archive.absi.interfaces.common.umlmodel.Attribute;
import esac.archive.absi.modules.cl.widgets.splash.SplashWindow;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.ssa.common.umlmodel.SSAModel;

import java.util.HashMap;
import java.util.Map;

public class ComboDataLoader {
	
    /**
     * Created when the class loads, so every caller shares one cache.
     */
    private static final ComboDataLoader INSTANCE = new ComboDataLoader();
    private static final SSAModel SSAMODEL = SSAModel.getInstance();

    /**
     * Maps a key string to the Object[] of values for it; stays null until loadComboData or
     * setComboDataMap runs.
     */
    private Map comboDataMap;

    private ComboDataLoader() {
    }

    public static ComboDataLoader getInstance() {
	return ComboDataLoader.INSTANCE;
    }

    /**
     * Called at the very beginning to set Scientific Objects values.
     * 
     * @throws Exception
     */
    public void loadComboData() throws Exception {
	// The map is reused if it already exists, so a second call overwrites entries with the same
	// keys and keeps any others.
	if (comboDataMap == null) {
	    comboDataMap = new HashMap();
	}
		
	SplashWindow.setProgressMessage("Requesting Scientific Objects...");
	
	// Science object names are requested with no instrument constraint and stored under the bare
	// complete name, which is the key getComboData(Attribute) reads.
	comboDataMap.put(SSAMODEL.SCIENCEOBJECT.NAME.getCompleteName(), Utils.getComboData(SSAMODEL.SCIENCEOBJECT.NAME, null));

	SplashWindow.setProgressValue(2);
	// Adding all instruments items to list
	loadCdsComboData(3);
	// The rising values 3 to 14 move the splash progress bar one step per instrument, each after
	// that instrument's basic lists are stored.
	loadCeliasComboData(4);
	loadCostepComboData(5);
	loadEitComboData(6);
	loadErneComboData(7);
	loadGolfComboData(8);
	loadLascoComboData(9);
	loadMdiComboData(10);
	loadSumerComboData(11);
	loadSwanComboData(12);
	loadUvcsComboData(13);
	loadVirgoComboData(14);
	
    }

    /**
     * The per-instrument loaders are public but need comboDataMap to exist already, because
     * addComboDataItem puts straight into it.
     */
    public void loadCdsComboData(int progressValue) throws Exception {
	loadBasicComboData("CDS", progressValue);
	addComboDataItem(SSAMODEL.CDSOBSERVATION.OBSERVATION_MODE, null);
	addComboDataItem(SSAMODEL.CDSOBSERVATION.COMPRESSION, null);
	// Slit IDs are stored under instrument-prefixed keys, so this attribute gets separate entries
	// for CDS, SUMER and UVCS.
	addComboDataItem(SSAMODEL.SLIT.SLITID, "CDS");
    }
    
    public void loadCeliasComboData(int progressValue) throws Exception {
	loadBasicComboData("CELIAS", progressValue);
    }
    
    public void loadCostepComboData(int progressValue) throws Exception {
	loadBasicComboData("COSTEP", progressValue);
    }
    
    public void loadEitComboData(int progressValue) throws Exception {
	loadBasicComboData("EIT", progressValue);
	addComboDataItem(SSAMODEL.EITOBSERVATION.OBSERVATION_MODE, null);
    }
    
    public void loadErneComboData(int progressValue) throws Exception {
	loadBasicComboData("ERNE", progressValue);
    }
    
    public void loadGolfComboData(int progressValue) throws Exception {
	loadBasicComboData("GOLF", progressValue);
    }
    
    public void loadLascoComboData(int progressValue) throws Exception {
	loadBasicComboData("LASCO", progressValue);
	addComboDataItem(SSAMODEL.LASCOOBSERVATION.OBSERVATION_MODE, null);
	addComboDataItem(SSAMODEL.LASCOOBSERVATION.COMPRESSION, null);
    }
    
    public void loadMdiComboData(int progressValue) throws Exception {
	loadBasicComboData("MDI", progressValue);
	addComboDataItem(SSAMODEL.MDIOBSERVATION.OBSERVATION_MODE, null);
    }
    
    public void loadSumerComboData(int progressValue) throws Exception {
	loadBasicComboData("SUMER", progressValue);
	addComboDataItem(SSAMODEL.SUMEROBSERVATION.OBSERVATION_MODE, null);
	addComboDataItem(SSAMODEL.SLIT.SLITID, "SUMER");
    }
    
    public void loadSwanComboData(int progressValue) throws Exception {
	loadBasicComboData("SWAN", progressValue);
    }
    
    public void loadUvcsComboData(int progressValue) throws Exception {
	loadBasicComboData("UVCS", progressValue);
	addComboDataItem(SSAMODEL.UVCSOBSERVATION.OBSERVATION_MODE, null);
	addComboDataItem(SSAMODEL.SLIT.SLITID, "UVCS");
    }
    
    public void loadVirgoComboData(int progressValue) throws Exception {
	loadBasicComboData("VIRGO", progressValue);
    }
    
    public Map getComboDataMap() {
	return comboDataMap;
    }

    public void setComboDataMap(Map comboDataMap) {
	this.comboDataMap = comboDataMap;
    }

    /**
     * Get values from scientific object items
     * 
     * @param attribute
     */
    public Object[] getComboData(Attribute attribute) {
	return getComboData(attribute.getCompleteName());
    }

    /**
     * Get values from instrument items
     * 
     * @param attribute
     * @param instrumentName
     */
    public Object[] getComboData(Attribute attribute, String instrumentName) {
	// Rebuilds the prefixed key used at load time, so instrumentName must match that string
	// exactly, e.g. "CDS" finds "CDS." plus the complete name.
	return getComboData(instrumentName + "." + attribute.getCompleteName());
    }

    /**
     * Retrives Attribute values from the cache. Use specific getComboData() as
     * default
     * 
     * @param keyValue
     */
    private Object[] getComboData(String keyValue) {
	// return default object for combo-boxes that has no values associated
	if (getComboDataMap() == null || getComboDataMap().get(keyValue) == null) {
	    // Callers always get an array: an unloaded cache or an unknown key gives
	    // Constants.DEF_COMBO.
	    return Constants.DEF_COMBO;
	}
	return (Object[]) getComboDataMap().get(keyValue);
    }
        
    /**
     * Every instrument gets processing level and observing mode lists; progress is set only after
     * both requests return.
     */
    public void loadBasicComboData(String instrument, int progressValue) throws Exception{
	addComboDataItem(SSAMODEL.OBSERVATION.PROCESSINGLEVEL, instrument);	
	addComboDataItem(SSAMODEL.OBSERVINGMODE.NAME, instrument);
	SplashWindow.setProgressValue(progressValue);
    }

    /**
     * Adds InstrumentParameter values of the passed attribute for the
     * especified instrument.
     * 
     * @param attribute
     * @param instrument
     * @throws Exception
     */
    private void addComboDataItem(Attribute attribute, String instrument) throws Exception {
	// For instrument "EIT" the key is "EIT." followed by the attribute's complete name; with null
	// it is the complete name alone.
	String key = (instrument == null ? "" : instrument + ".") + attribute.getCompleteName();
	// A constraint is built only when an instrument is given, so unprefixed entries are requested
	// unfiltered.
	Condition constraintInstr = instrument == null ? null : QueryBeanFactory.createInstrumentConstraint(instrument);
	SplashWindow.setProgressMessage("Requesting " + key + " values...");
	Object[] value = Utils.getComboData(attribute, constraintInstr);
	comboDataMap.put(key, value);
    }
}
