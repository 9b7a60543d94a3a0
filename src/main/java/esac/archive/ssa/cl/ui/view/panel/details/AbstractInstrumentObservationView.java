/*
 * Builds a Swing panel that shows one observation's attributes as label/value rows and, below
 * them, a column of clickable postcard thumbnails. The constructor stores the main UI object, the
 * observation and the postcard list, then builds the postcard panel before initViewComponent lays
 * out the details panel and the postcard panel. Detail rows come from a fixed common set followed
 * by the list from getObservationDetails, with one running index that picks each row's background.
 * A press on a thumbnail reaches showWindowPostCard through a proxy listener, which passes the
 * URL, the whole list and the observation id to the main object.
 */
package esac.archive.ssa.cl.ui.view.panel.details;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import esac.archive.ssa.cl.ui.controller.UIConfig;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.ProxyListener;
import esac.archive.ssa.cl.ui.helper.Utils;
import esac.archive.ssa.cl.ui.view.component.PostCardItem;
import esac.archive.ssa.cl.ui.view.helper.ViewUtils;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;
import esac.archive.ssa.common.umlmodel.SSAModel;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.UIManager;

public class AbstractInstrumentObservationView extends JPanel {


	private static final long serialVersionUID = -8847226958766434383L;	

	protected static final SSAModel SSAMODEL = SSAModel.getInstance();	
	protected static final CellConstraints cc = new CellConstraints();

	private UISoho mainObject;
	private ObservationTO observation;
	private List postcards;
	private JPanel panelPostcards;

	public AbstractInstrumentObservationView(UISoho mainObject, ObservationTO observation, List postcards) {	   			
		super();
		setMainObject(mainObject);
		setObservation(observation);
		setPostcards(postcards);	
		// This must run before initViewComponent, which adds panelPostcards to the layout and
		// would otherwise find it still null.
		createPostcardsPanel();
		initViewComponent();
	}

	/**
	 * Holds one label/value pair, and each instance becomes one row of the details panel.
	 */
	protected class DetailsModel {

		String attribute; 
		String value; 

		public DetailsModel (String attribute, String value) {
			setAttribute(attribute);
			setValue(value);
		}

		public String getAttribute() {
			return attribute;
		}
		public void setAttribute(String attribute) {
			this.attribute = attribute;
		}
		public String getValue() {
			return value;
		}
		public void setValue(String value) {
			this.value = value;
		}	
	}

	// ----------------> View componets creation

	/**
	 * Create View components
	 */
	public void initViewComponent() {
		// Three columns put 15-pixel margins around a centred content column. Five rows hold a
		// gap, the details (top-aligned, not growing), a 40-pixel spacer, the postcards
		// (top-aligned, taking any extra height) and a closing gap.
		setLayout(
				new FormLayout(
						new ColumnSpec[] { 
								new ColumnSpec(Sizes.pixel(15)),
								new ColumnSpec(ColumnSpec.CENTER, Sizes.PREFERRED, 1),	 		    
								new ColumnSpec(Sizes.pixel(15))			        				
						},
						new RowSpec[] { 
								FormFactory.UNRELATED_GAP_ROWSPEC,
								new RowSpec( RowSpec.TOP, Sizes.PREFERRED, 0),	 
								new RowSpec(  Sizes.pixel(40)),	 
								new RowSpec( RowSpec.TOP, Sizes.PREFERRED, 1),	 	 
								FormFactory.UNRELATED_GAP_ROWSPEC
						})
						);		    	   	
		// Column 2 is the content column, row 2 is the details row, and row 4 comes after the
		// spacer.
		add( createDetailsPanel(),cc.xy(2, 2));			
		add( panelPostcards,cc.xy(2, 4));			
	}


	/**
	 * Create panel with all the details from of the observation
	 *
	 */
	private JPanel createDetailsPanel () {
		DetailsModel dataUnit;	
		JPanel detailsPanel = new JPanel();

		// A single growing column with no rows declared, because DefaultFormBuilder.append adds a
		// row for each appended item.
		FormLayout layout = new FormLayout("pref:grow","");
		DefaultFormBuilder builder = new DefaultFormBuilder(layout,detailsPanel);
		detailsPanel.setBorder(ViewUtils.createPanelBorderWithTopTitle (getDetailsPanelTitle()));

		// The common rows start at index 0 and the method returns the next free index, so
		// instrument rows carry on the numbering: 14 common rows use 0 to 13, and the first
		// instrument row gets 14.
		int cont = addCommonObservationDetails(builder, 0);

		List data = getObservationDetails();
		Iterator it = data.iterator();
		while (it.hasNext()) {
			// Each element is cast to DetailsModel, so an overriding getObservationDetails must
			// return a list holding only that type.
			dataUnit = (DetailsModel) it.next();
			builder.append(createDetailsItemPanel(dataUnit, cont++));
		}

		return builder.getPanel();						
	}

	private String getDetailsPanelTitle () {
		return MessageFormat.format("{0} Observation Details [{1}]", getInstrumentName(), Utils.formatString(getObservation().getId()));		
	}

	/**
	 * These two overridable hooks supply the title's instrument name and the extra rows shown
	 * after the common ones.
	 */
	protected String getInstrumentName () {		
		return null; 
	}

	protected List getObservationDetails () {
		return null ;
	}

	/**
	 * Add detals common for all observation details
	 * 
	 */
	private int addCommonObservationDetails(DefaultFormBuilder builder, int cont) {

		List data = new ArrayList();

		ObservationTO observation = getObservationParent();
		// The id, science object, file size and wavelength range go through Utils.formatString,
		// while most other fields are shown as returned.
		data.add(new DetailsModel ("Id:", Utils.formatString(observation.getId())));		
		data.add(new DetailsModel ("Instrument:", observation.getInstrumentName())); 
		data.add(new DetailsModel ("Observatory:", observation.getObservatoryName())); 
		data.add(new DetailsModel ("Obs Mode:", observation.getObservingMode())); 
		data.add(new DetailsModel ("Obs Type:", observation.getObservationType())); 
		data.add(new DetailsModel ("Object:", Utils.formatString(observation.getScienceObject())));
		data.add(new DetailsModel ("Objective:", observation.getScienceObjective())); 
		data.add(new DetailsModel ("Proc Level:", observation.getProcessingLevel()));		
		data.add(new DetailsModel ("Begin Date:", Utils.formatDate(observation.getBeginDate()))); 
		data.add(new DetailsModel ("End Date:", Utils.formatDate(observation.getEndDate()))); 
		data.add(new DetailsModel ("File Name:", observation.getFileName()));
		data.add(new DetailsModel ("File Format:", observation.getFileFormat()));
		// The second argument is a MessageFormat-style pattern, so a value is shown followed by
		// its unit, such as "byte" or "Angstrom".
		data.add(new DetailsModel ("File Size:", Utils.formatString(observation.getFileSize(),"{0} byte")));
		data.add(new DetailsModel ("Wave Range:", Utils.formatString(observation.getWavelengthRange(),"{0} Angstrom"))); 		

		Iterator it = data.iterator();
		while (it.hasNext()) {
			DetailsModel dataUnit = (DetailsModel) it.next();
			builder.append(createDetailsItemPanel (dataUnit, cont++));
		}

		return cont;
	}


	/**
	 * Create Postcards panel view
	 */
	protected void createPostcardsPanel() {	
		// An empty panel is created even when there are no postcards, so initViewComponent always
		// has a component to add.
		panelPostcards = new JPanel();

		if ((getPostcards() == null || getPostcards().isEmpty())) {
			return;
		}

		DefaultFormBuilder builder = new DefaultFormBuilder(new FormLayout("pref:grow",""),panelPostcards);

		PostCardItem cardItem;
		Iterator it = getPostcards().iterator();
		while (it.hasNext()) {
			// Elements are cast to URL, so the postcard list must hold only URLs.
			URL postCard = (URL) it.next();
			// Each thumbnail gets its own listener bound to its own URL, which is how a press
			// knows which postcard to open.
			cardItem  = new PostCardItem(postCard, UIConfig.INSTANCE.getSmallPostcardDimension(), createListenerToShowPostcardView(postCard)); 
			builder.append(cardItem);

		}
	}


	private MouseListener createListenerToShowPostcardView(URL postCard) {					
		// The proxy names showWindowPostCard on this view and supplies the postcard URL as an
		// extra argument, which matches that method's second parameter; renaming the method would
		// break this string reference.
		return  (MouseListener) ProxyListener.makeProxy(this,"showWindowPostCard", MouseListener.class, new Object[]{postCard});		           		        	    	
	}	    


	/**
	 * Create a panel with an observation attribute and its value
	 * @param item  DetailsModel, contains an attribute and its value
	 * @param index Number of item for coloring the background 
	 * @return  Panel with an attribute and its value
	 */
	private JPanel createDetailsItemPanel (DetailsModel item, int index) {	
		JPanel itemPanel = new JPanel();

		// Columns are a gap, a right-aligned 50-dialog-unit label column that never grows, another
		// gap, and a left-aligned value column that takes the extra width.
		itemPanel.setLayout(
				new FormLayout(				
						new ColumnSpec[] { 
								FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
								new ColumnSpec(ColumnSpec.RIGHT, Sizes.dluX(50), 0), 
								FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
								new ColumnSpec(ColumnSpec.LEFT,Sizes.MINIMUM, 1),	 	        				
						},
						new RowSpec[] { 
								FormFactory.DEFAULT_ROWSPEC
						})
						);

		// attribute and value		
		itemPanel.add(ViewUtils.createLabelTitleTableS(item.getAttribute()),cc.xy(2, 1)); 
		itemPanel.add(ViewUtils.createLabel(item.getValue()), cc.xy(4, 1)); 		
		// The running index passed in decides this row's background colour through ViewUtils.
		itemPanel.setBackground( ViewUtils.getColorBackgroundItemPanel(index));				

		return itemPanel;
	}		



	//------------------------------------------------> Getters and Setters

	public ObservationTO getObservation() {
		return observation;
	}

	public void setObservation(ObservationTO observation) {
		this.observation = observation;
	}	

	/**
	 * Returns the same field as getObservation, and both the common details and the id sent on a
	 * postcard press read through it.
	 */
	public ObservationTO getObservationParent() {
		return observation;
	}

	public List getPostcards() {
		return postcards;
	}

	public void setPostcards(List postcards) {
		this.postcards = postcards;
	}	

	public UISoho getMainObject() {
		return mainObject;
	}

	public void setMainObject(UISoho mainObject) {
		this.mainObject = mainObject;
	}	

	protected Color getColorBackground() {
		return UIManager.getColor("Table.backgroundodd");       	
	}

	/**
	 * Show postcard
	 * @param e
	 * @param postCard
	 */
	public void showWindowPostCard(MouseEvent e, URL postCard) {
		// The proxy may forward every MouseListener callback, so only presses act, and releases,
		// clicks, enters and exits are ignored.
		if (MouseEvent.MOUSE_PRESSED != e.getID())
			return;	    	

		// The full list and observation id go along with the chosen URL, so the main object can
		// show this postcard among the observation's others.
		getMainObject().showPostcardView(postCard, getPostcards(), getObservationParent().getId());
	}	

}// class
