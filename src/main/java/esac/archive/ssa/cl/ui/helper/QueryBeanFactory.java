package esac.archive.ssa.cl.ui.helper;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.AbstractQueryBeanFactory;
import esac.archive.absi.interfaces.common.entitymodel.IEntity;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;
import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.EntityItem;
import esac.archive.absi.modules.common.querybean.FunctionItem;
import esac.archive.absi.modules.common.querybean.LiteralItem;
import esac.archive.absi.modules.common.querybean.OrderBy;
import esac.archive.absi.modules.common.querybean.PaginationQB;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.querybean.SQLFunction;
import esac.archive.absi.modules.common.querybean.ScalarItem;
import esac.archive.absi.modules.common.querybean.SelectionItem;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.ssa.cl.ui.model.ResultViewSignature;
import esac.archive.ssa.common.entitymodel.SSAModel;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class QueryBeanFactory extends AbstractQueryBeanFactory {
	
	/**
	 * Shared SSAModel instance, used where this class reads the model through the constant rather
	 * than through getInstance().
	 */
	private static final SSAModel SSAMODEL = SSAModel.getInstance();
	private static Map<String, IEntity> observationMap;
	
	/**
	 * Method that creates the sub-query to be used by the UI to filter the results 
	 * @param viewSignature
	 * @return
	 * @throws UIArchiveException
	 * @throws InvalidLiteralItemException
	 */
	public static QueryBean createSubQuery(ResultViewSignature viewSignature, Integer pageSize) throws InvalidLiteralItemException, UIArchiveException{
		// Checks run in this order and the first flag that is set wins. A signature matching none
		// of them is rejected with "unknown.subquery".
		if (viewSignature.isStudyObs()) {
			return createQueryBeanToGetStudyObservations(viewSignature.getAssociatedItem(), pageSize);
		}
		else if (viewSignature.isCampaignStudies()){
			return createQueryBeanToGetCampaignStudies(viewSignature.getAssociatedItem(), pageSize);
		}
		else if (viewSignature.isCampaignObs()){
			return createQueryBeanToGetCampaignObservations(viewSignature.getAssociatedItem(), pageSize);
		}
		else if (viewSignature.isCampaign()){
			return createQueryBeanToGetCampaign(viewSignature.getAssociatedItem());
		}
		else if (viewSignature.isStudy()){
			return createQueryBeanToGetStudy(viewSignature.getAssociatedItem());
		}
		else {
				throw new UIArchiveException("unknown.subquery");
		}
	}
	
	/**
	 * Method that creates the sub-query to get the observations for the definition of the subset of data
	 * to be used if a Study id is chosen in the left-hand side panel of the result view 
	 * @param studyId
	 * @return
	 * @throws InvalidLiteralItemException
	 */
	private static QueryBean createQueryBeanToGetStudyObservations(Integer studyId, Integer pageSize) throws InvalidLiteralItemException{
		final QueryBean queryBean = new QueryBean();
		queryBean.setSelectionItems(new ArrayList<SelectionItem>(){{
			add(new EntityItem(SSAModel.getInstance().OBSERVATION));
		}});
		// The filter is on a STUDY attribute while OBSERVATION rows are selected. It matches the
		// observations of the given study id.
		queryBean.setSearchFilter(new Comparison(Comparison.Type.EQ, 
				new AttributeItem(SSAModel.getInstance().STUDY.STUDY_OID),
				new LiteralItem(studyId, LiteralType.INTEGER), Boolean.FALSE));
		// Results are ordered by observation ID so that successive pages follow a fixed order.
		queryBean.setOrderByList(Arrays.asList(new OrderBy(new AttributeItem(SSAModel.getInstance().OBSERVATION.ID), Boolean.TRUE)));
		// Always starts at the default page; only the page size comes from the caller.
		queryBean.setPaginationQB(new PaginationQB(Constants.DEFAULT_PAGE_NUMBER, pageSize));
		return queryBean;
	}
	
	/**
	 * Method that creates the query to get the spectral slits necessary to draw the thumb nail
	 * @param instrument
	 * @return
	 * @throws InvalidLiteralItemException
	 * @throws ParseException 
	 */
	public static QueryBean createQueryBeanToGetSlit(String instrument) throws InvalidLiteralItemException, ParseException{
		final QueryBean queryBean = new QueryBean();
		queryBean.setSelectionItems(new ArrayList<SelectionItem>(){{
			add(new EntityItem(SSAModel.getInstance().SCIENCE_SLIT));
		}});
		queryBean.setSearchFilter(new Comparison(Comparison.Type.EQ, 
				new AttributeItem(SSAModel.getInstance().INSTRUMENT.NAME),
				new LiteralItem(instrument, LiteralType.STRING), Boolean.FALSE));
		// Slits are returned in ROWORDER order. No pagination is set, so every matching slit is
		// returned.
		queryBean.setOrderByList(Arrays.asList(new OrderBy(new AttributeItem(SSAModel.getInstance().SCIENCE_SLIT.ROWORDER), Boolean.TRUE)));
		return queryBean;
	}	
	
	/**
	 * Method that creates the sub-query to get the studies of a campaign
	 * @param campaignId
	 * @return
	 * @throws InvalidLiteralItemException
	 */
	private static QueryBean createQueryBeanToGetCampaignStudies(Integer campaignId, Integer pageSize) throws InvalidLiteralItemException{
		final QueryBean queryBean = new QueryBean();
		queryBean.setSelectionItems(new ArrayList<SelectionItem>(){{
			add(new EntityItem(SSAModel.getInstance().STUDY));
		}});
		// The campaign id is compared with CAMPAIGN.NUMBER, not with a CAMPAIGN id attribute.
		queryBean.setSearchFilter(new Comparison(Comparison.Type.EQ, 
				new AttributeItem(SSAModel.getInstance().CAMPAIGN.NUMBER),
				new LiteralItem(campaignId, LiteralType.INTEGER), Boolean.FALSE));
		queryBean.setOrderByList(Arrays.asList(new OrderBy(new AttributeItem(SSAModel.getInstance().STUDY.ID), Boolean.TRUE)));
		queryBean.setPaginationQB(new PaginationQB(Constants.DEFAULT_PAGE_NUMBER, pageSize));
		return queryBean;
	}	

	/**
	 * Method that creates the sub-query to get the observations for the definition of the subset of data
	 * to be used if a Campaign is chosen in the left-hand side panel of the result view 
	 * @param campaignId
	 * @return
	 * @throws InvalidLiteralItemException
	 */
	private static QueryBean createQueryBeanToGetCampaignObservations(Integer campaignId, Integer pageSize) throws InvalidLiteralItemException{
		final QueryBean queryBean = new QueryBean();
		queryBean.setSelectionItems(new ArrayList<SelectionItem>(){{
			add(new EntityItem(SSAModel.getInstance().OBSERVATION));
		}});
		queryBean.setSearchFilter(new Comparison(Comparison.Type.EQ, 
				new AttributeItem(SSAModel.getInstance().CAMPAIGN.NUMBER),
				new LiteralItem(campaignId, LiteralType.INTEGER), Boolean.FALSE));
		queryBean.setOrderByList(Arrays.asList(new OrderBy(new AttributeItem(SSAModel.getInstance().OBSERVATION.ID), Boolean.TRUE)));
		queryBean.setPaginationQB(new PaginationQB(Constants.DEFAULT_PAGE_NUMBER, pageSize));
		return queryBean;
	}
	
	/**
	 * Method that creates the sub-query to get the campaign to be used in the left-hand side panel of the result view 
	 * @param campaignId
	 * @return
	 * @throws InvalidLiteralItemException
	 */
	private static QueryBean createQueryBeanToGetCampaign(Integer campaignId) throws InvalidLiteralItemException{
		final QueryBean queryBean = new QueryBean();

		queryBean.setSelectionItems(new ArrayList<SelectionItem>(){{
			add(new EntityItem(SSAModel.getInstance().CAMPAIGN));
		}});
		queryBean.setSearchFilter(new Comparison(Comparison.Type.EQ, 
				new AttributeItem(SSAModel.getInstance().CAMPAIGN.NUMBER),
				new LiteralItem(campaignId, LiteralType.INTEGER), Boolean.FALSE));
		// A single campaign is expected, so the default pagination is used instead of a caller
		// page size.
		queryBean.setPaginationQB(Constants.DEFAULT_PAGINATION);
		return queryBean;
	}	
	
	/**
	 * Method that creates the sub-query to get the study to be used in the left-hand side panel of the result view 
	 * @param studyId
	 * @return
	 * @throws InvalidLiteralItemException
	 */
	private static QueryBean createQueryBeanToGetStudy(Integer studyId) throws InvalidLiteralItemException{
		final QueryBean queryBean = new QueryBean();

		queryBean.setSelectionItems(new ArrayList<SelectionItem>(){{
			add(new EntityItem(SSAModel.getInstance().STUDY));
		}});
		queryBean.setSearchFilter(new Comparison(Comparison.Type.EQ, 
				new AttributeItem(SSAModel.getInstance().STUDY.STUDY_OID),
				new LiteralItem(studyId, LiteralType.INTEGER), Boolean.FALSE));
		// A single study is expected, so the default pagination is used instead of a caller page
		// size.
		queryBean.setPaginationQB(Constants.DEFAULT_PAGINATION);
		return queryBean;
	}
	
	/**
	 * Method that creates the query need to retrieve the data for the page for a single observation
	 * @param observation
	 * @return
	 * @throws InvalidLiteralItemException
	 */
	public static QueryBean createQueryBeanToGetObsDetails(ObservationTO observation) throws InvalidLiteralItemException{
		
		QueryBean queryBean= new QueryBean();

		queryBean.setSelectionItems(new ArrayList<SelectionItem>(){{
			// The entity selected depends on the instrument, while the filter below uses the
			// generic OBSERVATION.ID attribute.
			add(new EntityItem(getObservationEntity(observation.getInstrumentName())));
		}});
		queryBean.setSearchFilter(
				new Comparison(
					Comparison.Type.EQ, 
					new AttributeItem(
						SSAModel.getInstance().OBSERVATION.ID),
						new LiteralItem(observation.getId(), LiteralType.INTEGER), 
						Boolean.FALSE));
		// No pagination or ordering is set, because the filter is on one observation id.
		return queryBean;
	}
	
    /**
     * Method that creates the query in order to compute the total file size for a query result
     * @param inputQueryBean
     * @return
     * @throws InvalidLiteralItemException
     */
    public static QueryBean createQueryBeanToGetQueryBeanTotalFileSize(QueryBean inputQueryBean) throws InvalidLiteralItemException{
    	QueryBean queryBean= new QueryBean();

		// The only selection item is SUM(OBSERVATION.FILESIZE), so the result is a single total
		// and not a row list.
		queryBean.setSelectionItems(new ArrayList<SelectionItem>(){{
			add( new FunctionItem(
					SQLFunction.SUM, 
					Arrays.asList((ScalarItem)
							new AttributeItem (
									SSAMODEL.OBSERVATION.FILESIZE))));
		}});
		if(inputQueryBean.getSearchFilter()==null){
			// With no filter to reuse, the first selection item must be an EntityItem, or this
			// cast throws ClassCastException. If that entity is neither STUDY nor CAMPAIGN, no
			// filter is set and the sum covers every row.
			EntityItem entity = (EntityItem) inputQueryBean.getSelectionItems().get(0);	        	
        	// A positive-key filter stands in for the missing one. For a study listing it is
        	// STUDY_OID > 0, and for a campaign listing it is CAMPAIGN.NUMBER > 0.
        	if(SSAMODEL.STUDY.getEntityName().equals(entity.getEntityName())){
        		queryBean.setSearchFilter(
		    			new Comparison(
		    					Comparison.Type.GT, 
		            			new AttributeItem(
		            					SSAModel.getInstance().STUDY.STUDY_OID),
		            					new LiteralItem(
		            							new Integer(0), LiteralType.INTEGER), 
		            							Boolean.FALSE));
        	}else if(SSAMODEL.CAMPAIGN.getEntityName().equals(entity.getEntityName())){
        		queryBean.setSearchFilter(
		    			new Comparison(
		    					Comparison.Type.GT, 
		            			new AttributeItem(
		            					SSAModel.getInstance().CAMPAIGN.NUMBER),
		            					new LiteralItem(
		            							new Integer(0), LiteralType.INTEGER), 
		            							Boolean.FALSE));
        	}
		}else{
			// The input filter object is handed over as it is, so the sum runs over the same rows
			// the input query selects.
			queryBean.setSearchFilter(inputQueryBean.getSearchFilter());
		}
		
		return queryBean;
    }

    /**
     * Method that creates multiple QueryBeans from one original: one per instrument
     * @param originalQueryBean
     * @param instrumentConditionList
     * @return
     */
    public static Map splitQueryBeanIntoInstrumentQueryBeanList(QueryBean originalQueryBean, Map instrumentConditionList){
    	Map queryBeanList = new HashMap();
    	//if no conditions have been provided, then return the list with only one QueryBean
    	if(instrumentConditionList == null || instrumentConditionList.isEmpty()){
    		// A null or empty condition map yields one entry under "All" holding the original bean
    		// itself, not a copy.
    		queryBeanList.put("All", originalQueryBean);
    		return queryBeanList;
    	}
    	//otherwise, create multiple QueryBeans
        Iterator it = instrumentConditionList.keySet().iterator();
		while (it.hasNext()) {	
			// Keys must be Strings and values must be Conditions, otherwise the casts throw
			// ClassCastException.
			String instrument = (String) it.next();
			// Each instrument gets its own clone, so setting the combined filter below leaves the
			// original and the other instruments' beans unchanged.
			QueryBean instQueryBean = originalQueryBean.clone();
			Condition updatedWhereClause = convertConditionListToCondition(
					instQueryBean.getSearchFilter(), (Condition)instrumentConditionList.get(instrument), true);
			instQueryBean.setSearchFilter(updatedWhereClause);
			queryBeanList.put(instrument, instQueryBean);
		}
		return queryBeanList;    	
    }

	/**
	 * Method that creates a condition that applies an "instrument = <instrument>" filter to a query
	 * @param instrument
	 * @return
	 * @throws InvalidLiteralItemException
	 */
	public static Condition createInstrumentConstraint(String instrument) throws InvalidLiteralItemException {
		try {
			return new Comparison(Comparison.Type.EQ,
					new AttributeItem(SSAMODEL.INSTRUMENT.NAME), 
					new LiteralItem(instrument, LiteralType.STRING));
		} catch (ParseException e) {
			// ParseException is rethrown unchecked, and the message includes the instrument value
			// that failed.
			throw new IllegalArgumentException("SearchView.createInstrumentConstraint(" + instrument + ")", e);
		}
	}
    
	/**
	 * The map is built on the first call only and reused after that. A key that is not listed
	 * returns null. Keys match exactly and are case-sensitive, so "Proba2/LYRA" is needed, not
	 * "LYRA".
	 */
	private static IEntity getObservationEntity(String key) {
		if (observationMap == null) {
			observationMap = createObservationMap();
		}
		return observationMap.get(key);
	}
	
    /**
     * Keys are instrument names as given by ObservationTO.getInstrumentName(). Each name maps to
     * its own observation entity in SSAModel.
     */
    private static Map<String, IEntity> createObservationMap() {
    	Map<String, IEntity> map = new HashMap<String, IEntity>();
    	map.put("CDS", SSAModel.getInstance().CDS_OBSERVATION);
    	map.put("CELIAS", SSAModel.getInstance().CELIAS_OBSERVATION);
    	map.put("COSTEP", SSAModel.getInstance().COSTEP_OBSERVATION);
    	map.put("EIT", SSAModel.getInstance().EIT_OBSERVATION);
    	map.put("ERNE", SSAModel.getInstance().ERNE_OBSERVATION);
    	map.put("GOLF", SSAModel.getInstance().GOLF_OBSERVATION);
    	map.put("LASCO", SSAModel.getInstance().LASCO_OBSERVATION);
    	map.put("Proba2/LYRA", SSAModel.getInstance().LYRA_OBSERVATION);
    	map.put("MDI", SSAModel.getInstance().MDI_OBSERVATION);
    	map.put("SUMER", SSAModel.getInstance().SUMER_OBSERVATION);
    	map.put("SWAN", SSAModel.getInstance().SWAN_OBSERVATION);
    	map.put("Proba2/SWAP", SSAModel.getInstance().SWAP_OBSERVATION);
    	map.put("UVCS", SSAModel.getInstance().UVCS_OBSERVATION);
    	map.put("VIRGO", SSAModel.getInstance().VIRGO_OBSERVATION);
    	return map;
    }
}
