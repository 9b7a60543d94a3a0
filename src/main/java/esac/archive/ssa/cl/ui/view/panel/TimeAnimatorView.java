package esac.archive.ssa.cl.ui.view.panel;

import com.jgoodies.binding.list.SelectionInList;
import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.ButtonBarFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.AppContextProcessingException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.BuildingException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.DateUtils;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.ProxyListener;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractValidatedView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.DateRangeItem;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observable;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.interfaces.common.model.exceptions.AuthorizationException;
import esac.archive.absi.interfaces.common.model.exceptions.QuotaExceededException;
import esac.archive.absi.interfaces.common.model.exceptions.RemoteServiceException;
import esac.archive.absi.modules.cl.animation.Animator;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.absi.modules.common.retrievalresultbean.RetrievalResultbean;
import esac.archive.ssa.cl.ui.controller.SohoAnimatorContextualMenuFactory;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.ActionHandler;
import esac.archive.ssa.cl.ui.helper.Constants;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.model.MagicAnimatorModel;
import esac.archive.ssa.cl.ui.model.TimeAnimatorModel;
import esac.archive.ssa.cl.ui.validator.TimeAnimatorValidator;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;
import esac.archive.ssa.common.model.exceptions.MaxResultsExceededException;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.springframework.remoting.RemoteAccessException;

/**
 * The <b>TimeAnimatorView</b> class implements the view used for Soho Time Animator queries.
 * 
 * 
 */

public class TimeAnimatorView extends AbstractValidatedView implements Observer{
	
	/**
	 * Generated UID
	 */
	private static final long serialVersionUID = -4484141580592314965L;

	// LAYOUT
	private static CellConstraints cc = new CellConstraints();
	
	/****************************************************************************/
	// LAYOUT RELATED DEFINES
	
	private static FormLayout ROW_TABLE_LAYOUT = new FormLayout("20dlu, left:pref:grow," +
			" max(pref;4dlu):grow, left:pref:grow, max(pref;4dlu):grow, left:pref:grow,20dlu",
			"pref");

	/**
	 * Holds the results of the last search, per filter
	 */
	private Map<String, RetrievalResultbean> mapResults;

	/**
	 * Holds the map associated to the animators which are open
	 */
	private Map<String,Animator> mapCurrentAnimators;
	
	/**
	 * Animators opened from previous searches
	 */
	private List<Animator> oldAnimators;
	
	/**
	 * Holds association between animator type and its associated button
	 */
	private Map mapButtonsAssociatedToAnimators;
	
	/**
	 * Holds a reference to a Swing worker task.
	 */
	private SwingWorker workerTask;
	
	/**
	 * Holds the counters associated to each type of Animator, needed to distinguish between several
	 * opened windows of the same type
	 */
	private Map<String, Integer> animatorsCounters = null;
	
	//Swing components
	private JPanel tableResultsPanel;
	
	private JButton buttonClear, buttonExecuteQuery, buttonCancelQuery, buttonCloseAnimators;
		
	private DateRangeItem dateRangeView;
	
	private JList listInstrument;
	
	private JComboBox comboResolution;
	
	private JComboBox comboMaxImagesNumber;
	
	
	/**
	 * ANIMATOR UI views constructor
	 * 
	 * @param mainObject The Soho User interface main object
	 */
	public TimeAnimatorView(UISoho mainObject) {
		// init view members
		super(mainObject, "Time Animator", new TimeAnimatorModel(), new TimeAnimatorValidator());
		
	}
	
	
	// Action Methods

	/**
	 * It cancels the retrieval postcard action
	 * 
	 * @param e Button event
	 */
	public void cancelQuery(ActionEvent e) {
		doCancel();
	}
	
	/**
	 * It cancels the retrieval postcard action
	 * 
	 * @param e The Key event
	 */
	public void cancelQuery(KeyEvent e) {
		doCancel();
	}
	
	
	/**
	 * Cleanse form components
	 * 
	 * @param e The event generated by any component
	 */
	public void clean(ActionEvent e) {
		doClean();
	}  
	
	/**
	 * Cleanse form components
	 * 
	 * @param e The key event generated by any keyboard shortcut
	 */
	public void clean(KeyEvent e) {
		doClean();
	} 
	
	
	/**
	 * Cleanse results panel
	 * 
	 */
	private void cleanResults(){
		tableResultsPanel.removeAll();
		tableResultsPanel.setBorder(null);
		if(mapButtonsAssociatedToAnimators != null){
			mapButtonsAssociatedToAnimators.clear();
		}
		
		//keep track of the animators opened so far, they are no longer current
		if(mapCurrentAnimators != null && !mapCurrentAnimators.isEmpty()){
			if(oldAnimators == null){
				oldAnimators = new ArrayList<Animator>();
			}
			Iterator<String> it = mapCurrentAnimators.keySet().iterator();
			while(it.hasNext()){
				Animator entry = mapCurrentAnimators.get(it.next());
				oldAnimators.add(entry);
			}
		}
		// Current animators were moved to oldAnimators above and the button map was cleared.
		// Setting this to null makes a later close of those windows follow the oldAnimators path,
		// which touches no button.
		mapCurrentAnimators = null;
		validate();
	}
	
	/**
	 * Close all animators which are currently opened by this view
	 * 
	 * @param e The event generated by any component
	 */
	public void closeAllAnimators(ActionEvent e) {
		doCloseAllAnimators();
	}  
	
	/**
	 * Close all animators which are currently opened by this view
	 * 
	 * @param e The key event generated by any keyboard shortcut
	 */
	public void closeAllAnimators(KeyEvent e) {
		doCloseAllAnimators();
	} 
	
	/**
	 * Used for managing closing some animator
	 * 
	 * @param e A WindowEvent object
	 * @param animator The animator associated to the current action
	 * @param keyFilter The filter associated to the current animator
	 */
	public void closeAnimator(WindowEvent e, Animator animator, String keyFilter){
		
		//enable 'play animator' button
		if(WindowEvent.WINDOW_CLOSED != e.getID()){
			//we're only interested in the WINDOW_CLOSED event associated to this window
			return;
		}
		
		//Configure the button to the instrument / filter for which it should be enabled when
		//clicking
		if(oldAnimators != null && oldAnimators.contains(animator)){
			//deal with animator!
			oldAnimators.remove(animator);
			// Animators left over from an earlier search no longer own a button or a counter slot,
			// so they are only dropped from the list here.
			return;
		}
		if(mapCurrentAnimators != null && mapCurrentAnimators.containsValue(animator)){
			// The animator is still current, so its filter frees one counter slot and its play
			// button is enabled again, allowing one new window for that filter.
			mapCurrentAnimators.remove(keyFilter);
			getCounter(keyFilter, true);
			((JButton)mapButtonsAssociatedToAnimators.get(keyFilter)).setEnabled(true);
			return;
		}
	}
	
		
	
	/**
	 * Configure auxiliar components
	 * 
	 */
	private void configureComponents() {
		
		
		listInstrument.addListSelectionListener(new ListSelectionListener() {
	        public void valueChanged(ListSelectionEvent e) {
	            Object[] selectedInstruments = ((JList)e.getSource()).getSelectedValues();
	            // "All" is the first list entry. When other entries are selected with it, it is
	            // deselected so "All" is never combined with specific filters. The deselection
	            // fires this listener again.
	            if((selectedInstruments.length > 1) && (selectedInstruments[0].equals("All"))){
	            	listInstrument.removeSelectionInterval(0,0);
	            }
	            // The selection is read again because the line above may have changed it.
	            List tmpInstruments = Arrays.asList(listInstrument.getSelectedValues());
				getCastedModel().setFilters(tmpInstruments); 	            
	          
	        }
	    });	
       
		// Cancel stays disabled until a search worker enables it.
		buttonCancelQuery.setEnabled(false);
		
		
		Calendar calendar = Calendar.getInstance();
		// The default range runs from the start of the day two days ago to the end of yesterday.
		// doClean applies the same range.
		dateRangeView.setDates(DateUtils.setBeginningOfDay(DateUtils.getNDaysLater(calendar.getTime(), -2)), 
				DateUtils.setEndOfDay(DateUtils.getNDaysLater(calendar.getTime(), -1)));		
		
		
		//ensure the Panel keeps the focus
		setRequestFocusEnabled(true);
	
	}
	
		

	/**
	 * It creates the Swing combo menus used in this view
	 * 
	 */
	private void createCombos() {
		//resolution
		comboResolution = ComponentFactory.createComboBox(new SelectionInList(
				TimeAnimatorModel.RESOLUTION_COMBO, getAttributeValue("resolution")));
		
		//number of images
		comboMaxImagesNumber = ComponentFactory.createComboBox(new SelectionInList(
				TimeAnimatorModel.MAX_IMG_NUMBER_COMBO, getAttributeValue("imagesNumber")));
		
		//instruments
		
		listInstrument = ComponentFactory.createJList(TimeAnimatorModel.INSTRUMENT_FILTERS, TimeAnimatorModel.INSTRUMENT_FILTERS_TO_SHOW);
	}
		
	
	/**
	 * Creates and returns the filter's panel 
	 * 
	 * @return The filter's form
	 */
	private JPanel createFiltersPanel() {

		JPanel filtersPanel =
			new JPanel(new FormLayout(
					"30dlu, right:pref, 4dlu, pref, 4dlu:grow, right:pref, 4dlu, pref, 30dlu",
					"10dlu, pref:grow, pref, pref, pref, pref:grow, 20dlu, pref, 20dlu, pref, 10dlu"));
		
		filtersPanel.setBorder(ViewUtils.createDefaultPanelBorder("Time Animator Filters"));
		
		JLabel labelInstrument = ComponentFactory.createLabel("Instrument/Filter:");
		JLabel labelResolution = ComponentFactory.createLabel("Resolution:");
		JLabel labelImages = ComponentFactory.createLabel("Max Number of Evenly Spaced Images:");
		
		// This view is passed in, and its update method takes the date changes from this item.
		dateRangeView = new DateRangeItem(this, false, false, "Date Range", "archive");
		
		filtersPanel.add(labelInstrument, cc.xy(2, 4));
		// The list is sized to show as many rows as there are filters.
		filtersPanel.add(ComponentFactory.createScrollList(listInstrument, TimeAnimatorModel.INSTRUMENT_FILTERS.length), 
				cc.xywh(4, 2, 1, 5));
		filtersPanel.add(labelResolution, cc.xy(6, 3));
		filtersPanel.add(comboResolution, cc.xy(8, 3));
		
		filtersPanel.add(labelImages, cc.xy(6, 5));
		filtersPanel.add(comboMaxImagesNumber, cc.xy(8, 5));
		
		filtersPanel.add(dateRangeView, cc.xywh(2, 8, 7, 1));
		
		filtersPanel.add(getButtonsPanel(),  cc.xywh(4, 10, 5, 1, "right, center"));
		
		return filtersPanel;
	}

	/**
	 * Creates the main panel of this view.
	 * 
	 * @return A Swing JPanel.
	 */
	private Component createPanel() {

		// The combos and list must exist before createFiltersPanel adds them to the form.
		createCombos();
		
		JPanel mainPanel =
			new JPanel(new FormLayout(
					"10dlu, pref:grow, 10dlu",
					"10dlu, top:pref:grow, 6dlu, top:pref:grow, 10dlu"));
		
		// tableResultsPanel will be updated when user has clicked on Search button
		tableResultsPanel = new JPanel();
		mainPanel.add(createFiltersPanel(), cc.xy(2, 2));
		mainPanel.add(tableResultsPanel, cc.xy(2, 4));
		
		return mainPanel;
	}
	
		
	/**
	 * Creates and configure panel containing specific result item 
	 * 
	 * @param filterKey Filter ID
	 * @param result The final result object
	 * @param index Position of this item in results table
	 * @return The results item panel
	 * @throws BuildingException
	 */
	private JPanel createResultItemPanel(String filterKey, Object result, int index) throws BuildingException {
		JPanel resultItemPanel = new JPanel(); 
		resultItemPanel.setLayout(ROW_TABLE_LAYOUT);
		resultItemPanel.add(ComponentFactory.createLabel(filterKey), cc.xy(2, 1));
		// A result entry may be null, an Exception or a RetrievalResultbean. Only the last one has
		// images; the other two count as 0.
		int imagesNumber = (result == null || (result instanceof Exception))? 0 : 
			((RetrievalResultbean)result).getDataLocationsArray().size(); 
		resultItemPanel.add(ComponentFactory.createLabel(new Integer(imagesNumber).toString()), cc.xy(4, 1));
		// For a failed filter, the error is mapped to a UI exception and its message is shown in
		// place of the play button.
		if(result instanceof Exception){
			JLabel errorMsg = ComponentFactory.createItalicLabel(SsaUtils.getErrorMesssage(
					mapException((Exception)result)));
			resultItemPanel.add(errorMsg,  cc.xy(6, 1));
		}else if(imagesNumber == 0){
			JLabel errorMsg = ComponentFactory.createItalicLabel(SsaUtils.getErrorMesssage(
					new UIArchiveException("empty.result")));
			resultItemPanel.add(errorMsg,  cc.xy(6, 1));
		}else{
			JButton playButton = ComponentFactory.createIconButton(SsaUtils.getPathImage("play.png"),
					"Play Time Aminator", this, "doPlayTimeAnimator", new Object[] { 
						filterKey });

			playButton.setEnabled(imagesNumber > 0);
			if (mapButtonsAssociatedToAnimators == null) {
				mapButtonsAssociatedToAnimators = new HashMap<String, JButton>();
			}
			// Play buttons are registered by filter key so that doPlayTimeAnimator can disable one
			// and closeAnimator can enable it again. Only filters with images get an entry.
			mapButtonsAssociatedToAnimators.put(filterKey, playButton);
			resultItemPanel.add(playButton,  cc.xy(6, 1));
		}
		// The row index drives the alternating row background.
		resultItemPanel.setBackground(SsaViewUtils.getColorBackgroundItemPanel(index));
		
		return resultItemPanel;
	}
	
	
	/**
	 * Creates a Swing worker to display Time Animator results
	 * 
	 * @param retrievalBeanList List of associated retrieval bean objects
	 * 
	 * @return A swing worker task
	 */
	private SwingWorker createSwingWorkerAssociatedToSearch(final List<RetrievalBean> retrievalBeanList) {
		
		final SwingWorker task = new SwingWorker(this.getCastedMainObject().getGlobalComponents()) {
			private Map result = null;
			
			public void finish() {
				super.defaultFinish(new Component[] { buttonExecuteQuery,
						buttonClear, buttonCloseAnimators },
						new Component[] { buttonCancelQuery });		
				requestFocus(); //request focus for this component
			}
			
			public void init() {
				// Clearing the results here moves the open animators to oldAnimators before the
				// new results replace the button map.
				cleanResults(); 
				
				// While the worker runs, only Cancel is enabled. finish restores the opposite
				// state.
				super.defaultInit(new Component[] { buttonCancelQuery },
						new Component[] { buttonExecuteQuery, buttonClear, buttonCloseAnimators });				
			
			}
			
			public void showError(Exception e) {
				SsaViewUtils.showError(e, "Time Animator", getParentFrame());
			}
			
			public void update() {
				// update relies on work having filled result. The map is keyed by filter.
				setMapResults(result);
				updateResultsTable();
			}
			
			public void work() throws Exception {				
				result = ActionHandler.doRetrievePostcardsForAnimator(retrievalBeanList, 
						getCastedMainObject().getCurrentUser()); 
			}
		};
		
		return task;
	}
	
	/**
	 * Creates formatted table header
	 * 
	 * @return Columns title as a Swing Panel
	 */
	private JPanel createTitleTable(){
		JPanel titlePanel = new JPanel();
		titlePanel.setLayout(ROW_TABLE_LAYOUT);
		titlePanel.setBackground(UIManager.getColor("TableHeader.background"));
		titlePanel.add(ComponentFactory.createBoldLabelL("Filter"), cc.xy(2, 1));
		titlePanel.add(ComponentFactory.createBoldLabelL("Images"), cc.xy(4, 1));
		titlePanel.add(ComponentFactory.createBoldLabelL("Play Movie"), cc.xy(6, 1));
		
		return titlePanel;
	}
	
	
	/**
	 * It cancels the search postcards action
	 */
	public void doCancel() {
		// A task that has already been interrupted is not interrupted again.
		if (workerTask != null && !workerTask.workInterrupted()) {
			workerTask.interrupt();
			SsaUtils.getLogger().info(
					"Time Animator request has been canceled");
		}

		requestFocus(); //request focus for this component
	}
	
	/**
	 * Cleanse form components
	 * 
	 */
	private void doClean() {
		reset(); //clean model
		// Index 0 is the "All" entry.
		listInstrument.setSelectedIndex(0);	//automatically sets 'all' combo item
		
		Calendar calendar = Calendar.getInstance();
		dateRangeView.setDates(DateUtils.setBeginningOfDay(DateUtils.getNDaysLater(calendar.getTime(), -2)), 
				DateUtils.setEndOfDay(DateUtils.getNDaysLater(calendar.getTime(), -1)));		

		cleanResults(); //clean results panel
		
		requestFocus(); //request focus for this component
	}
	
	
	/**
	 * Close all animators which are currently opened by this view
	 * 
	 */
	public void doCloseAllAnimators() {
		if(JOptionPane.showConfirmDialog(((UISoho)getMainObject()).getAssociatedFrame(), 
				"Please, confirm you want to close all opened Animators.",
				"Close Animators",
				JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION){
			return;
		}
		
		if (oldAnimators != null && !oldAnimators.isEmpty()) {
			
			Iterator<Animator> it = oldAnimators.iterator();
			
			while(it.hasNext()){
				Animator animator = it.next();
				animator.dispose();
			}	
			
			// Cleared after disposing, so later close events for these windows match neither
			// collection.
			oldAnimators.clear();		
		}
		
		if (mapCurrentAnimators != null && !mapCurrentAnimators.isEmpty()) {
			
			Iterator<String> it = mapCurrentAnimators.keySet().iterator();
			
			while(it.hasNext()){
				String key = it.next();
				Animator animatorItem = mapCurrentAnimators.get(key);
				animatorItem.dispose();
			}		
		}
		
		// Clearing the counters makes window numbering restart for every filter.
		if(animatorsCounters != null){
			animatorsCounters.clear();
		}
		
		requestFocus(); //request focus for this component
	}
	
	
	/**
	 * Action listener method for search button
	 */
	public void doExecuteSearch(){
		try{
			// When the model cannot build the beans, the error is shown and no worker is started;
			// workerTask keeps its previous value.
			workerTask = createSwingWorkerAssociatedToSearch(
					(List<RetrievalBean>)getPopulatedObject());
		}catch (UIArchiveException ve) {
			SsaViewUtils.showError(ve, "Time Animator", getParentFrame());
			return;
		}
		SsaUtils.assignTaskToThreadPool(workerTask, getParentFrame(), "TimeAnimator");
	}
	
	
	/**
	 * Show the time animator
	 * 
	 * @param e Associated event
	 * @param keyFilter The animator key to open
	 */
	public void doPlayTimeAnimator(ActionEvent e, String keyFilter) {

		// The play button exists only for filters whose result is a RetrievalResultbean with
		// images, so the value read here is one for calls made from that button.
		List<URL> images = mapResults.get(keyFilter).getDataLocationsArray();
		URL[] urlList = images.toArray(new URL[images.size()]);
		
		// according to user's choice, the animator can be displayed with Xres values
		// higher than the default (==512).
		// When there's not enough screen resolution, default value must be used
        double windowHeight = Toolkit.getDefaultToolkit().getScreenSize().getHeight();
        double queryResolution =  getCastedModel().getLastQueryResolution().doubleValue(); 
        int animatorResolution;
        // The chosen resolution is used only when it is strictly below the screen height;
        // otherwise 512 is used and the user is told.
        if(windowHeight > queryResolution){
        	animatorResolution = (int)queryResolution;
        }else{
        	animatorResolution = TimeAnimatorModel.DEF_RESOLUTION_INT;
        	JOptionPane.showMessageDialog(getCastedMainObject().getAssociatedFrame(), 
        			  "Your screen height is lower than your chosen Animator resolution ("+queryResolution+")." +
 	      			   "\nFor your convenience, the Animator window will have the default resolution (" + TimeAnimatorModel.DEF_RESOLUTION + ")." );
        }

		final Animator animator = new Animator(urlList, animatorResolution, 200, new SohoAnimatorContextualMenuFactory(getCastedMainObject()));
		// The title number is the counter value before it is incremented, so several windows for
		// one filter get distinct numbers.
		animator.setTitle("Soho Time Animator for " + keyFilter + " #" + getCounter(keyFilter, false));
		animator.setIconImage(SsaViewUtils.getDefaultFrameIcon());
		animator.setVisible(true);
		
		//Move window to front and repaint
		EventQueue.invokeLater(new Runnable() {
		    public void run() {
		        animator.toFront();
		        animator.repaint();
		    }
		});
		
		//Build up listener associated dynamically to window 
		WindowListener windowListener = (WindowListener)ProxyListener.makeProxy(
				this,
				"closeAnimator",
				WindowListener.class,
				new Object[] { animator, keyFilter });
		
		animator.addWindowListener(windowListener);

		if(mapCurrentAnimators == null){
			mapCurrentAnimators = new HashMap<String, Animator>();
		}
		// There is at most one current animator per filter, because its play button is disabled
		// below until that window closes.
		mapCurrentAnimators.put(keyFilter, animator);
		
		((JButton)mapButtonsAssociatedToAnimators.get(keyFilter)).setEnabled(false);
	}
	
	
	/**
	 * Execute query 
	 * 
	 * @param e The event generated by any item
	 */
	public void executeSearch(ActionEvent e) {
		doExecuteSearch();
	}

	/**
	 * Execute query 
	 * 
	 * @param e The key event generated by any keyboard shortcut
	 */
	public void executeSearch(KeyEvent e) {
		doExecuteSearch();
	}
	
	/**
	 * Fill filters. It is thought for fill up TimeAnimator screen 
	 * filters with the same filter choice used for Magic Animator.
	 * 
	 * @param magicObject Previously introduced Magic Animator model containing screen filters
	 */
	public void fillFilters(MagicAnimatorModel magicObject){
		// doClean resets the model, the list selection and the results first. The Magic Animator
		// dates and filters are then applied on top.
		doClean();
		dateRangeView.setDates(magicObject.getBeginDate(), magicObject.getEndDate());
		int[] filters = new int[magicObject.getFilters().size()];
		for(int i = 0 ; i < magicObject.getFilters().size() ; i++){
			// Each filter name is turned into its position in INSTRUMENT_FILTERS, the same array
			// the list is built from.
			filters[i] = Arrays.asList(TimeAnimatorModel.INSTRUMENT_FILTERS).indexOf(magicObject.getFilters().get(i));
		}
		listInstrument.setSelectedIndices(filters);
		validate();
		requestFocus();
	}


	
	/**
	 * It returns the buttons panel
	 * 
	 * @return A {@link JPanel}
	 */
	private JPanel getButtonsPanel() {
		
		buttonExecuteQuery = ComponentFactory.createBorderIconButtonWithKeyAndActionListeners(SsaUtils.getPathImage("accept.png"),
				"Search", "Search", this, "executeSearch");
		
		buttonCancelQuery = ComponentFactory.createBorderIconButtonWithKeyAndActionListeners(SsaUtils.getPathImage("stop.png"),
				"Cancel", "Cancel Action", this, "cancelQuery");
		
		buttonClear = ComponentFactory.createBorderIconButtonWithKeyAndActionListeners(SsaUtils.getPathImage("trash.png"),
				"Clear", "Clear Form", this, "clean");
		
		buttonCloseAnimators = ComponentFactory.createBorderIconButtonWithKeyAndActionListeners(SsaUtils.getPathImage("close-all-animators.png"),
				"Close All", "Close All Opened Animators", this, "closeAllAnimators");
		
		// The bar is right aligned and shows the buttons in this order, so Search ends up at the
		// far right.
		JButton[] buttons = {
					buttonCloseAnimators,
				    buttonClear, buttonCancelQuery,buttonExecuteQuery};
		
		PanelBuilder buttonsPanel = new PanelBuilder(new FormLayout("fill:default:grow", "m"));
		buttonsPanel.add(ButtonBarFactory.buildRightAlignedBar(buttons));
		return buttonsPanel.getPanel();
	}
	
	/**
	 * It returns the main object used in this application 
	 * 
	 * @return A {@link UISoho} object
	 */
	public UISoho getCastedMainObject() {
		return (UISoho) getMainObject();
	}
	
	/**
	 * It returns the TimeAnimatorModel model associated to the view
	 * @return A {@link TimeAnimatorModel} model 
	 */
	public TimeAnimatorModel getCastedModel() {
		return (TimeAnimatorModel) getModel();
	}
	
	/**
	 * It returns the counter associated to the animator (number of opened windows per type)
	 * 
	 * @return An {@link Integer} value
	 */
	public Integer getCounter(String key, boolean substract) {
		
		// Counters are kept per filter key and created lazily. The value returned is the one
		// before the change: with a stored 3, a normal call returns 3 and stores 4, and a
		// subtracting call returns 3 and stores 2.
		if(animatorsCounters == null){
			animatorsCounters = new HashMap<String, Integer>();
		}
		if (!animatorsCounters.containsKey(key)){
			animatorsCounters.put(key, Constants.MINIMUM_COUNTER_VIEW);
		}
		// Once a counter reaches MAXIMUM_COUNTER_VIEW it is reset to MINIMUM_COUNTER_VIEW before
		// being read, so window numbers wrap around instead of growing without bound.
		if(animatorsCounters.get(key).compareTo(Constants.MAXIMUM_COUNTER_VIEW) ==0){
			animatorsCounters.put(key, Constants.MINIMUM_COUNTER_VIEW);
		}
		Integer value = animatorsCounters.get(key);
		if(!substract){
			animatorsCounters.put(key, new Integer(value.intValue() + 1));
		}else{
			// A subtracting call never takes the counter below zero.
			if(value.compareTo(new Integer(0)) > 0){
				animatorsCounters.put(key, new Integer(value.intValue() - 1));
			}
		}
		
		return value;
		
	}
	
	/**
	 * @return Returns the result map.
	 */
	public Map<String, RetrievalResultbean> getMapResults() {
		return mapResults;
	}
	
	/**
	 * Get this panel populated with the data entered by the user
	 *
	 * @return a {@link List} of {@link RetrievalBean} objects
	 * 
	 * @throws UIArchiveException 
	 */
	public Object getPopulatedObject() throws UIArchiveException {
		return getCastedModel().createRetrievalBeanListAssociated(getCastedMainObject().getCurrentUser());
	}
	
	/* 
	 * (non-Javadoc)
	 * @see esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractBasicView#initComponentAnnotations()
	 */
	public void initComponentAnnotations() {
	}

	
	/* 
	 * (non-Javadoc)
	 * @see esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractBasicView#initViewComponent()
	 */
	public Component initViewComponent() {
				
		// createPanel must run first: it creates listInstrument, dateRangeView and the buttons
		// that configureComponents then configures.
		Component panel = createPanel();
		configureComponents();
		getCastedModel().reset();
		
		return ComponentFactory.getScrollablePanel((JPanel) panel);
	}
	
	/**
	 * It maps existing exception to UI exceptions 
	 * 
	 * @param serverException The {@link Exception} to be used
	 * 
	 * @return The associated {@link UIArchiveException}
	 */
	private Exception mapException(Exception serverException){
		
		// The first matching type wins. Any exception not listed maps to the unexpected server
		// error key.
		if(serverException instanceof RemoteAccessException)
			return (new UIArchiveException(serverException,"server.down"));
		
		if(serverException instanceof AuthorizationException)
			return (new UIArchiveException(serverException,"unauthorized.action"));
		
		if(serverException instanceof QuotaExceededException)
			return (new UIArchiveException(serverException,"quota.exceeded"));
		
		if(serverException instanceof MaxResultsExceededException)
			return (new UIArchiveException(serverException,"max.results.exceeded"));
		
		if(serverException instanceof AppContextProcessingException)
			return (new UIArchiveException(serverException,"app.context.error.processing"));
		
		if(serverException instanceof RemoteServiceException)
			return (new UIArchiveException(serverException,"remote.services.error"));
		
		else	
			return(new UIArchiveException(serverException,"unexpected.server.error"));
		
	}

	/**
	 * Reset view's model
	 * 
	 */
	public void reset() {
		getCastedModel().reset();
	}
	
	
	/**
	 * @param mapResults map of results to be set.
	 */
	public void setMapResults(Map<String, RetrievalResultbean> mapResults) {
		this.mapResults = mapResults;
	}


	/* 
	 * (non-Javadoc)
	 * @see esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer#update(esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observable)
	 */
	public void update(Observable subject) {
		// Only notifications from the date range item are handled; they copy its dates into the
		// model.
		if(!(subject instanceof DateRangeItem)){
			return;
		}
		
		DateRangeItem datePanel = (DateRangeItem)subject;
		getCastedModel().setBeginDate(datePanel.getBeginDate());
		getCastedModel().setEndDate(datePanel.getEndDate());
		updateValidationDisplay(datePanel.getErrorMsg()); //update error msg if required
	}
	
	
	/**
	 * Display retrieval postcard's result table
	 * 
	 */
	private void updateResultsTable() {
		
		tableResultsPanel.setBorder(ViewUtils.createDefaultPanelBorder("Time Animator Result"));
		
		 DefaultFormBuilder builder =
	            new DefaultFormBuilder(
	    				new FormLayout(
	    						"6dlu, min:grow, min, pref, 6dlu"),tableResultsPanel);
	    builder.setLeadingColumnOffset(1);
		// The empty append fills the first row, and the header panel is then placed directly at
		// column 2, row 1.
		builder.append(""); //use existing header row
		builder.add(createTitleTable(), new CellConstraints(2,1));
		
		Object[] keysMapToArray = getMapResults().keySet().toArray();
		// The keys are sorted so that rows appear in a stable alphabetical order, whatever the
		// order of the map.
		Arrays.sort(keysMapToArray);
		int count = 0;
		for(int i = 0; i < keysMapToArray.length ; i++){
			try{
				String filterKey = (String)keysMapToArray[i];
				Object value = getMapResults().get(filterKey);
				builder.nextLine();				
				builder.append(createResultItemPanel(filterKey, value, count++));
			}catch(BuildingException e){
				// A row that fails to build is reported, and the remaining rows are still added.
				SsaViewUtils.showError(e, "Time Animator", getParentFrame());
			}
		}
		builder.appendRelatedComponentsGapRow();

		validate();
		
	}
	

	/**
	 * Update validation message
	 * 
	 * @param errorMsg
	 */
	private void updateValidationDisplay(String errorMsg) {
		// The status bar may not exist; the Search button state is still updated.
		if(getCastedMainObject().getStatusBar() != null){
			getCastedMainObject().getCastedStatusBar().updateErrorMsg(errorMsg);
		}
		// Search is enabled only when there is no error message.
		buttonExecuteQuery.setEnabled(Utils.isEmpty(errorMsg)); //enable search if not errors found
	}
	

	/* 
	 * (non-Javadoc)
	 * @see esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractValidatedView#updateValidationDisplay(com.jgoodies.validation.ValidationResult)
	 */
	public void updateValidationDisplay(ValidationResult result) {
		//maintain UI error messages
		String resultInfo = result.hasErrors()?result.getMessages().get(0).formattedText():"";
		
		updateValidationDisplay(resultInfo);
		
		ValidationComponentUtils.updateComponentTreeSeverityBackground(this, result);	
	}
}
