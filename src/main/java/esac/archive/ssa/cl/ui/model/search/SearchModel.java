/*
 * Holds the state of a search form, builds queries from it and stores and restores it through the
 * session. The constructor first registers a child search model for each instrument name, then
 * builds the results-display table and a listener on the results-display choice, then resets every
 * field. When the user switches between observations, studies and campaigns, that listener reloads
 * the sort choices and rebinds the date filters to the chosen entity. createQueryBeanAssociated
 * turns the current choices into one general query plus one condition per selected instrument.
 * Each setter fires a property-change event under its name constant so that bound components
 * follow the model.
 */
package esac.archive.ssa.cl.ui.model.search;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.SessionHandler;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.interfaces.cl.uiskeleton.model.QuerySessionTreeNode;
import esac.archive.absi.interfaces.common.entitymodel.IEntity;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;
import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.EntityItem;
import esac.archive.absi.modules.common.querybean.LiteralItem;
import esac.archive.absi.modules.common.querybean.OrderBy;
import esac.archive.absi.modules.common.querybean.PaginationQB;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.querybean.SelectionItem;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.ssa.cl.ui.helper.Constants;
import esac.archive.ssa.cl.ui.helper.QueryBeanFactory;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.model.QueryBeanWrapper;
import esac.archive.ssa.cl.ui.model.ResultDisplayItem;
import esac.archive.ssa.common.entitymodel.SSAModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SearchModel extends AbstractSearchModel {

    private static final long serialVersionUID = 7485555214131950103L;
//---------------------------------Properties--------------------------------------------------------
    private static final SSAModel SSAMODEL = SSAModel.getInstance();
    public static final String WAVELENGTH_RANGE = "wavelengthRange";
    public static final String OBJECT = "object";
    public static final String OBS_TYPE = "obsType";
    public static final String SCI_OBJECT = "sciObject";
    public static final String CALIBRATED = "calibrated";
    public static final String STUDY = "study";

    public static final String CAMPAIGN = "campaign";
    public static final String INSTRUMENTS = "instruments";
    public static final String AUX_INSTRUMENTS = "auxInstruments";
    public static final String RESULTS_DISPLAY = "resultsDisplay";
    public static final String BEGIN_DATE = "beginDate";
    /**
     * Property name for a boolean whose value carries no meaning by itself; only its flips are
     * observed, to tell the date components to resynchronise.
     */
    public static final String UPDATE_DATES_TRIGGER = "updateDatesTriguer";
    public static final String END_DATE = "endDate";
    public static final String RESULTS_DISPLAY_MAP = "resultsDisplayMap";
    public static final String RESULTS_SORT_DISPLAY = "resultsSortDisplay";
    public static final String RESULTS_SORT_LIST_DISPLAY = "resultsSortListDisplay";
    public static final String RESULTS_ASCENDING_DISPLAY = "resultsAscendingDisplay";
    public static final String RESULTS_FIELDS_TO_DISPLAY = "resultsFieldsToDisplay";
    /**
     * The three RESULT_DISPLAY values are the keys of resultsDisplayMap and the values
     * resultsDisplay may take; updateEntityAssociatedForDate and updateResultSortListDisplay
     * branch on them.
     */
    public static final String RESULT_DISPLAY_OBS = "Observations";
    public static final String RESULT_DISPLAY_STUDIES = "Studies";
    public static final String RESULT_DISPLAY_CAMPAIGNS = "Campaigns";
    public static final String INSTRUMENT_MODEL_MAP = "instrumentModelMap";

    public static final String ERROR_PREFIX = "Search";
    public static final String SCI_OBJECTIVE_PROP = "Objective";
    public static final String OBS_TYPE_PROP = "Obs Type";
    public static final String CAMPAIGN_PROP = "Campaign";
    public static final String STUDY_PROP = "Study";
    public static final String WAVELENGTH_PROP = "Wavelength";
    
    private String wavelengthRange;
    private String object;
    private String obsType;
    private String sciObject;
    /**
     * Typed as Object: reset stores the string "All" here, and the CALIBRATED filter compares the
     * value with EQ.
     */
    private Object calibrated;
    private String study;
    private String campaign;
    private Date beginDate;
    private Date endDate;
    private boolean updateDatesTrigger;
    /**
     * Raw list of instrument names, which may include the entry "All"; its contents are what
     * createValuesMap serializes.
     */
    private List instruments;
    /**
     * Filled by updateModel from the serialized instrument list, so after a restore the names
     * arrive here and not in instruments.
     */
    private List<String> auxInstruments;
    private String resultsDisplay;
    private String resultsSortDisplay;
    private List resultsSortListDisplay;
    private Map<String, ResultDisplayItem> resultsDisplayMap;
    private String resultsAscendingDisplay;
    private String resultsFieldsToDisplay;
    

//---------------------------------Constructor--------------------------------------------------------
    public SearchModel() {
        // The order matters: reset iterates the children, and the RESULTS_DISPLAY listener that
        // reset triggers reads resultsDisplayMap, so children and the map must exist first.
        super();
        this.configChildren();
        this.createResultDisplayMap();
        this.initListeners();
        this.reset();
    }
    
    
    private void configChildren() {
        // Keys are the instrument names exactly as they appear in the instruments list, because
        // getInstrumentModelAssociated and createConditionAssociatedToInstrumentList look children
        // up by those strings.
        Map<String, AbstractSearchModel> children = new HashMap<String, AbstractSearchModel>();
        children.put("CDS", new CdsSearchModel());
        children.put("CELIAS", new CeliasSearchModel()); 
        children.put("COSTEP", new CostepSearchModel());
        children.put("EIT", new EitSearchModel());
        children.put("ERNE", new ErneSearchModel());
        children.put("GOLF", new GolfSearchModel());
        children.put("LASCO", new LascoSearchModel());
        children.put("Proba2/LYRA", new LyraSearchModel());
        children.put("MDI", new MdiSearchModel());
        children.put("LASCO", new LascoSearchModel());        
        children.put("SUMER", new SumerSearchModel());
        children.put("SWAN", new SwanSearchModel());
        children.put("Proba2/SWAP", new SwapSearchModel());
        children.put("UVCS", new UvcsSearchModel());
        children.put("VIRGO", new VirgoSearchModel());

        this.setChildren(children);
    }
 
//------------------------------------------------------------------------------------------------    
    /**
     * @return the auxInstruments
     */
    public List<String> getAuxInstruments() {
        return auxInstruments;
    }


    /**
     * @param auxInstruments the auxInstruments to set
     */
    public void setAuxInstruments(List<String> auxInstruments) {
        // The previous list becomes the old value of the AUX_INSTRUMENTS event.
        List<String> old = this.getAuxInstruments();
        this.auxInstruments = auxInstruments;

        firePropertyChange(AUX_INSTRUMENTS, old, auxInstruments);
    }   
    
    private void updateAuxInstruments(List<String> inputInstruments) {
        // Clearing first means the second call reports a change from null to the new list instead
        // of from the previous list to the new one.
        this.setAuxInstruments(null);    
        this.setAuxInstruments(inputInstruments);
    } 


    /**
     * @return the beginDate
     */
    public Date getBeginDate() {
        return beginDate;
    }


    /**
     * @param beginDate the beginDate to set
     */
    public void setBeginDate(Date beginDate) {
        Date oldText = this.getBeginDate();
        this.beginDate = beginDate;
        firePropertyChange(BEGIN_DATE, oldText, beginDate);
    }
    
    
    /**
     * @return the endDate
     */
    public Date getEndDate() {
        return endDate;
    }


    /**
     * @param endDate the endDate to set
     */
    public void setEndDate(Date endDate) {
        Date oldText = this.getEndDate();
        this.endDate = endDate;
        firePropertyChange(END_DATE, oldText, endDate);        
    }
    
    
    /**
     * @return the search model of the given instrument
     */
    public AbstractSearchModel getInstrumentModelAssociated(String instrument) {
        // Returns null for a null or empty name, when no children are configured, or when the name
        // has no child, so callers must check for null.
        return Utils.isEmpty(instrument) || 
                this.getChildren() == null ? 
                null :
                this.getChildren().get(instrument);        
    }
    

    /**
     * @return the wavelengthRange
     */
    public String getWavelengthRange() {
        return wavelengthRange;
    }


    /**
     * @param wavelengthRange the wavelengthRange to set
     */
    public void setWavelengthRange(String wavelengthRange) {
        String oldText = this.getWavelengthRange();
        this.wavelengthRange = wavelengthRange;

        firePropertyChange(WAVELENGTH_RANGE, oldText, wavelengthRange);
    }


    /**
     * @return the object
     */
    public String getObject() {
        return object;
    }


    /**
     * @param object the object to set
     */
    public void setObject(String object) {
        String oldText = this.getObject();
        this.object = object;

        firePropertyChange(OBJECT, oldText, object);
    }


    /**
     * @return the obsType
     */
    public String getObsType() {
        return obsType;
    }


    /**
     * @param obsType the obsType to set
     */
    public void setObsType(String obsType) {
        String oldText = this.getObsType();
        this.obsType = obsType;

        firePropertyChange(OBS_TYPE, oldText, obsType);
    }


    /**
     * @return the sciObject
     */
    public String getSciObject() {
        return sciObject;
    }


    /**
     * @param sciObject the sciObject to set
     */
    public void setSciObject(String sciObject) {
        String oldText = this.getSciObject();
        this.sciObject = sciObject;

        firePropertyChange(SCI_OBJECT, oldText, sciObject);
    }


    /**
     * @return the calibrated
     */
    public Object getCalibrated() {
        return calibrated;
    }


    /**
     * @param calibrated the calibrated to set
     */
    public void setCalibrated(Object calibrated) {
        Object oldText = this.getCalibrated();
        this.calibrated = calibrated;

        firePropertyChange(CALIBRATED, oldText, calibrated);
    }


    /**
     * @return the study
     */
    public String getStudy() {
        return study;
    }


    /**
     * @param study the study to set
     */
    public void setStudy(String study) {
        String oldText = this.getStudy();
        this.study = study;

        firePropertyChange(STUDY, oldText, study);
    }


    /**
     * @return the campaign
     */
    public String getCampaign() {
        return campaign;
    }


    /**
     * @param campaign the campaign to set
     */
    public void setCampaign(String campaign) {
        String oldText = this.getCampaign();
        this.campaign = campaign;

        firePropertyChange(CAMPAIGN, oldText, campaign);
    }


    /**
     * @return the instruments
     */
    public List getInstruments() {
        return instruments;
    }


    /**
     * @param instruments the instruments to set
     */
    public void setInstruments(List instruments) {
        List old = this.getInstruments();
        this.instruments = instruments;

        firePropertyChange(INSTRUMENTS, old, instruments);
    }


    /**
     * @return the resultsDisplay
     */
    public String getResultsDisplay() {
        return resultsDisplay;
    }


    /**
     * @param resultsDisplay the resultsDisplay to set
     */
    public void setResultsDisplay(String resultsDisplay) {
        String oldText = this.getResultsDisplay();
        this.resultsDisplay = resultsDisplay;

        firePropertyChange(RESULTS_DISPLAY, oldText, resultsDisplay);
    }


    /**
     * @return the resultsSortDisplay
     */
    public String getResultsSortDisplay() {
        return resultsSortDisplay;
    }


    /**
     * @param resultsSortDisplay the resultsSortDisplay to set
     */
    public void setResultsSortDisplay(String resultsSortDisplay) {
        String old = this.getResultsSortDisplay();
        this.resultsSortDisplay = resultsSortDisplay;

        firePropertyChange(RESULTS_SORT_DISPLAY, old, resultsSortDisplay);
    }


    /**
     * @return the resultsSortListDisplay
     */
    public List getResultsSortListDisplay() {
        return resultsSortListDisplay;
    }


    /**
     * @param resultsSortListDisplay the resultsSortListDisplay to set
     */
    public void setResultsSortListDisplay(List resultsSortListDisplay) {
        List old = this.getResultsSortListDisplay();
        this.resultsSortListDisplay = resultsSortListDisplay;

        firePropertyChange(RESULTS_SORT_LIST_DISPLAY, old, resultsSortListDisplay);
    }
    
    
    public String getResultsAscendingDisplay() {
        return resultsAscendingDisplay;
    }


    public void setResultsAscendingDisplay(String resultsAscendingDisplay) {
        String oldText = this.getResultsAscendingDisplay();
        this.resultsAscendingDisplay = resultsAscendingDisplay;

        firePropertyChange(RESULTS_ASCENDING_DISPLAY, oldText, resultsAscendingDisplay);
    }
    
    
    /**
     * @return the resultsFieldsToDisplay
     */
    public String getResultsFieldsToDisplay() {
        return resultsFieldsToDisplay;
    }


    /**
     * @param resultsFieldsToDisplay the resultsFieldsToDisplay to set
     */
    public void setResultsFieldsToDisplay(String resultsFieldsToDisplay) {
        String oldText = this.getResultsFieldsToDisplay();
        this.resultsFieldsToDisplay = resultsFieldsToDisplay;

        firePropertyChange(RESULTS_FIELDS_TO_DISPLAY, oldText, resultsFieldsToDisplay);
    }


    /**
     * @return the resultsDisplayMap
     */
    public Map<String, ResultDisplayItem> getResultsDisplayMap() {
        return resultsDisplayMap;
    }


    /**
     * @param resultsDisplayMap the resultsDisplayMap to set
     */
    public void setResultsDisplayMap(Map<String, ResultDisplayItem> resultsDisplayMap) {
        Map<String, ResultDisplayItem> old = this.getResultsDisplayMap();
        this.resultsDisplayMap = resultsDisplayMap;

        firePropertyChange(RESULTS_DISPLAY_MAP, old, resultsDisplayMap);
    }
    
    public boolean isUpdateDatesTrigger() {
        return updateDatesTrigger;
    }
    

    public void setUpdateDatesTrigger(boolean updateDatesTrigger){
        boolean old = isUpdateDatesTrigger();
        this.updateDatesTrigger = updateDatesTrigger;
        this.firePropertyChange(UPDATE_DATES_TRIGGER, old, updateDatesTrigger);
    }
    
    
    public void sinchronizeDates() {
        // Flipping the flag guarantees that old and new values differ, so each call fires an
        // UPDATE_DATES_TRIGGER event; updateFromSession does the same flip.
        this.setUpdateDatesTrigger(!this.isUpdateDatesTrigger());
    }
    
//-----------------------------------------------------------------------------------------------
    @Override
    public void reset() { 
        // Setting the display to Observations also runs the RESULTS_DISPLAY listener, which resets
        // the sort list, the sort direction and the date filter entity.
        this.setResultsDisplay(RESULT_DISPLAY_OBS);
        this.setResultsFieldsToDisplay("All"); // NOI18N
        this.setBeginDate(null);
        this.setEndDate(null);
        this.setCalibrated("All"); // NOI18N
        this.setCampaign(null);
        this.setObject("All"); // NOI18N
        this.setObsType(null);
        this.setSciObject(null);
        this.setStudy(null);
        this.setWavelengthRange(null);
        
        // With no children the method stops here, so instruments and auxInstruments keep their
        // current values.
        if (this.getChildren() == null) return;
        
        Iterator it = this.getChildren().keySet().iterator();
        AbstractSearchModel model;
        while(it.hasNext()) {
            // Each child is reached through its map key, so every instrument form is cleared along
            // with the general fields.
            model = this.getInstrumentModelAssociated((String)it.next());
            if(model != null) model.reset();
        }
        
        this.setInstruments(null);
        this.setAuxInstruments(null);
    }
    

    private void createResultDisplayMap() {
        // Builds one ResultDisplayItem per results tab, keyed by the RESULT_DISPLAY constants,
        // each holding the selected entity and four labelled sort attributes.
        Map<String, ResultDisplayItem> resultDisplayMap = 
            new HashMap<String, ResultDisplayItem>();
        ResultDisplayItem campaignResultDisplayItem = 
            new ResultDisplayItem(SSAMODEL.CAMPAIGN);
        campaignResultDisplayItem.addOrderBy(
            "Begin Date",
            SSAMODEL.CAMPAIGN.BEGINDATE);
        campaignResultDisplayItem.addOrderBy(
            "End Date",
            SSAMODEL.CAMPAIGN.ENDDATE);
        campaignResultDisplayItem.addOrderBy(
            "Number",
            SSAMODEL.CAMPAIGN.NUMBER);
        campaignResultDisplayItem.addOrderBy(
            "Name",
            SSAMODEL.CAMPAIGN.NAME);
        resultDisplayMap.put(
            RESULT_DISPLAY_CAMPAIGNS, 
            campaignResultDisplayItem);

        ResultDisplayItem studyResultDisplayItem = 
            new ResultDisplayItem(SSAMODEL.STUDY);
        studyResultDisplayItem.addOrderBy(
            "Begin Date",
            SSAMODEL.STUDY.BEGINDATE);
        studyResultDisplayItem.addOrderBy(
            "End Date",
            SSAMODEL.STUDY.ENDDATE);
        studyResultDisplayItem.addOrderBy(
            "Id",
            SSAMODEL.STUDY.ID);
        studyResultDisplayItem.addOrderBy(
            "Name",
            SSAMODEL.STUDY.NAME);
        resultDisplayMap.put(
            RESULT_DISPLAY_STUDIES,
            studyResultDisplayItem);

        ResultDisplayItem observationResultDisplayItem = 
            new ResultDisplayItem(SSAMODEL.OBSERVATION);
        // Observations are given four sort labels, so index 3 read by updateResultSortListDisplay
        // exists for this item.
        observationResultDisplayItem.addOrderBy(
            "Begin Date",
            SSAMODEL.OBSERVATION.BEGINDATE);
        observationResultDisplayItem.addOrderBy(
            "End Date",
            SSAMODEL.OBSERVATION.ENDDATE);
        observationResultDisplayItem.addOrderBy(
            "Processing Level",
            SSAMODEL.OBSERVATION.PROCESSINGLEVEL);
        observationResultDisplayItem.addOrderBy(
            "Obs Type",
            SSAMODEL.OBSERVATION.OBSERVATIONTYPE);

        resultDisplayMap.put(
            RESULT_DISPLAY_OBS,
            observationResultDisplayItem);
        
        
        // Stored through the setter so a RESULTS_DISPLAY_MAP event is fired.
        this.setResultsDisplayMap(resultDisplayMap);
    }
    
    
    public void createFilterMap() {
        // Maps each form property name to the entity attribute it filters on; fields built with
        // only an attribute use the FormField default comparison, and OBJECT and CALIBRATED are
        // compared with EQ.
        Map<String, FormField> map = new HashMap<String, FormField>();

        // general
        map.put(SCI_OBJECT, new FormField(SSAMODEL.OBSERVATION.SCIENCEOBJECTIVE));
        map.put(CAMPAIGN, new FormField(SSAMODEL.CAMPAIGN.NAME));
        map.put(OBS_TYPE, new FormField(SSAMODEL.OBSERVATION.OBSERVATIONTYPE));
        map.put(OBJECT, new FormField(SSAMODEL.SCIENCE_OBJECT.NAME, Comparison.Type.EQ));
        map.put(STUDY, new FormField(SSAMODEL.STUDY.NAME));
        map.put(WAVELENGTH_RANGE, new FormField(SSAMODEL.OBSERVATION.WAVELENGTHRANGE));
        map.put(CALIBRATED, new FormField(SSAMODEL.OBSERVATION.CALIBRATED, Comparison.Type.EQ, Boolean.FALSE, Boolean.TRUE));
        
        // results
        map.put(RESULTS_DISPLAY, new FormField());
        map.put(RESULTS_SORT_DISPLAY, new FormField());
        map.put(RESULTS_ASCENDING_DISPLAY, new FormField());

        // The map must be set before the next call, which reads getFilterMap and adds the two date
        // entries to it.
        this.setFilterMap(map);
        
        this.updateEntityAssociatedForDate();
    }

    @Override
    public Map createValuesMap() throws Exception {
        // Adds the instrument selection as one serialized string under INSTRUMENTS; updateModel
        // parses that same key back.
        Map valuesMap = super.createValuesMap();

        valuesMap.put(INSTRUMENTS, SsaUtils.serializeList(this.getInstruments()));
        
        return valuesMap;
    }
    
    
    private void initListeners() {
        this.addPropertyChangeListener(
            RESULTS_DISPLAY, 
            new PropertyChangeListener() {

                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    
                    // Both updates follow from one choice: the sort options and the entity that
                    // the date range filters belong to the selected results tab.
                    updateResultSortListDisplay();
                    updateEntityAssociatedForDate();
                }
            } );
    }
    
    public String getNameResultTab() {
        // The results-tab name is the same string as the results-display choice, for example
        // "Studies".
        return this.getResultsDisplay();
    }
    
    
    @Override
    public void updateModel(Map newModelMap) throws Exception {
        super.updateModel(newModelMap);
        
        // Reads back the string that createValuesMap stored under INSTRUMENTS and puts the parsed
        // list into auxInstruments.
        this.updateAuxInstruments(
                SsaUtils.parseSerializedList(
                (String)newModelMap.get(INSTRUMENTS)));         
    }
    
    
    private void updateResultSortListDisplay() {
        // Nothing changes when no display is chosen, or when the choice is not a key of
        // resultsDisplayMap.
        if (this.getResultsDisplay() == null) {
            return;
        }
        ResultDisplayItem selectedItem = 
            this.getResultsDisplayMap().get(this.getResultsDisplay());
        if (selectedItem != null) {
            // Specific sorts available for the selected tab
            this.setResultsSortListDisplay(selectedItem.getOrderByLabels());
            
            //default sort (for Observation index 3 Obs Type)
            if (SSAMODEL.OBSERVATION == selectedItem.getEntity()){
                // Observations sort by default on the label at index 3 in descending order; the
                // other tabs use the label at index 0 in ascending order.
                this.setResultsSortDisplay(
                    selectedItem.getOrderByLabels().get(3).toString());    
                this.setResultsAscendingDisplay("Descending");
            } else {
                this.setResultsSortDisplay(
                    selectedItem.getOrderByLabels().get(0).toString());
                this.setResultsAscendingDisplay("Ascending");
            }
        }
    }
    
    
    private void updateEntityAssociatedForDate() {

        // Any value other than Campaigns or Studies, null included, binds the dates to the
        // observation entity.
        String result = this.getResultsDisplay();
        Map<String, FormField> searchinfFiltersMap = this.getFilterMap();

        if (RESULT_DISPLAY_CAMPAIGNS.equals(result)) {
            // The begin date uses GE and the end date uses LE, so a record matches when it starts
            // on or after the begin date and ends on or before the end date.
            searchinfFiltersMap.put(BEGIN_DATE, 
                new FormField(
                    SSAMODEL.CAMPAIGN.BEGINDATE, 
                    Comparison.Type.GE, Boolean.FALSE, Boolean.TRUE));

            searchinfFiltersMap.put(END_DATE, 
                new FormField(
                    SSAMODEL.CAMPAIGN.ENDDATE, 
                    Comparison.Type.LE, Boolean.FALSE, Boolean.TRUE));
        } else if(RESULT_DISPLAY_STUDIES.equals(result)) {
            searchinfFiltersMap.put(BEGIN_DATE, 
                new FormField(
                    SSAMODEL.STUDY.BEGINDATE, 
                    Comparison.Type.GE, Boolean.FALSE, Boolean.TRUE));

            searchinfFiltersMap.put(END_DATE, 
                new FormField(
                    SSAMODEL.STUDY.ENDDATE, 
                    Comparison.Type.LE, Boolean.FALSE, Boolean.TRUE));            
        } else {
            searchinfFiltersMap.put(BEGIN_DATE, 
                new FormField(
                    SSAMODEL.OBSERVATION.BEGINDATE, 
                    Comparison.Type.GE, Boolean.FALSE, Boolean.TRUE));

            searchinfFiltersMap.put(END_DATE, 
                new FormField(
                    SSAMODEL.OBSERVATION.ENDDATE, 
                    Comparison.Type.LE, Boolean.FALSE, Boolean.TRUE));            
        }
    }

    
    public static String formatPropertyName(String property) {
        // For example, formatPropertyName("Study") returns "Search.Study".
        return ERROR_PREFIX+ "." + property;
    }
    
    
    public QueryBeanWrapper createQueryBeanAssociated(Integer pageSize) 
            throws InvalidLiteralItemException, ParseException {
        SsaUtils.getLogger().info("Into SearchModel.createQueryBeanAssociated()");
        QueryBean queryBean = new QueryBean();
        // Requires resultsDisplay to be a key of resultsDisplayMap; the item supplies both the
        // selected entity and the OrderBy objects.
        ResultDisplayItem item = 
            getResultsDisplayMap().get(getResultsDisplay());
        item.getItem();
        final IEntity selectionEntity = item.getEntity();
        // The filters also reference observation attributes, so a campaign or study can match
        // through several rows; distinct asks for each selected row once.
        if ( SSAMODEL.CAMPAIGN.equals(selectionEntity) || 
                SSAMODEL.STUDY.equals(selectionEntity)){
            queryBean.setDistinct(true);
        }
        // The query selects the whole entity chosen for the results tab.
        queryBean.setSelectionItems(new ArrayList<SelectionItem>(){{
            add(new EntityItem(selectionEntity));
        }});
        queryBean.setSearchFilter(createAssociatedCondition());
        // Sorting observations by Processing Level adds Begin Date descending as a second key,
        // which orders rows that share a level.
        if(SSAMODEL.OBSERVATION.equals(selectionEntity)
                && "Processing Level".equals(getResultsSortDisplay())){
            queryBean.setOrderByList(
                    Arrays.asList(new OrderBy[]{
                        item.getOrderByItem(
                            getResultsSortDisplay(),
                            getResultsAscendingDisplay()),
                        item.getOrderByItem(
                            "Begin Date",
                            "Descending")}));
        } else {
            queryBean.setOrderByList(
                    Arrays.asList(new OrderBy[]{
                        item.getOrderByItem(
                            getResultsSortDisplay(),
                            getResultsAscendingDisplay())}));
        }   
        // Every query starts at the default page number, with the caller's page size.
        queryBean.setPaginationQB(new PaginationQB(Constants.DEFAULT_PAGE_NUMBER, pageSize));        
        // The wrapper keeps both the per-instrument queries made by the factory and the general
        // query they were split from.
        return new QueryBeanWrapper(
                QueryBeanFactory.splitQueryBeanIntoInstrumentQueryBeanList(
                queryBean, 
                this.createConditionAssociatedToInstrumentList()), queryBean); 
    }
    
    
    public Map createConditionAssociatedToInstrumentList() 
            throws InvalidLiteralItemException, ParseException {
        // Builds one condition per selected instrument, keyed by its name, or returns null when no
        // specific instrument is selected.
        Map conditionList = new HashMap<String, Condition>();
        List instruments = 
            (List)this.getPmView().getValue(INSTRUMENTS);
        Condition updatedInstrumentCondition;
        String instrument;
        AbstractSearchModel instModel;
        // An empty selection, or one whose only entry is "All", means no instrument restriction,
        // so null is returned.
        if (instruments == null ||
                instruments.isEmpty() ||
                instruments.size() == 1 && 
                "All".equals(instruments.get(0))) 
            return null;
        
        Iterator it = 
            instruments.iterator();
        while(it.hasNext()) {
            instrument = (String)it.next();
            // "All" entries are skipped inside longer lists too; for example ["All", "EIT"] yields
            // a map with just the EIT entry.
            if ("All".equals(instrument)) continue;
            
            instModel = this.getInstrumentModelAssociated(instrument);
            // An instrument without a child model has no form condition, leaving only the name
            // comparison.
            Condition instrumentCondition = 
                instModel == null ?
                null : instModel.createAssociatedCondition();
            updatedInstrumentCondition = 
                QueryBeanFactory.convertConditionListToCondition(
                    instrumentCondition, 
                    instModel != null && instModel.isInstrumentRedundant() ? 
                        null :
                        new Comparison(
                                Comparison.Type.EQ, 
                                new AttributeItem(SSAModel.getInstance().INSTRUMENT.NAME), 
                                new LiteralItem(instrument, LiteralType.STRING), 
                                false),
                    true);
            
            // A name selected twice replaces its earlier entry, so each instrument has at most one
            // condition.
            conditionList.put(instrument, updatedInstrumentCondition);
        }
        // A list holding only "All" entries, such as ["All", "All"], passes the early check but
        // still returns null here.
        return conditionList.isEmpty() ? null : conditionList;
    }
    
    
    public void storeQueryInSession() {
        try{
            // Appends the current form state to the session file.
            SessionHandler.appendQueryToSession(
                createAssociatedSessionQuery(null), 
                Constants.SESSION_FILE);
        } catch (Exception e) {
            // Any failure is logged at debug level and not rethrown, so the search carries on
            // without a stored query.
            SsaUtils.getLogger().debug("Error storing the query in session", e);
        }    
    }
    
    
    public void loadQueriesFromSession(int index) throws Exception {
        List sessionQueries = 
            SessionHandler.loadSessionQueries(Constants.SESSION_FILE); 
        // An index at or beyond the number of stored queries leaves the model untouched.
        if( sessionQueries != null && 
                sessionQueries.size() > index) {
            // Resetting before restoring makes fields the stored query does not set fall back to
            // their defaults instead of keeping the previous search.
            this.reset();
            this.updateFromSession((QuerySessionTreeNode)sessionQueries.get(index));
        }
    }
    
    
    /**
     * Update the SearchModel from the session and sinchronize the begin and end date value components.
     */
    @Override
    public void updateFromSession(QuerySessionTreeNode treeNode) throws Exception {
        // After the base class restores the fields, the trigger flip below fires an event that the
        // date components listen to.
        super.updateFromSession(treeNode);
        // set to the dates components listens to the same trigger and so hey can be sinchronized
        this.setUpdateDatesTrigger(!this.isUpdateDatesTrigger());
    }    
}
