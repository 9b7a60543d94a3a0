/*
 * Renders observation search results as rows of a tabular results view. The title row holds
 * selection, shopping and send-to controls. Each item row holds a checkbox, download and details
 * buttons, a show/hide button and a hidden overview sub-panel. getSchematicData returns four cell
 * values in the same order as the keys of createTitleMap, and both row builders place the
 * show/hide button after those four column pairs. Details are fetched by a SwingWorker handed to a
 * thread pool: work calls ActionHandler, and update pushes the result into the details view.
 */
package esac.archive.ssa.cl.ui.view.panel;

import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.RetrievalBeanFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.interfaces.common.resultbean.IResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.ActionHandler;
import esac.archive.ssa.cl.ui.helper.Constants;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.model.ResultViewSignature;
import esac.archive.ssa.cl.ui.model.ResultViewSignatureType;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;
import esac.archive.ssa.common.entitymodel.SSAModel;
import esac.archive.ssa.common.model.transferobjects.CampaignTO;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;
import esac.archive.ssa.common.model.transferobjects.StudyTO;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;

public class TabularObservationsResultsView extends TabularResultsView {

	private static final long serialVersionUID = 4421088890385561734L;

	/**
	 * Holds the most recent details worker; each getDetails call replaces it with a new one.
	 */
	private SwingWorker workerTask;

	// ****************************************
	// Constant
	// ****************************************
	protected static final String COLUMNS_LAYOUT = "4dlu, 10dlu, 4dlu, 10dlu, 4dlu, 10dlu, 4dlu," 
		+ "__DATA_COLUMNS__" + ", 10dlu, 4dlu";
	/**
	 * Eight specs forming four pairs, each a fixed-width left-aligned data column followed by a
	 * growing spacer; one pair per title entry, which is why column positions are computed as
	 * count * 2. COLUMNS_LAYOUT carries a __DATA_COLUMNS__ marker between its leading control
	 * columns and its trailing 10dlu column.
	 */
	private static final String DATA_COLUMNS_LAYOUT = "left:45dlu, max(pref;4dlu):grow, left:55dlu," +
	" max(pref;4dlu):grow, left:95dlu, max(pref;4dlu):grow, left:80dlu, max(pref;4dlu):grow";

	// ****************************************
	// Constructor
	// ****************************************
	public TabularObservationsResultsView(UISoho mainObj, IResultBean resultBean,
			Observer observer, List orderByList) {

		// Nothing observation-specific is set here; all construction is inherited.
		super(mainObj, resultBean, observer, orderByList);
	}   


	// *************************************************
	// Creation of the first node for each result cell
	// *************************************************	
	@Override
	protected JPanel createTitleTable() {
		// Controls go in columns 2, 4 and 6, the three 10dlu columns of COLUMNS_LAYOUT, after the
		// superclass has built the title cells.
		JPanel titlePanel = super.createTitleTable();

		// Global Show Hide
		setGlobalShowHideButton();

		titlePanel.add(createTopCheckBoxItem(),   cc.xy(1 + 1, 1));    
		titlePanel.add(createShoppingSelectedButton(), cc.xy(1 + 3, 1));
		titlePanel.add(createSendToButton(),           cc.xy(1 + 5, 1));	
		// The global show/hide button is set up above before it is fetched here; with four title
		// entries it sits 8 columns past firstColumnData, just after the last data/spacer pair.
		titlePanel.add(getGlobalShowHideButton(), cc.xy(firstColumnData + getTitleMap().size() * 2,1));

		return titlePanel;

	}



	// ****************************************************
	// Creation of the second node for each item of the result cell
	// ****************************************************	
	@Override
	protected void fillSchematicData(JPanel item, ResultBeanItem resultbeanitem, int i, List schematicData) {

		// The superclass fills the data cells first; the per-item controls below share row 2 with
		// them.
		super.fillSchematicData(item, resultbeanitem, i, schematicData);

		item.add(createCheckBoxItem(resultbeanitem, i), cc.xy(1 + 1, 2));    
		item.add(createDownloadButton(resultbeanitem),  cc.xy(1 + 3, 2));		
		item.add(createDetailsButton(resultbeanitem),   cc.xy(1 + 5, 2));		
		// The column uses schematicData.size(), not the title map, so an observation row (four
		// values) lines up with the title's show/hide button, while an empty list puts it at
		// firstColumnData itself.
		item.add(createShowSubPanelButton(createShowHideListener(i)), cc.xy(firstColumnData + schematicData.size() * 2, 2));	
	}


	// ****************************************
	// FOR TitleTable and DataTable
	// ****************************************

	public List getSchematicData(ResultBeanItem resultBeanItem) {


		// Items that are not observations yield no cells rather than failing.
		if (!(resultBeanItem instanceof ObservationTO)) 
			return new ArrayList();

		ObservationTO observationTO = (ObservationTO) resultBeanItem;

		List values = new ArrayList();
		values.add( observationTO.getInstrumentName() );

		String detector = observationTO.getObservingMode();
		// The instrument name is compared case-insensitively and must be non-null here. The
		// observing mode is replaced by its mapped detector name only when the map holds that key;
		// otherwise the raw mode is shown.
		if(observationTO.getInstrumentName().equalsIgnoreCase("celias") &&
				Constants.CeliasDetectorMap.containsKey(detector)){
			detector=Constants.CeliasDetectorMap.get(detector);
		}
		else if(observationTO.getInstrumentName().equalsIgnoreCase("sumer") &&
				Constants.SumerDetectorMap.containsKey(detector)){
			detector=Constants.SumerDetectorMap.get(detector);
		}
		// The values are added in the same order as the keys of createTitleMap: instrument,
		// detector, observation type, begin date.
		values.add(detector);
		values.add( observationTO.getObservationType() );

		values.add( SsaUtils.formatDate(observationTO.getBeginDate()) );


		return values;    
	}


	// ****************************************
	// createSubPanel
	// ****************************************

	/**
	 * 
	 * This method creates the overview panel with all the information associated to the current Observation
	 * 
	 */
	@Override
	public void createOverviewDataPanel(JPanel item, ResultBeanItem resultBeanItem, int i) {



		// A non-observation item gets no overview panel at all.
		if (!(resultBeanItem instanceof ObservationTO)) 
			return;

		ObservationTO observationTO = (ObservationTO) resultBeanItem;


		// Nine columns and seventeen rows: labels sit in columns 2 and 6 and values in 4 and 8 on
		// even rows 2 to 16, and long values use xywh(4,row,5,1) to span columns 4 through 8.
		FormLayout detailsLayout = new FormLayout(
				"5dlu, right:min(50dlu;pref), 4dlu, min(85dlu;pref), max(pref;2dlu):grow," +
				"right:pref, 4dlu, pref, 5dlu",
				"4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref," +
				" 4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu");
		detailsLayout.setColumnGroups(new int[][] {{2, 6}, {4, 8}});		// Specify that columns 2, 6 and 4,8 have the same width.
		JPanel	obsOverviewPanel = new JPanel(detailsLayout);			

		// A campaign reached through the study takes precedence; the observation's own campaign is
		// the fallback, and campaignTO stays null if neither exists.
		CampaignTO campaignTO = null;
		StudyTO studyTO = observationTO.getStudy();
		if(observationTO.getStudy() != null && observationTO.getStudy().getCampaign() != null) {
			campaignTO = observationTO.getStudy().getCampaign();
		} else if(observationTO.getCampaign() != null) {
			campaignTO = observationTO.getCampaign();
		}

		obsOverviewPanel.add( ComponentFactory.createBoldItalicLabel("Obs Id:"), cc.xy(2,2));
		obsOverviewPanel.add( ComponentFactory.createLabel(SsaUtils.formatString(observationTO.getId())), cc.xy(4,2));

		obsOverviewPanel.add( ComponentFactory.createBoldItalicLabel("End Date:"), cc.xy(6,2));
		obsOverviewPanel.add( ComponentFactory.createLabel(SsaUtils.formatDate(observationTO.getEndDate())), cc.xy(8,2));




		// With a known campaign, the label becomes a button that calls doExecuteSubQuery on the
		// results container with a CAMPAIGN signature keyed by the campaign number; otherwise a
		// plain label is shown.
		if( campaignTO != null) {
			ResultViewSignature viewSignatureC = new ResultViewSignature(ResultViewSignatureType.CAMPAIGN,  campaignTO.getNumber());			

			JButton datasetButton = ComponentFactory.createIconButtonWithBoldItalicLabel( 
					SsaUtils.getPathImage("up_arrow.png"),
					"Campaign:", "Show Campaign Associated", 
					getResultsViewContainer(), "doExecuteSubQuery", new Object[] {viewSignatureC});
			obsOverviewPanel.add( datasetButton, cc.xy(2,4));
		} else {
			obsOverviewPanel.add( ComponentFactory.createBoldItalicLabel("Campaign:"), cc.xy(2,4));
		}
		// A null text is passed through when there is no campaign, unlike the Object and Study
		// fields below, which fall back to an empty string.
		obsOverviewPanel.add( ComponentFactory.createLabel( campaignTO != null ? campaignTO.getName() : null ), 
				cc.xywh(4,4,5,1));

		obsOverviewPanel.add( ComponentFactory.createBoldItalicLabel("Objective:"), cc.xy(2,6));
		obsOverviewPanel.add( ComponentFactory.createLabel( observationTO.getScienceObjective() ), 
				cc.xywh(4,6,5,1));


		obsOverviewPanel.add( ComponentFactory.createBoldItalicLabel("Proc Level:"), cc.xy(2,8));	
		obsOverviewPanel.add( ComponentFactory.createLabel( observationTO.getProcessingLevel() ), 
				cc.xy(4,8));

		obsOverviewPanel.add( ComponentFactory.createBoldItalicLabel("Observatory:"), cc.xy(6,8));
		obsOverviewPanel.add( ComponentFactory.createLabel( observationTO.getObservatoryName() ), 
				cc.xy(8,8));



		obsOverviewPanel.add( ComponentFactory.createBoldItalicLabel("Wavelength:"), cc.xy(2,10));	
		obsOverviewPanel.add( ComponentFactory.createLabel( 
				SsaUtils.formatString(observationTO.getWavelengthRange()) ), 
				cc.xy(4,10));

		obsOverviewPanel.add( ComponentFactory.createBoldItalicLabel("Calibrated:"), cc.xy(6,10));
		// A missing calibration flag is shown as "N/A" instead of an empty label.
		obsOverviewPanel.add( ComponentFactory.createLabel( 
				observationTO.getCalibrated() != null ? observationTO.getCalibrated().toString() : "N/A" ), 
				cc.xy(8,10));



		obsOverviewPanel.add( ComponentFactory.createBoldItalicLabel("Object:"), cc.xy(2,12));
		obsOverviewPanel.add( ComponentFactory.createLabel( 
				observationTO.getScienceObject() == null ? "" : observationTO.getScienceObject() ), 
				cc.xy(4,12));



		// The study signature carries the study oid plus a caption made of the study id and
		// instrument, e.g. id 12 and instrument SUMER give "12 (SUMER)".
		if( studyTO != null) {
			ResultViewSignature viewSignatureSt = new ResultViewSignature(ResultViewSignatureType.STUDY,  
					studyTO.getStudyOid(), studyTO.getId() + " (" + observationTO.getInstrumentName() + ")" );			

			JButton datasetButton = ComponentFactory.createIconButtonWithBoldItalicLabel( 
					SsaUtils.getPathImage("up_arrow.png"),
					"Study:", "Show Study Associated", 
					getResultsViewContainer(), "doExecuteSubQuery", new Object[] {viewSignatureSt});
			obsOverviewPanel.add( datasetButton, cc.xy(6,12));
		} else {
			obsOverviewPanel.add( ComponentFactory.createBoldItalicLabel("Study:"), cc.xy(6,12));
		}
		obsOverviewPanel.add( ComponentFactory.createLabel( 
				studyTO == null ? "" : studyTO.getName() ), cc.xy(8,12));



		obsOverviewPanel.add( ComponentFactory.createBoldItalicLabel("Data Type:"), cc.xy(2,14));	
		obsOverviewPanel.add( ComponentFactory.createLabel( observationTO.getFileFormat() ), 
				cc.xy(4,14));

		obsOverviewPanel.add( ComponentFactory.createBoldItalicLabel("File Size:"), cc.xy(6,14));
		obsOverviewPanel.add( ComponentFactory.createLabel( 
				SsaUtils.formatString( observationTO.getFileSize(), "{0} bytes") ), cc.xy(8,14));



		obsOverviewPanel.add( ComponentFactory.createBoldItalicLabel("File Name:"), cc.xy(2,16));	
		obsOverviewPanel.add( ComponentFactory.createLabel( observationTO.getFileName() ), 
				cc.xywh(4,16,5,1));



		// The panel starts hidden, is named "subPanel", and takes the alternating background for
		// row index i.
		obsOverviewPanel.setVisible(false);
		obsOverviewPanel.setName("subPanel");
		obsOverviewPanel.setBackground(ViewUtils.getRevertColorBackgroundItemPanel(i));			
		obsOverviewPanel.setBorder(ViewUtils.createDefaultBorder());

		// Placed in row 3 under the item, spanning two columns per title entry (8 for four
		// titles), so it covers exactly the data area.
		item.add(obsOverviewPanel, cc.xywh(firstColumnData, 3, getTitleMap().size() * 2,1));		
	}



	@Override
	protected RetrievalElement createRetrievalElement() {
		// The current item is cast to ObservationTO without a check; its id becomes the
		// OBSERVATION_OID retrieval element.
		Integer obsId = ((ObservationTO)getCurrentResultBeanItem()).getId();
		RetrievalElement retElem = RetrievalBeanFactory.createRetrievalElement( "OBSERVATION_OID", 
				SsaUtils.formatInteger(obsId));
		return retElem;
	}

	public void createTitleMap() {
		// LinkedHashMap keeps insertion order, which fixes the column order; Instrument and
		// Detector carry no model field, the other two carry SSAModel observation fields.
		Map title = new LinkedHashMap();
		title.put("Instrument",       null);
		title.put("Detector",        null); 
		title.put("Observation Type",        SSAModel.getInstance().OBSERVATION.OBSERVATIONTYPE);
		title.put("Begin Date",     SSAModel.getInstance().OBSERVATION.BEGINDATE);	

		setTitleMap(title);

	}


	public String getColumnsLayout() {
		return COLUMNS_LAYOUT;
	}

	public String getDataColumnsLayout() {
		return DATA_COLUMNS_LAYOUT;
	}



	/**
	 * The ActionEvent is ignored; the call only narrows the item type to ObservationTO before
	 * delegating.
	 */
	public void addToShoppingList(ActionEvent e, ObservationTO resultbeanitem) {
		super.addToShoppingList(resultbeanitem);
	}


	/**
	 * The ActionEvent is ignored and the download is delegated unchanged.
	 */
	public void  doDirectDownloadData(ActionEvent e, ObservationTO resultbeanItem) {
		super.doDirectDownloadData(resultbeanItem);
	}


	public void getDetails(ActionEvent e, ObservationTO resultbeanitem) {		
		// A fresh worker is built per request and handed to the thread pool under the label "Get
		// Details".
		workerTask = createSwingWorkerAssociatedToGetDetails(resultbeanitem);			
		SsaUtils.assignTaskToThreadPool(workerTask, getMainObject().getAssociatedFrame(),  "Get Details");
	}
	
	private SwingWorker createSwingWorkerAssociatedToGetDetails(final ObservationTO resultbeanitem) {
		// work stores the ActionHandler result in results, and update reads results[0] as a result
		// bean whose first item is the observation and results[1] as the list passed to the
		// details view.
		SwingWorker task = new SwingWorker(getCastedMainObject().getGlobalComponents(), this)  {
			
			private Object[] results;
			
			@Override
			public void init() {
				// Default setup with no extra arguments.
				super.defaultInit(null, null);	
			}


			@Override
			public void finish() {
				// Default teardown with no extra arguments.
				super.defaultFinish(null, null);
			}

			@Override
			public void work() throws Exception {
				results = ActionHandler.doGetObservationDetails(resultbeanitem, getCastedMainObject().getCurrentUser());												
			}

			@Override
			public void update() {
				// Any failure while unpacking results, such as an empty item list or an unexpected
				// type, is reported through showError instead of propagating.
				try {

					ObservationTO obs = (ObservationTO) ((IResultBean)results[0]).getResultBeanItems().get(0);
					getCastedMainObject().getResultDetailsView().updatePanel(obs, (List)results[1]);
					getCastedMainObject().showResultsDetailsView();

				} catch (Exception e) {
					showError(e);
				}
			}
			
			public void showError(Exception e) {
				// The error dialog is titled "Getting Observation Details" and attached to the
				// main frame.
				SsaViewUtils.showError(e, "Getting Observation Details", getCastedMainObject().getAssociatedFrame());
			}
			
		};
		
		return task;
	}

}
