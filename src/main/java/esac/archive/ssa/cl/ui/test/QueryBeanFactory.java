/*
 * Builds fixed QueryBean objects that select OBSERVATION, STUDY or CAMPAIGN (and, in one case,
 * CDS_OBSERVATION) entities from SSAModel. Every static factory follows the same sequence: create
 * a QueryBean, set a one-element selection list holding an EntityItem, optionally set a search
 * filter, optionally set an order list, then attach PAGINATION and return. Filters are trees made
 * of Comparison, Like, Conjunction and Disjunction nodes over AttributeItem and LiteralItem
 * leaves. The only state shared between calls is the PAGINATION instance, which every bean built
 * here references. Selection and filter objects are new on each call, so changing one returned
 * bean's lists does not touch another's.
 */
package esac.archive.ssa.cl.ui.test;

import esac.archive.absi.interfaces.common.entitymodel.LiteralType;
import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.Conjunction;
import esac.archive.absi.modules.common.querybean.Disjunction;
import esac.archive.absi.modules.common.querybean.EntityItem;
import esac.archive.absi.modules.common.querybean.Like;
import esac.archive.absi.modules.common.querybean.LiteralItem;
import esac.archive.absi.modules.common.querybean.OrderBy;
import esac.archive.absi.modules.common.querybean.PaginationQB;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.querybean.SelectionItem;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.ssa.common.entitymodel.SSAModel;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Holds only static members, so callers use the factories without creating an instance; each call
 * returns a newly built QueryBean.
 */
public class QueryBeanFactory {
	/**
	 * One PaginationQB, built from the boxed Integers 0 and 50, is given to every QueryBean made
	 * here instead of a separate copy per bean. The field is public, static and not final, so
	 * assigning a new object to it affects only beans built after the assignment; beans already
	 * built keep a reference to the earlier object.
	 */
	static public PaginationQB PAGINATION = new PaginationQB(
																													new Integer(0),
																													new Integer(50));
	/**
	 * Selects OBSERVATION but filters on CAMPAIGN.NUMBER equal to a fixed integer literal, and
	 * sets no order list. Methods that build a LiteralItem declare InvalidLiteralItemException and
	 * ParseException, while the factories that build no literal declare no exceptions.
	 */
	static public QueryBean createEmptyResultObservationsQueryBean() throws InvalidLiteralItemException, ParseException {
		QueryBean qb = new QueryBean();
		// The double-brace form creates an anonymous ArrayList subclass whose instance initializer
		// adds the single EntityItem. The resulting list stays resizable, so more selection items
		// can be added to it later.
		qb.setSelectionItems(new ArrayList<SelectionItem>() {{
			add(new EntityItem(SSAModel.getInstance().OBSERVATION));
		}});
		// The integer is passed as the text "2" tagged INTEGER. The fourth Comparison argument is
		// false in every four-argument call in this class.
		qb.setSearchFilter(new Comparison(Comparison.Type.EQ, 
				new AttributeItem(SSAModel.getInstance().CAMPAIGN.NUMBER), 
				new LiteralItem("2", LiteralType.INTEGER),
				false));
		qb.setPaginationQB(PAGINATION);
		return qb;
	}
	/**
	 * Selects every OBSERVATION with no search filter, passing the flag true to the single OrderBy
	 * on OBSERVATION.BEGINDATE.
	 */
	static public QueryBean createAllObservationsQueryBean() {
		QueryBean qb = new QueryBean();
		qb.setSelectionItems(new ArrayList<SelectionItem>() {{
			add(new EntityItem(SSAModel.getInstance().OBSERVATION));
		}});
		
		// Arrays.asList wraps the one-element array in a fixed-size list, so a later add or remove
		// on the bean's order list throws UnsupportedOperationException. To change the ordering,
		// replace the list instead of growing it.
		qb.setOrderByList(Arrays.asList(new OrderBy[]{
			new OrderBy(
					new AttributeItem(SSAModel.getInstance().OBSERVATION.BEGINDATE),
					true)
		}));
		qb.setPaginationQB(PAGINATION);
		return qb;
	}
	/**
	 * Identical to createAllObservationsQueryBean except that the OrderBy flag is false. Each of
	 * the three DescOrder factories differs from its partner in that one argument only.
	 */
	static public QueryBean createAllObservationsDescOrderQueryBean() {
		QueryBean qb = new QueryBean();
		qb.setSelectionItems(new ArrayList<SelectionItem>() {{
			add(new EntityItem(SSAModel.getInstance().OBSERVATION));
		}});
		
		qb.setOrderByList(Arrays.asList(new OrderBy[]{
			new OrderBy(
					new AttributeItem(SSAModel.getInstance().OBSERVATION.BEGINDATE),
					false)
		}));
		qb.setPaginationQB(PAGINATION);
		return qb;
	}
	
	/**
	 * STUDY counterpart of the observation pair, with the same shape and sorting on
	 * STUDY.BEGINDATE; the next method flips only the OrderBy flag.
	 */
	static public QueryBean createAllStudiesQueryBean() {
		QueryBean qb = new QueryBean();
		qb.setSelectionItems(new ArrayList<SelectionItem>() {{
			add(new EntityItem(SSAModel.getInstance().STUDY));
		}});
		
		qb.setOrderByList(Arrays.asList(new OrderBy[]{
			new OrderBy(
					new AttributeItem(SSAModel.getInstance().STUDY.BEGINDATE),
					true)
		}));
		qb.setPaginationQB(PAGINATION);
		return qb;
	}
	static public QueryBean createAllStudiesDescOrderQueryBean() {
		QueryBean qb = new QueryBean();
		qb.setSelectionItems(new ArrayList<SelectionItem>() {{
			add(new EntityItem(SSAModel.getInstance().STUDY));
		}});
		
		qb.setOrderByList(Arrays.asList(new OrderBy[]{
			new OrderBy(
					new AttributeItem(SSAModel.getInstance().STUDY.BEGINDATE),
					false)
		}));
		qb.setPaginationQB(PAGINATION);
		return qb;
	}
	
	/**
	 * CAMPAIGN counterpart of the same pair, sorting on CAMPAIGN.BEGINDATE with the flag true here
	 * and false in the method below.
	 */
	static public QueryBean createAllCampaignsQueryBean() {
		QueryBean qb = new QueryBean();
		qb.setSelectionItems(new ArrayList<SelectionItem>() {{
			add(new EntityItem(SSAModel.getInstance().CAMPAIGN));
		}});
		
		qb.setOrderByList(Arrays.asList(new OrderBy[]{
			new OrderBy(
					new AttributeItem(SSAModel.getInstance().CAMPAIGN.BEGINDATE),
					true)
		}));
		qb.setPaginationQB(PAGINATION);
		return qb;
	}
	static public QueryBean createAllCampaignsDescOrderQueryBean() {
		QueryBean qb = new QueryBean();
		qb.setSelectionItems(new ArrayList<SelectionItem>() {{
			add(new EntityItem(SSAModel.getInstance().CAMPAIGN));
		}});
		
		qb.setOrderByList(Arrays.asList(new OrderBy[]{
			new OrderBy(
					new AttributeItem(SSAModel.getInstance().CAMPAIGN.BEGINDATE),
					false)
		}));
		qb.setPaginationQB(PAGINATION);
		return qb;
	}
	
	/**
	 * Selects OBSERVATION while the filter names STUDY.ID, an attribute of a different entity from
	 * the one selected. This method and the two after it each use a single EQ Comparison with an
	 * INTEGER-tagged literal, then sort on the ID of the selected entity.
	 */
	static public QueryBean createObservationsPerStudyQueryBean() throws InvalidLiteralItemException, ParseException {
		QueryBean qb = new QueryBean();
		qb.setSelectionItems(new ArrayList<SelectionItem>() {{
			add(new EntityItem(SSAModel.getInstance().OBSERVATION));
		}});
		qb.setSearchFilter(
				new Comparison(Comparison.Type.EQ, new AttributeItem(SSAModel.getInstance().STUDY.ID), 
											new LiteralItem("1", LiteralType.INTEGER), 
											false));
		qb.setOrderByList(Arrays.asList(new OrderBy[]{
				new OrderBy(new AttributeItem(SSAModel.getInstance().OBSERVATION.ID), true)
		}));
		qb.setPaginationQB(PAGINATION);
		return qb;
	}
	
	/**
	 * Same shape as the per-study query, but the filter compares CAMPAIGN.NUMBER to the text "15"
	 * tagged INTEGER.
	 */
	static public QueryBean createObservationsPerCampaignQueryBean() throws InvalidLiteralItemException, ParseException {
		QueryBean qb = new QueryBean();
		qb.setSelectionItems(new ArrayList<SelectionItem>() {{
			add(new EntityItem(SSAModel.getInstance().OBSERVATION));
		}});
		qb.setSearchFilter(
				new Comparison(Comparison.Type.EQ, new AttributeItem(SSAModel.getInstance().CAMPAIGN.NUMBER), 
											new LiteralItem("15", LiteralType.INTEGER), 
											false));
		qb.setOrderByList(Arrays.asList(new OrderBy[]{
				new OrderBy(new AttributeItem(SSAModel.getInstance().OBSERVATION.ID), true)
		}));
		qb.setPaginationQB(PAGINATION);
		return qb;
	}
	
	/**
	 * Selects STUDY with an equality filter on CAMPAIGN.NUMBER and sorts on STUDY.ID, so the
	 * filtered and sorted entities differ.
	 */
	static public QueryBean createStudiesPerCampaignQueryBean() throws InvalidLiteralItemException, ParseException {
		QueryBean qb = new QueryBean();
		qb.setSelectionItems(new ArrayList<SelectionItem>() {{
			add(new EntityItem(SSAModel.getInstance().STUDY));
		}});
		qb.setSearchFilter(
				new Comparison(Comparison.Type.EQ, new AttributeItem(SSAModel.getInstance().CAMPAIGN.NUMBER), 
											new LiteralItem("1", LiteralType.INTEGER), 
											false));
		qb.setOrderByList(Arrays.asList(new OrderBy[]{
				new OrderBy(new AttributeItem(SSAModel.getInstance().STUDY.ID), true)
		}));
		qb.setPaginationQB(PAGINATION);
		return qb;
	}
	
	/**
	 * Selects CDS_OBSERVATION yet filters on OBSERVATION.ID equal to one fixed integer literal.
	 * This method and createEmptyResultObservationsQueryBean are the only factories here that set
	 * no order list.
	 */
	static public QueryBean createObservationDetailsQueryBean() throws InvalidLiteralItemException, ParseException {
		QueryBean qb = new QueryBean();
		qb.setSelectionItems(new ArrayList<SelectionItem>() {{
			add(new EntityItem(SSAModel.getInstance().CDS_OBSERVATION));
		}});
		qb.setSearchFilter(
				new Comparison(Comparison.Type.EQ, 
											new AttributeItem(SSAModel.getInstance().OBSERVATION.ID), 
											new LiteralItem("330706", LiteralType.INTEGER),
											false));
		qb.setPaginationQB(PAGINATION);
		return qb;
	}
	
	/**
	 * Puts six conditions into one Conjunction: an equality on SCIENCE_OBJECT.NAME, three Like
	 * patterns with % at both ends, and two date bounds. The nested Comparisons use the
	 * three-argument constructor, unlike the top-level Comparisons elsewhere in this class.
	 */
	static public QueryBean createMultiFilterObservationsQueryBean() throws InvalidLiteralItemException, ParseException {
		QueryBean qb = new QueryBean();
		qb.setSelectionItems(new ArrayList<SelectionItem>() {{
			add(new EntityItem(SSAModel.getInstance().OBSERVATION));
		}});
		qb.setSearchFilter(
				new Conjunction (
					new ArrayList<Condition>() {{
						// Because this is compared with EQ and not Like, the slash and spaces are
						// part of an exact value and are not treated as a pattern.
						add(new Comparison(Comparison.Type.EQ, 
								new AttributeItem(SSAModel.getInstance().SCIENCE_OBJECT.NAME), 
								new LiteralItem("Full Sun/Full Disk", LiteralType.STRING))
						);
						add(new Like(new AttributeItem(SSAModel.getInstance().OBSERVATION.OBSERVATIONTYPE), 
								new LiteralItem("%SM%", LiteralType.STRING))
						);
						add(new Like(new AttributeItem(SSAModel.getInstance().CAMPAIGN.NAME), 
								new LiteralItem("%Synoptic%", LiteralType.STRING))
						);
						add(new Like(new AttributeItem(SSAModel.getInstance().OBSERVATION.SCIENCEOBJECTIVE), 
								new LiteralItem("%WATCH%", LiteralType.STRING))
						);
						// The date window takes two Comparisons, LE against ENDDATE and GE against
						// BEGINDATE. Each takes a DATE-tagged literal written as year-month-day
						// hour:minute:second text, so an edited bound must keep that text form.
						add(new Comparison(Comparison.Type.LE, 
								new AttributeItem(SSAModel.getInstance().OBSERVATION.ENDDATE), 
								new LiteralItem("2009-04-29 00:00:00", LiteralType.DATE))
						);
						add(new Comparison(Comparison.Type.GE, 
								new AttributeItem(SSAModel.getInstance().OBSERVATION.BEGINDATE), 
								new LiteralItem("2005-04-28 00:00:00", LiteralType.DATE))
						);
					}}));
		qb.setOrderByList(Arrays.asList(new OrderBy[]{
			new OrderBy(new AttributeItem(SSAModel.getInstance().OBSERVATION.BEGINDATE), true)
		}));
		qb.setPaginationQB(PAGINATION);
		return qb;
	}
	
	
	/**
	 * Four-condition variant for STUDY. It keeps the science-object equality and both date bounds,
	 * drops the OBSERVATIONTYPE and CAMPAIGN.NAME patterns, and matches SCIENCEOBJECTIVE against a
	 * different pattern. Every filtered attribute belongs to SCIENCE_OBJECT or OBSERVATION, while
	 * the selected entity is STUDY.
	 */
	static public QueryBean createMultiFilterStudiesQueryBean() throws InvalidLiteralItemException, ParseException {
		QueryBean qb = new QueryBean();
		qb.setSelectionItems(new ArrayList<SelectionItem>() {{
			add(new EntityItem(SSAModel.getInstance().STUDY));
		}});
		qb.setSearchFilter(
				new Conjunction (
					new ArrayList<Condition>() {{
						add(new Comparison(Comparison.Type.EQ, 
								new AttributeItem(SSAModel.getInstance().SCIENCE_OBJECT.NAME), 
								new LiteralItem("Full Sun/Full Disk", LiteralType.STRING))
						);
						add(new Like(new AttributeItem(SSAModel.getInstance().OBSERVATION.SCIENCEOBJECTIVE), 
								new LiteralItem("%light%", LiteralType.STRING))
						);
						add(new Comparison(Comparison.Type.LE, 
								new AttributeItem(SSAModel.getInstance().OBSERVATION.ENDDATE), 
								new LiteralItem("2009-04-29 00:00:00", LiteralType.DATE))
						);
						add(new Comparison(Comparison.Type.GE, 
								new AttributeItem(SSAModel.getInstance().OBSERVATION.BEGINDATE), 
								new LiteralItem("2005-04-28 00:00:00", LiteralType.DATE))
						);
					}}));
		qb.setOrderByList(Arrays.asList(new OrderBy[]{
			new OrderBy(new AttributeItem(SSAModel.getInstance().STUDY.BEGINDATE), true)
		}));
		qb.setPaginationQB(PAGINATION);
		return qb;
	}
	
	/**
	 * Uses the same six conditions as createMultiFilterObservationsQueryBean, in the same order;
	 * only the selected entity and the sort attribute change to CAMPAIGN. The two condition lists
	 * are built separately, so an edit to one must be repeated in the other.
	 */
	static public QueryBean createMultiFilterCampaignsQueryBean() throws InvalidLiteralItemException, ParseException {
		QueryBean qb = new QueryBean();
		qb.setSelectionItems(new ArrayList<SelectionItem>() {{
			add(new EntityItem(SSAModel.getInstance().CAMPAIGN));
		}});
		qb.setSearchFilter(
				new Conjunction (
					new ArrayList<Condition>() {{
						add(new Comparison(Comparison.Type.EQ, 
								new AttributeItem(SSAModel.getInstance().SCIENCE_OBJECT.NAME), 
								new LiteralItem("Full Sun/Full Disk", LiteralType.STRING))
						);
						add(new Like(new AttributeItem(SSAModel.getInstance().OBSERVATION.OBSERVATIONTYPE), 
								new LiteralItem("%SM%", LiteralType.STRING))
						);
						add(new Like(new AttributeItem(SSAModel.getInstance().CAMPAIGN.NAME), 
								new LiteralItem("%Synoptic%", LiteralType.STRING))
						);
						add(new Like(new AttributeItem(SSAModel.getInstance().OBSERVATION.SCIENCEOBJECTIVE), 
								new LiteralItem("%WATCH%", LiteralType.STRING))
						);
						add(new Comparison(Comparison.Type.LE, 
								new AttributeItem(SSAModel.getInstance().OBSERVATION.ENDDATE), 
								new LiteralItem("2009-04-29 00:00:00", LiteralType.DATE))
						);
						add(new Comparison(Comparison.Type.GE, 
								new AttributeItem(SSAModel.getInstance().OBSERVATION.BEGINDATE), 
								new LiteralItem("2005-04-28 00:00:00", LiteralType.DATE))
						);
					}}));
		qb.setOrderByList(Arrays.asList(new OrderBy[]{
			new OrderBy(new AttributeItem(SSAModel.getInstance().CAMPAIGN.BEGINDATE), true)
		}));
		qb.setPaginationQB(PAGINATION);
		return qb;
	}
	
	/**
	 * A single top-level Comparison on INSTRUMENT.NAME. This method and its two siblings differ
	 * only in the selected entity, the literal and the sort attribute.
	 */
	static public QueryBean createInstrumentNameFilterObservationsQueryBean() throws InvalidLiteralItemException, ParseException {
		QueryBean qb = new QueryBean();
		qb.setSelectionItems(new ArrayList<SelectionItem>() {{
			add(new EntityItem(SSAModel.getInstance().OBSERVATION));
		}});
		qb.setSearchFilter(
				new Comparison(Comparison.Type.EQ, 
						new AttributeItem(SSAModel.getInstance().INSTRUMENT.NAME),
						new LiteralItem("CELIAS", LiteralType.STRING),
						false)
		);
		
		qb.setOrderByList(Arrays.asList(new OrderBy[]{
			new OrderBy(new AttributeItem(SSAModel.getInstance().OBSERVATION.BEGINDATE), true)
		}));
		qb.setPaginationQB(PAGINATION);
		return qb;
	}
	
	/**
	 * Uses a different instrument literal from the observation variant above; the campaign variant
	 * below uses the same literal as this one.
	 */
	static public QueryBean createInstrumentNameFilterStudiesQueryBean() throws InvalidLiteralItemException, ParseException {
		QueryBean qb = new QueryBean();
		qb.setSelectionItems(new ArrayList<SelectionItem>() {{
			add(new EntityItem(SSAModel.getInstance().STUDY));
		}});
		qb.setSearchFilter(
				new Comparison(Comparison.Type.EQ, 
						new AttributeItem(SSAModel.getInstance().INSTRUMENT.NAME),
						new LiteralItem("CDS", LiteralType.STRING),
						false)
		);
		
		qb.setOrderByList(Arrays.asList(new OrderBy[]{
			new OrderBy(new AttributeItem(SSAModel.getInstance().STUDY.BEGINDATE), true)
		}));
		qb.setPaginationQB(PAGINATION);
		return qb;
	}
	
	static public QueryBean createInstrumentNameFilterCampaignsQueryBean() throws InvalidLiteralItemException, ParseException {
		QueryBean qb = new QueryBean();
		qb.setSelectionItems(new ArrayList<SelectionItem>() {{
			add(new EntityItem(SSAModel.getInstance().CAMPAIGN));
		}});
		qb.setSearchFilter(
				new Comparison(Comparison.Type.EQ, 
						new AttributeItem(SSAModel.getInstance().INSTRUMENT.NAME),
						new LiteralItem("CDS", LiteralType.STRING),
						false)
		);
		
		qb.setOrderByList(Arrays.asList(new OrderBy[]{
			new OrderBy(new AttributeItem(SSAModel.getInstance().CAMPAIGN.BEGINDATE), true)
		}));
		qb.setPaginationQB(PAGINATION);
		return qb;
	}
	
	
	/**
	 * Unlike its two siblings, which each use one top-level Comparison, this one wraps two
	 * three-argument equalities, on INSTRUMENT.NAME and OBSERVING_MODE.NAME, in a Conjunction.
	 */
	static public QueryBean createInstrumentFilterObservationsQueryBean() throws InvalidLiteralItemException, ParseException {
		QueryBean qb = new QueryBean();
		qb.setSelectionItems(new ArrayList<SelectionItem>() {{
			add(new EntityItem(SSAModel.getInstance().OBSERVATION));
		}});
		qb.setSearchFilter(
				new Conjunction(new ArrayList<Condition>() {{
					add(new Comparison(Comparison.Type.EQ, 
									new AttributeItem(SSAModel.getInstance().INSTRUMENT.NAME),
									new LiteralItem("CELIAS", LiteralType.STRING))
					);
					add(new Comparison(Comparison.Type.EQ, 
									new AttributeItem(SSAModel.getInstance().OBSERVING_MODE.NAME),
									new LiteralItem("DPU", LiteralType.STRING))
					);
				}})
		);
		
		qb.setOrderByList(Arrays.asList(new OrderBy[]{
			new OrderBy(new AttributeItem(SSAModel.getInstance().OBSERVATION.BEGINDATE), true)
		}));
		qb.setPaginationQB(PAGINATION);
		return qb;
	}
	
	static public QueryBean createInstrumentFilterStudiesQueryBean() throws InvalidLiteralItemException, ParseException {
		QueryBean qb = new QueryBean();
		qb.setSelectionItems(new ArrayList<SelectionItem>() {{
			add(new EntityItem(SSAModel.getInstance().STUDY));
		}});
		// Selects STUDY but filters on a CDS_OBSERVATION attribute compared with an INTEGER-tagged
		// literal.
		qb.setSearchFilter(
				new Comparison(Comparison.Type.EQ,
						new AttributeItem(SSAModel.getInstance().CDS_OBSERVATION.COMPRESSION),
						new LiteralItem("2", LiteralType.INTEGER),
						false)
		);	
		qb.setOrderByList(Arrays.asList(new OrderBy[]{
			new OrderBy(new AttributeItem(SSAModel.getInstance().STUDY.BEGINDATE), true)
		}));
		qb.setPaginationQB(PAGINATION);
		return qb;
	}
	
	static public QueryBean createInstrumentFilterCampaignsQueryBean() throws InvalidLiteralItemException, ParseException {
		QueryBean qb = new QueryBean();
		qb.setSelectionItems(new ArrayList<SelectionItem>() {{
			add(new EntityItem(SSAModel.getInstance().CAMPAIGN));
		}});
		// Selects CAMPAIGN but filters on EIT_OBSERVATION.OBSERVATION_MODE compared with a STRING
		// literal.
		qb.setSearchFilter(
				new Comparison(Comparison.Type.EQ,
						new AttributeItem(SSAModel.getInstance().EIT_OBSERVATION.OBSERVATION_MODE),
						new LiteralItem("backside", LiteralType.STRING),
						false)
		);
		
		qb.setOrderByList(Arrays.asList(new OrderBy[]{
			new OrderBy(new AttributeItem(SSAModel.getInstance().CAMPAIGN.BEGINDATE), true)
		}));
		qb.setPaginationQB(PAGINATION);
		return qb;
	}
	
	/**
	 * The filter is a Disjunction holding two Conjunctions, each made of two three-argument
	 * equality Comparisons. The first branch pairs an OBSERVING_MODE.NAME value with an
	 * EIT_OBSERVATION attribute, and the second pairs an OBSERVING_MODE.NAME value with
	 * INSTRUMENT.NAME. Each inner list is filled by its own initializer while it is being
	 * constructed, before the outer initializer adds it.
	 */
	static public QueryBean createMultiInstrumentFilterObservationsQueryBean() throws InvalidLiteralItemException, ParseException {
		QueryBean qb = new QueryBean();
		qb.setSelectionItems(new ArrayList<SelectionItem>() {{
			add(new EntityItem(SSAModel.getInstance().OBSERVATION));
		}});
		qb.setSearchFilter(
				new Disjunction(new ArrayList<Condition>() {{
					add(new Conjunction(new ArrayList<Condition>() {{
						add(new Comparison(Comparison.Type.EQ, 
										new AttributeItem(SSAModel.getInstance().OBSERVING_MODE.NAME), 
										new LiteralItem("EIT", LiteralType.STRING))
						);
						add(new Comparison(Comparison.Type.EQ, 
										new AttributeItem(SSAModel.getInstance().EIT_OBSERVATION.OBSERVATION_MODE), 
										new LiteralItem("backside", LiteralType.STRING))
						);
					}}));
					add(new Conjunction(new ArrayList<Condition>() {{
						add(new Comparison(Comparison.Type.EQ, 
										new AttributeItem(SSAModel.getInstance().OBSERVING_MODE.NAME), 
										new LiteralItem("GIS", LiteralType.STRING))
						);
						add(new Comparison(Comparison.Type.EQ, 
										new AttributeItem(SSAModel.getInstance().INSTRUMENT.NAME), 
										new LiteralItem("CDS", LiteralType.STRING))
						);
					}}));
				}})
		);
		
		qb.setOrderByList(Arrays.asList(new OrderBy[]{
			new OrderBy(new AttributeItem(SSAModel.getInstance().OBSERVATION.ID), true)
		}));
		qb.setPaginationQB(PAGINATION);
		return qb;
	}
	
	/**
	 * The first Conjunction holds three conditions, adding a Like on OBSERVATION.FILENAME to two
	 * equalities, while the second holds two, so the branches need not be the same size. Results
	 * sort on STUDY.ID.
	 */
	static public QueryBean createMultiInstrumentFilterStudiesQueryBean() throws InvalidLiteralItemException, ParseException {
		QueryBean qb = new QueryBean();
		qb.setSelectionItems(new ArrayList<SelectionItem>() {{
			add(new EntityItem(SSAModel.getInstance().STUDY));
		}});
		qb.setSearchFilter(
				new Disjunction(new ArrayList<Condition>() {{
					add(new Conjunction(new ArrayList<Condition>() {{
						add(new Comparison(Comparison.Type.EQ, 
										new AttributeItem(SSAModel.getInstance().OBSERVING_MODE.NAME), 
										new LiteralItem("RCS", LiteralType.STRING))
						);
						add(new Comparison(Comparison.Type.EQ, 
										new AttributeItem(SSAModel.getInstance().INSTRUMENT.NAME), 
										new LiteralItem("SUMER", LiteralType.STRING))
						);
						add(new Like(
												new AttributeItem(SSAModel.getInstance().OBSERVATION.FILENAME),
												new LiteralItem("%1900%", LiteralType.STRING))
						);
					}}));
					add(new Conjunction(new ArrayList<Condition>() {{
						add(new Comparison(Comparison.Type.EQ, 
										new AttributeItem(SSAModel.getInstance().OBSERVING_MODE.NAME), 
										new LiteralItem("GIS", LiteralType.STRING))
						);
						add(new Comparison(Comparison.Type.EQ, 
										new AttributeItem(SSAModel.getInstance().INSTRUMENT.NAME), 
										new LiteralItem("CDS", LiteralType.STRING))
						);
						
					}}));
				}})
		);
		
		qb.setOrderByList(Arrays.asList(new OrderBy[]{
			new OrderBy(new AttributeItem(SSAModel.getInstance().STUDY.ID), true)
		}));
		qb.setPaginationQB(PAGINATION);
		return qb;
	}
	/**
	 * Uses the same Disjunction as the observation variant, branch for branch, but sorts on
	 * CAMPAIGN.NUMBER. Every other factory here that selects CAMPAIGN sorts on CAMPAIGN.BEGINDATE
	 * instead.
	 */
	static public QueryBean createMultiInstrumentFilterCampaignsQueryBean() throws InvalidLiteralItemException, ParseException {
		QueryBean qb = new QueryBean();
		qb.setSelectionItems(new ArrayList<SelectionItem>() {{
			add(new EntityItem(SSAModel.getInstance().CAMPAIGN));
		}});
		qb.setSearchFilter(
				new Disjunction(new ArrayList<Condition>() {{
					add(new Conjunction(new ArrayList<Condition>() {{
						add(new Comparison(Comparison.Type.EQ, 
										new AttributeItem(SSAModel.getInstance().OBSERVING_MODE.NAME), 
										new LiteralItem("EIT", LiteralType.STRING))
						);
						add(new Comparison(Comparison.Type.EQ, 
										new AttributeItem(SSAModel.getInstance().EIT_OBSERVATION.OBSERVATION_MODE), 
										new LiteralItem("backside", LiteralType.STRING))
						);
					}}));
					add(new Conjunction(new ArrayList<Condition>() {{
						add(new Comparison(Comparison.Type.EQ, 
										new AttributeItem(SSAModel.getInstance().OBSERVING_MODE.NAME), 
										new LiteralItem("GIS", LiteralType.STRING))
						);
						add(new Comparison(Comparison.Type.EQ, 
										new AttributeItem(SSAModel.getInstance().INSTRUMENT.NAME), 
										new LiteralItem("CDS", LiteralType.STRING))
						);
						
					}}));
				}})
		);
		
		qb.setOrderByList(Arrays.asList(new OrderBy[]{
			new OrderBy(new AttributeItem(SSAModel.getInstance().CAMPAIGN.NUMBER), true)
		}));
		qb.setPaginationQB(PAGINATION);
		return qb;
	}

}
