/*
 * Builds the drop-down value definitions for a search screen, one ComboDataItemModel per
 * attribute, most of them restricted to a single instrument name by an equality constraint.
 * getComboDataList runs the per-instrument builders in a fixed order; most of them call
 * loadBasicComboData for processing-level and observing-mode entries and then add
 * instrument-specific observation attributes. For CDS, SUMER and UVCS, createSlitCombo queries
 * slit records and fills a per-instrument map from slit id to a formatted label. It then registers
 * a slit combo whose renderer reads that map. requestComboData is a separate path: it runs a given
 * query and returns "All" followed by its scalar values.
 */
package esac.archive.ssa.cl.ui.helper;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.AbstractComboDataHandler;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.model.ComboDataItemModel;
import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;
import esac.archive.absi.interfaces.common.resultbean.IResultBean;
import esac.archive.absi.interfaces.common.resultbean.IResultBeanItem;
import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.EntityItem;
import esac.archive.absi.modules.common.querybean.LiteralItem;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.absi.modules.common.resultbean.ScalarTO;
import esac.archive.ssa.common.entitymodel.SSAModel;
import esac.archive.ssa.common.model.transferobjects.ScienceSlitTO;

import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ComboDataHandler  extends AbstractComboDataHandler {

	// the singleton
	private static final ComboDataHandler INSTANCE =  new ComboDataHandler();

	/**
	 * Slit id to display label, one map per instrument; created on first need by
	 * initialiseSlitMaps, filled by createSlitCombo and read by the inner slit renderers. Entries
	 * are never removed, and a later load overwrites any label with the same id.
	 */
	protected Map cdsSlit;
    protected Map sumerSlit;
    protected Map uvcsSlit;
	
	/**
	 * Singleton constructor
	 */
	private ComboDataHandler () {}

	/**
	 * Get the General combo list wrapper
	 */
	public static ComboDataHandler getInstance() {
		// Created eagerly when the class loads, so every caller shares the same slit maps and
		// base-class combo state.
		return INSTANCE;
	}

    /**
     * The result always starts with "All". At dev time, or when the query throws (the error is
     * logged), the result is just ["All"].
     */
    public Object[] requestComboData(QueryBean queryBean){
        List dataCombo = new ArrayList();
        dataCombo.add("All");

        IResultBean result=null;
        try {
            if (SsaUtils.isDevTime()) return dataCombo.toArray();
            result = ActionHandler.doExecuteQueryWhithNoLog(queryBean,null);
        } catch (Exception e) {
            SsaUtils.getLogger().error("Error loading combo data: " + e.getMessage(),e);
            return dataCombo.toArray();
        }
        // Empty scalar values are skipped, and reading stops at the first item that is not a
        // ScalarTO. For example, scalars "A", "", "B" followed by another item type give ["All",
        // "A", "B"].
        while (result.hasNextItem()) {
            IResultBeanItem item = result.nextItem();
            if (item instanceof ScalarTO) {
            	if (Utils.isEmpty(((ScalarTO)item).getValue())){
                    continue;
                 }
                dataCombo.add(((ScalarTO)item).getValue());
            } else {
                break;
            }
        }

         return dataCombo.toArray();
    }
    
	/**
	 * Get the Combo Data list
	 */

	@Override
	public List<ComboDataItemModel> getComboDataList() {
		SSAModel	SSAMODEL	= SSAModel.getInstance();
				
		// create combo data list
		List<ComboDataItemModel> comboDataList = new ArrayList<ComboDataItemModel>();
		// The science-object entry comes first and carries no instrument constraint.
		comboDataList.add(new ComboDataItemModel(SSAMODEL.SCIENCE_OBJECT.NAME));

		// A single try covers every builder, so an exception in one skips all the builders after
		// it, but the entries already added are still returned.
		try {

			createCdsComboDataList(comboDataList);
			createCeliasComboDataList(comboDataList);
			createCostepComboDataList(comboDataList);
			createEitComboDataList(comboDataList);
			createErneComboDataList(comboDataList);
			createGolfComboDataList(comboDataList);
			createLascoComboDataList(comboDataList);
			createMdiComboDataList(comboDataList);
			createSumerComboDataList(comboDataList);
			createSwanComboDataList(comboDataList);
			createUvcsComboDataList(comboDataList);
			createVirgoComboDataList(comboDataList);

		} catch (Exception e) {
			SsaUtils.getLogger().error("Error loading combo data: " + e.getMessage(),e);
		}

		return comboDataList;
	}

	/**
	 * The slit combo is not added to comboDataList; createSlitCombo registers it in the base
	 * class's combo map instead.
	 */
	private void createCdsComboDataList(List<ComboDataItemModel> comboDataList) throws Exception{
		loadBasicComboData(comboDataList,"CDS");

		// Observation_mode
		comboDataList.add(new ComboDataItemModel(SSAModel.getInstance().CDS_OBSERVATION.OBSERVATION_MODE));
		comboDataList.add(new ComboDataItemModel(SSAModel.getInstance().CDS_OBSERVATION.COMPRESSION));

			createSlitCombo("CDS");

	}

	/**
	 * CELIAS builds its two basic entries inline so that the observing-mode entry can use a
	 * renderer that shows detector names.
	 */
	private void createCeliasComboDataList(List<ComboDataItemModel> comboDataList) throws Exception {
		// Processing level	
		comboDataList.add(createComboDataItemModel(SSAModel.getInstance( ).OBSERVATION.PROCESSINGLEVEL,
				new Comparison(
						Comparison.Type.EQ,
						new AttributeItem(SSAModel.getInstance().INSTRUMENT.NAME),
						new LiteralItem("CELIAS",LiteralType.STRING),
						Boolean.FALSE
                )
			));
    // Observation_mode
    comboDataList.add(createComboDataItemModel(SSAModel.getInstance( ).OBSERVING_MODE.NAME,
                new Comparison(
                        Comparison.Type.EQ,
                        new AttributeItem(SSAModel.getInstance().INSTRUMENT.NAME),
                        new LiteralItem("CELIAS",LiteralType.STRING),
                        Boolean.FALSE
                ),
                new CeliasDetectorComboRenderer()
        ));
    }

	private void createCostepComboDataList(List<ComboDataItemModel> comboDataList) throws Exception{
		loadBasicComboData(comboDataList,"COSTEP");
	}

	private void createEitComboDataList(List<ComboDataItemModel> comboDataList) throws Exception{
		loadBasicComboData( comboDataList, "EIT");
		// Observation_mode
		comboDataList.add(new  ComboDataItemModel(SSAModel.getInstance().EIT_OBSERVATION.OBSERVATION_MODE));
	}

	private void createErneComboDataList(List<ComboDataItemModel> comboDataList) throws Exception{
		loadBasicComboData(comboDataList,"ERNE");
	}

	private void createGolfComboDataList(List<ComboDataItemModel> comboDataList) throws Exception{
		loadBasicComboData( comboDataList,"GOLF");
	}

	/**
	 * Besides the basic pair, LASCO adds entries for observation mode, compression, filter and
	 * polarizer.
	 */
	private void createLascoComboDataList(List<ComboDataItemModel> comboDataList) throws Exception{
		loadBasicComboData(comboDataList,"LASCO");

		// Observation_mode
		comboDataList.add(new  ComboDataItemModel(SSAModel.getInstance().LASCO_OBSERVATION.OBSERVATION_MODE));

		comboDataList.add(new ComboDataItemModel(SSAModel.getInstance().LASCO_OBSERVATION.COMPRESSION));
		// Filter		
		comboDataList.add(new ComboDataItemModel(SSAModel.getInstance().LASCO_OBSERVATION.FILTER));
		// Polarizer
		comboDataList.add(new ComboDataItemModel(SSAModel.getInstance().LASCO_OBSERVATION.POLARIZER));
	}

	private void createMdiComboDataList(List<ComboDataItemModel> comboDataList) throws Exception{
		loadBasicComboData(comboDataList,"MDI");
		// Observation_mode
		comboDataList.add(new ComboDataItemModel(SSAModel.getInstance().MDI_OBSERVATION.OBSERVATION_MODE));
	}


	/**
	 * SUMER mirrors CELIAS, adding a detector renderer for observing mode, then its own
	 * observation-mode entry and the slit combo.
	 */
	private void createSumerComboDataList(List<ComboDataItemModel> comboDataList) throws Exception{

		// Processing level	
		comboDataList.add(createComboDataItemModel(SSAModel.getInstance( ).OBSERVATION.PROCESSINGLEVEL,
				new Comparison(
						Comparison.Type.EQ,
						new AttributeItem(SSAModel.getInstance().INSTRUMENT.NAME),
						new LiteralItem("SUMER",LiteralType.STRING),
						Boolean.FALSE
                )
			));
        // Observation_mode
        comboDataList.add(createComboDataItemModel(SSAModel.getInstance().OBSERVING_MODE.NAME,
                    new Comparison(
                            Comparison.Type.EQ,
                            new AttributeItem(SSAModel.getInstance().INSTRUMENT.NAME),
                            new LiteralItem("SUMER",LiteralType.STRING),
                            Boolean.FALSE
                    ),
                    new SumerDetectorComboRenderer()
            ));
		// Observation_mode
		comboDataList.add( new ComboDataItemModel(SSAModel.getInstance().SUMER_OBSERVATION.OBSERVATION_MODE) );


			createSlitCombo("SUMER");

	}

	private void createSwanComboDataList(List<ComboDataItemModel> comboDataList) throws Exception{
			loadBasicComboData(comboDataList,"SWAN");

	}

	/**
	 * The instrument literal includes the "Proba2/" prefix, so the constraint matches only that
	 * exact instrument name.
	 */
	private void createSwapComboDataList(List<ComboDataItemModel> comboDataList) throws Exception{
			loadBasicComboData(comboDataList,"Proba2/SWAP");

		// Observation_mode
		comboDataList.add( new ComboDataItemModel(SSAModel.getInstance().SWAP_OBSERVATION.OBSERVATION_MODE) );
		comboDataList.add(new ComboDataItemModel(SSAModel.getInstance().SWAP_OBSERVATION.COMPRESSION));

	}
	
	private void createLyraComboDataList(List<ComboDataItemModel> comboDataList) throws Exception{
			loadBasicComboData(comboDataList,"Proba2/LYRA");
		
			// Observation_mode
			comboDataList.add( new ComboDataItemModel(SSAModel.getInstance().LYRA_OBSERVATION.OBSERVATION_MODE) );
	}

	private void createUvcsComboDataList(List<ComboDataItemModel> comboDataList) throws Exception{
			loadBasicComboData(comboDataList,"UVCS");

		// Observation_mode
		comboDataList.add( new ComboDataItemModel(SSAModel.getInstance().UVCS_OBSERVATION.OBSERVATION_MODE) );

			createSlitCombo("UVCS");
	}

	private void createVirgoComboDataList(List<ComboDataItemModel> comboDataList) throws Exception{
		loadBasicComboData(comboDataList,"VIRGO");
	}


	/**
	 * Adds processing-level and observing-mode entries, each constrained by INSTRUMENT.NAME equal
	 * to the given instrument, so their keys differ between instruments.
	 */
	private void loadBasicComboData(List<ComboDataItemModel> comboDataList, String instrument) throws InvalidLiteralItemException, ParseException{

			// Processing level	
			comboDataList.add(createComboDataItemModel(SSAModel.getInstance( ).OBSERVATION.PROCESSINGLEVEL,
            new Comparison(
                    Comparison.Type.EQ,
                    new AttributeItem(SSAModel.getInstance().INSTRUMENT.NAME),
                    new LiteralItem(instrument,LiteralType.STRING),
                    Boolean.FALSE
                )
            ));

        // Observation_mode
        comboDataList.add(createComboDataItemModel(SSAModel.getInstance( ).OBSERVING_MODE.NAME,
                new Comparison(
                        Comparison.Type.EQ,
                        new AttributeItem(SSAModel.getInstance().INSTRUMENT.NAME),
                        new LiteralItem(instrument,LiteralType.STRING),
                        Boolean.FALSE
                    )
                ));

	}

	/**
	 * Loads the slit values for one instrument and registers a combo for them, skipping the whole
	 * step at dev time, when no query runs and no maps are created.
	 */
	private void createSlitCombo(String instrument) throws Exception{
		
		if (SsaUtils.isDevTime())return;
		
		// Slit

		QueryBean query = QueryBeanFactory.createQueryBeanToGetSlit(instrument); 


		IResultBean slitResult = ActionHandler.doExecuteQueryWhithNoLog(query, null);
		List values = new ArrayList();
		values.add("All");
		
		initialiseSlitMaps();
		
		// Every item is cast to ScienceSlitTO; any other item type throws, and getComboDataList
		// catches that.
		for ( int i = 0; i < slitResult.getResultBeanItems().size(); i++) {
			ScienceSlitTO slitTO = (ScienceSlitTO) slitResult.getResultBeanItems().get(i); 
			String slitId = slitTO.getSlitId();
			// In MessageFormat each pair of quotes yields one literal quote, so the label is the
			// id, then width and length each followed by two quotes. For example, id "1", width 2
			// and length 240 give "1 (2''x240'')", and numbers use the locale's number format.
			String slitDisplayFormat =  MessageFormat.format("{0} ({1}''''x{2}'''')", slitTO.getSlitId(), slitTO.getWidth(), slitTO.getLength());
			values.add(slitId);			

			// Only these three instruments store labels; the renderer chosen below reads the same
			// map.
			if("CDS".equals(instrument))cdsSlit.put(slitId, slitDisplayFormat);
			else if("SUMER".equals(instrument))sumerSlit.put(slitId, slitDisplayFormat);
			else if("UVCS".equals(instrument))uvcsSlit.put(slitId, slitDisplayFormat);
						
		}
		
		Attribute slitId =  SSAModel.getInstance().SCIENCE_SLIT.SLITID;

		// The same instrument constraint feeds both the key and the combo model, so the key
		// matches the one getKeyComboData gives for this attribute and constraint.
		Condition slitConstraint = new Comparison (	
				Comparison.Type.EQ,
				new AttributeItem(SSAModel.getInstance().INSTRUMENT.NAME ),
				new LiteralItem(instrument,LiteralType.STRING),
				Boolean.FALSE
				);
				

		String keyComboData = getKeyComboData(slitId, slitConstraint);
        ComboDataItemModel.IComboRenderer slitComboRenderer = createSlitComboRenderer(instrument);

		// For any other instrument the error is logged and the method returns, so the values
		// gathered above are not registered.
		if("CDS".equals(instrument))slitComboRenderer = new CdsSlitComboRenderer();
		else if("SUMER".equals(instrument))slitComboRenderer =new SumerSlitComboRenderer();
		else if("UVCS".equals(instrument))slitComboRenderer = new UvcsSlitComboRenderer();
		else {
			SsaUtils.getLogger().error("Slit not available for instrument ["+instrument+"]");
			return;
		}

							
	    // Unlike the attribute-based entries, this one selects the SCIENCE_SLIT entity itself.
	    ComboDataItemModel comboDataItemModel = new ComboDataItemModel(
	                keyComboData,
	                new EntityItem(SSAModel.getInstance().SCIENCE_SLIT),
	                slitConstraint,
	                null,
	                slitComboRenderer,
	                null
	    );
				
		// Creates an insertion-ordered, synchronized map when the base class has none yet, so
		// addComboData has a map to store into.
		if(getComboDataModelsMap() == null)
			setComboDataModelsMap(Collections.synchronizedMap(new LinkedHashMap()));
		// Stores the preloaded values ("All" first, then slit ids in query order) against this
		// model.
		addComboData(comboDataItemModel, values.toArray());
		
	}

	/**
	 * Returns the slit renderer for CDS, SUMER or UVCS; for any other instrument it logs an error
	 * and returns null.
	 */
	private ComboDataItemModel.IComboRenderer createSlitComboRenderer(String instrument) {
		if("CDS".equals(instrument))return new CdsSlitComboRenderer();
		else if("SUMER".equals(instrument))return  new SumerSlitComboRenderer();
		else if("UVCS".equals(instrument))return new UvcsSlitComboRenderer();
		else 	SsaUtils.getLogger().error("Slit not available for instrument ["+instrument+"]");
		return null;
	}

	/**
	 * Creates only the maps that are still null, so labels from earlier loads stay in place.
	 */
	private void initialiseSlitMaps(){
	    
	    if(cdsSlit==null)cdsSlit=new HashMap();
	    if(sumerSlit==null)sumerSlit=new HashMap();
	    if(uvcsSlit==null)uvcsSlit=new HashMap();
	}
	
	/**
	 * "All" is shown as is; any other value is looked up in the CDS map, and an id that was never
	 * loaded renders as null.
	 */
	public class CdsSlitComboRenderer implements ComboDataItemModel.IComboRenderer{
		public  String getRenderedValue(Object value) {

		    if (!"All".equals(value))return (String) cdsSlit.get(value);
			else return "All";
		}
	}

	/**
	 * Same lookup as the CDS renderer, reading the UVCS map.
	 */
	public class UvcsSlitComboRenderer implements ComboDataItemModel.IComboRenderer{
		public  String getRenderedValue(Object value) {
		    if (!"All".equals(value))return (String) uvcsSlit.get(value);
			else return "All";
		}
	}

	/**
	 * Same lookup as the CDS renderer, reading the SUMER map.
	 */
	public class SumerSlitComboRenderer implements ComboDataItemModel.IComboRenderer{
		public  String getRenderedValue(Object value) {
		    if (!"All".equals(value)){
		    	return  (String) sumerSlit.get(value);
		    } else return "All";
		} 
	}

	 /**
	  * Shows the mapped detector name when Constants.CeliasDetectorMap has the value as a key, and
	  * otherwise the value itself cast to String.
	  */
	 public class CeliasDetectorComboRenderer implements ComboDataItemModel.IComboRenderer {
	        @Override
	        public String getRenderedValue(Object value) {
		    if (!"All".equals(value)){
		    	if (Constants.CeliasDetectorMap.containsKey(value))
		    		return Constants.CeliasDetectorMap.get(value);
		    	return (String)value;
		    } else return "All";
	        }
	  }

	 /**
	  * Same as the CELIAS renderer, using Constants.SumerDetectorMap.
	  */
	 public class SumerDetectorComboRenderer implements ComboDataItemModel.IComboRenderer {
	        @Override
	        public String getRenderedValue(Object value) {
		    if (!"All".equals(value)){
		    	if (Constants.SumerDetectorMap.containsKey(value))
		    		return Constants.SumerDetectorMap.get(value);
		    	return (String)value;
		    } else return "All";
	        }
	  }
	 
	 /**
	  * Builds an entry without a renderer, keyed by getKeyComboData on the same attribute and
	  * constraint.
	  */
	 private ComboDataItemModel createComboDataItemModel(Attribute attribute,Condition constraint){ 

		return new ComboDataItemModel(
	                getKeyComboData(attribute, constraint),
	                new AttributeItem(attribute),
	                constraint,
	                null,
	                null,
	                null
		);
  }
	 
	 /**
	  * Same as the two-argument version, but the given renderer controls how values are displayed.
	  */
	 private ComboDataItemModel createComboDataItemModel(Attribute attribute,Condition constraint, ComboDataItemModel.IComboRenderer renderer ){ 
	 return new ComboDataItemModel(
                    getKeyComboData(attribute, constraint),
                    new AttributeItem(attribute),
                    constraint,
                    null,
                    renderer,
                    null
        );
    }
	 
   
	/**
	 * With a null constraint the key is just the attribute's complete name; otherwise it is that
	 * name, a dot, and the constraint's toString(). So the same attribute under two instrument
	 * constraints gets two keys whenever the constraints print differently.
	 */
	public String getKeyComboData(Attribute attribute,Condition constraint){
		return attribute.getCompleteName()+ ((constraint==null)?"":"."+ constraint.toString() );
	}
}
