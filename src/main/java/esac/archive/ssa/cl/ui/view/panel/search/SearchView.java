package esac.archive.ssa.cl.ui.view.panel.search;

import com.jgoodies.binding.list.SelectionInList;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.ButtonBarFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractValidatedView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.DateRangeItem;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observable;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.interfaces.common.resultbean.IResultBean;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.ActionHandler;
import esac.archive.ssa.cl.ui.helper.Constants;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.model.QueryBeanWrapper;
import esac.archive.ssa.cl.ui.model.ResultViewSignature;
import esac.archive.ssa.cl.ui.model.search.SearchModel;
import esac.archive.ssa.cl.ui.validator.search.SearchValidator;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;
import esac.archive.ssa.cl.ui.view.component.HyperLinkLabel;
import esac.archive.ssa.cl.ui.view.panel.ResultsView;
import esac.archive.ssa.common.entitymodel.SSAModel;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SearchView extends AbstractValidatedView implements Observer {

  /** Eclipse id. */
  private static final long serialVersionUID = -1565704159123493960L;
  private static final SSAModel SSAMODEL = SSAModel.getInstance();
  // basic message to warn about querying for proba2 products
  private static final String PROBA2_MSG =
      "Proba2 products are now available from the ";
  private SwingWorker workerTask;
  /**
   * Storage of exceptions and result view names associated to a specific query name. The key of
   * the map is the query name and value is the result view name or the exception if this is the
   * case.
   */
  private static Map resultsMap;
  private static CellConstraints cc = new CellConstraints();
  // main query components
  private JRadioButton displayObservations;
  private JComboBox comboSortResults;
  private JRadioButton displayStudies;
  private JComboBox comboSortAscendingResults;
  private JRadioButton displayCampaigns;
  private JComponent labelObject;
  private JComboBox comboObject;
  private JComponent labelObjective;
  private JTextField objective;
  private JComboBox comboCalibrated;
  private JComponent labelWavelength;
  private JTextField wavelengthRange;
  private JComponent labelStudy;
  private JTextField study;
  private JComponent labelInstrument;
  private JList instrumentList;
  private JComponent labelObsType;
  private JTextField obsType;
  private JComponent labelCampaign;
  private JTextField campaign;
  private DateRangeItem dateRangeView;
  private JTabbedPane instrumentsPanel;
  private PanelBuilder buttonsPanel;
  private JButton buttonClearQuery;
  private JButton buttonExecuteQuery;
  private JButton buttonCancelQuery;


  /**
   * SearchView Constructor, Add status Bar listener.
   */
  public SearchView(final UISoho mainObject) {
    super(mainObject, "Search", new SearchModel(), new SearchValidator());
    // Add status Bar listener.
    getCastedMainObject().getCastedStatusBar().attach(this);
  }

  /**
   * Override method.
   *
   * @see esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractView#initViewComponent()
   */
  public Component initViewComponent() {
    Component searchPanel;
    // view components
    searchPanel = this.createPanel();
    // This needs to be done after the panel creation
    configureComponents();
    return ComponentFactory.getScrollablePanel((JPanel) searchPanel);
  }

  /**
   * It set the general conf of the window and configures panel components.
   */
  private void configureComponents() {
    configureMainQueryPanelComponents();
    // Configuration of the panel buttons
    getWindowProperties().setCloseEnabled(false);
    getWindowProperties().setUndockEnabled(false);
    getWindowProperties().setMinimizeEnabled(false);
  }

  /**
   * Configure the main query panel components.
   */
  private void configureMainQueryPanelComponents() {
    // By default selects observation radio button.
    displayObservations.setSelected(true);
    // Default sort criteria
    comboSortResults.setSelectedIndex(3);
    // Default sort order
    comboSortAscendingResults.setSelectedIndex(1);
    // Add List selection listener in order to add Icons.
    instrumentList.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        adjustInstrumentListInPanel((JList) e.getSource());
      }
    });
    // Property change listener to set the list values
    getCastedModel().addPropertyChangeListener("auxInstruments",
        new PropertyChangeListener() {
          public void propertyChange(final PropertyChangeEvent evt) {
            setNewInstrumentList((List) evt.getNewValue());
          }
        });
    // Property change listener to set the date range values
    getCastedModel().addPropertyChangeListener("updateDatesTriguer",
        new PropertyChangeListener() {
          public void propertyChange(final PropertyChangeEvent evt) {
            // The event value is ignored; the dates are read back from the model, which must be
            // updated before the event fires.
            dateRangeView.setDates(getCastedModel().getBeginDate(),
                getCastedModel().getEndDate());
          }
        });
    // Cancel stays disabled until a query worker starts; the worker's init and finish switch it on
    // and off again.
    buttonCancelQuery.setEnabled(false);
  }

  /**
   * Adjust instrument list box icons in the tabs of the instruments panel.
   *
   * @param theList the instrument list whose selection changed.
   */
  private void adjustInstrumentListInPanel(final JList theList) {
    // Index 0 holds "All", which excludes every other choice: when it is selected together with
    // other instruments, it is dropped. Removing it fires this listener again, and the selection
    // read below is the updated one.
    if (theList.getSelectedValues().length > 1 && theList.getSelectedValues()[0].equals("All")) {
      instrumentList.removeSelectionInterval(0, 0);
    }
    // The model is updated on every event, including those fired while a drag is still adjusting;
    // only the tab decoration waits for the final event.
    getCastedModel().setInstruments(Arrays.asList(theList.getSelectedValues()));
    // Do not perform this action if the adjusting is not finished.
    if (instrumentsPanel == null || theList.getValueIsAdjusting()) {
      return;
    }
    // list containing the selected indexes
    final List selectedIndexList = new ArrayList();
    for (int i = 0; i < theList.getSelectedIndices().length; i += 1) {
      // Boxed indices are compared with equals by contains below, so equal values match even
      // though the objects differ.
      selectedIndexList.add(new Integer(theList.getSelectedIndices()[i]));
    }
    // then each index selected must substract 1 because the array index begins by 0 not 1 and the
    // first in the array list is all.
    for (int i = 0; i < instrumentsPanel.getTabCount(); i += 1) {
      // set icon if the index is contained in the selected index list.
      final ImageIcon selectedTabIcon =
          selectedIndexList.contains(new Integer(i + 1)) ? SsaUtils
              .readImageIcon("check.png") : null;
      instrumentsPanel.setIconAt(i, selectedTabIcon);
    }
    int selectTab = 0;
    if (theList.getSelectedIndices().length > 0) {
      // The last selected list index decides the tab. For {2, 5} the tab is 4; for {0} ("All"
      // only) the result is -1, which is then clamped to tab 0.
      selectTab =
          theList.getSelectedIndices()[theList.getSelectedIndices().length - 1] - 1;
      selectTab = selectTab < 0 ? 0 : selectTab;
    }
    // lastly, select the tab of the last selected instrument.
    instrumentsPanel.setSelectedIndex(selectTab);
  }

  /**
   * Selects the given instruments in the instrument list.
   *
   * @param newInstList the instruments to select, or null to clear the selection.
   */
  private void setNewInstrumentList(final List newInstList) {
    if (newInstList == null) {
      instrumentList.clearSelection();
      return;
    }
    // Only DefaultComboBoxModel offers getIndexOf; with any other model the current selection is
    // left unchanged.
    if (!(instrumentList.getModel() instanceof DefaultComboBoxModel)) {
      return;
    }
    final DefaultComboBoxModel model =
        (DefaultComboBoxModel) instrumentList.getModel();
    final int[] selectedIndices = new int[newInstList.size()];
    for (int i = 0; i < newInstList.size(); i += 1) {
      // A name that is not in the list yields -1, which selects nothing. Setting the indices fires
      // the selection listener, which writes the selection back into the model.
      selectedIndices[i] = model.getIndexOf(newInstList.get(i));
    }
    instrumentList.setSelectedIndices(selectedIndices);
  }

  /**
   * @return the QueryBeanWrapper associated to the current search query.
   * @throws InvalidLiteralItemException
   * @throws ParseException
   */
  private Object getPopulatedObject() throws InvalidLiteralItemException, ParseException {
    // returns the query beans for the instruments selected.
    return getCastedModel().createQueryBeanAssociated(getCastedMainObject().getPageSize());
  }

  /**
   * Create and return a default screen main panel.
   *
   * @return the search Panel associated to the view.
   */
  private Component createPanel() {
    final JPanel mainPanel =
        new JPanel(new FormLayout("10dlu, pref:grow, 10dlu",
            "10dlu, pref, max(pref;4dlu):grow, pref, max(pref;4dlu):grow, pref:grow, max(pref;4dlu):grow, bottom:min:grow, 10dlu"));
    // request focus disabled for the main panel.
    mainPanel.setRequestFocusEnabled(false);
    // construct comboboxes
    this.createCombos();
    mainPanel.add(this.createResultsPanel(), cc.xy(2, 2));
    mainPanel.add(this.createMainQueryPanel(), cc.xy(2, 4));
    mainPanel.add(this.createInstrumentsPanel(), cc.xy(2, 6));
    mainPanel.add(this.createButtonsPanel(), cc.xy(2, 8));
    return mainPanel;
  }

  /**
   * Creates the panel to display the results in the front end.
   *
   * @return results panel assembled.
   */
  private Component createResultsPanel() {
    final JPanel resultsPanel = new JPanel();
    final JLabel labelDisplay = ComponentFactory.createLabel("Results");
    // radio buttons
    displayObservations =
        ComponentFactory.createRadioButton(getAttributeValue("resultsDisplay"),
            "Observations");
    displayStudies =
        ComponentFactory.createRadioButton(getAttributeValue("resultsDisplay"), "Studies");
    displayCampaigns =
        ComponentFactory.createRadioButton(getAttributeValue("resultsDisplay"), "Campaigns");
    final JLabel labelSortCriteria = ComponentFactory.createLabel("Sort Criteria");
    resultsPanel.setBorder(ViewUtils.createDefaultPanelBorder("Results Display"));
    final FormLayout layout =
        new FormLayout(
            "25dlu, right:pref, 4dlu, max(pref;60dlu), 5dlu:grow, right:pref, 4dlu, pref, 4dlu, pref, 25dlu",
            "10dlu, pref, 4dlu, pref, 4dlu, pref, 10dlu");
    // Columns 4, 8 and 10 are grouped so the radio buttons and both sort combos share one width.
    layout.setColumnGroups(new int[][] { { 4, 8, 10 } });
    resultsPanel.setLayout(layout);
    resultsPanel.add(labelDisplay, cc.xy(2, 2));
    resultsPanel.add(displayObservations, cc.xy(4, 2));
    resultsPanel.add(displayStudies, cc.xy(4, 4));
    resultsPanel.add(displayCampaigns, cc.xy(4, 6));
    resultsPanel.add(labelSortCriteria, cc.xy(6, 2));
    resultsPanel.add(comboSortResults, cc.xy(8, 2));
    resultsPanel.add(comboSortAscendingResults, cc.xy(10, 2));
    // help button
    resultsPanel.add(SsaViewUtils.createLabelWithHelpIcon("", "search.results"),
        cc.xy(11, 7, "right, bottom"));
    return resultsPanel;
  }

  /**
   * Creates the Panel with the main general components and attributes apart from instruments ones.
   *
   * @return the main query panel assembled.
   */
  private Component createMainQueryPanel() {
    final JPanel mainSearchpanel = new JPanel();
    // labels
    labelObject = SsaViewUtils.createLabelWithHelpIcon("Object", "search.object");
    labelObjective = SsaViewUtils.createLabelWithHelpIcon("Objective", "search.objective");
    objective = ComponentFactory.createTextField(getAttributeValue("sciObject"));
    labelWavelength = SsaViewUtils.createLabelWithHelpIcon("Wavelength", "search.wavelength_range");
    wavelengthRange = ComponentFactory.createTextField(getAttributeValue("wavelengthRange"));
    labelStudy = SsaViewUtils.createLabelWithHelpIcon("Study Name", "search.study");
    study = ComponentFactory.createTextField(getAttributeValue("study"));
    labelInstrument = SsaViewUtils.createLabelWithHelpIcon("Instrument", "search.instrument");
    labelObsType = SsaViewUtils.createLabelWithHelpIcon("Obs Type", "search.obs_type");
    obsType = ComponentFactory.createTextField(getAttributeValue("obsType"));
    labelCampaign = SsaViewUtils.createLabelWithHelpIcon("Campaign Name", "search.campaign");
    campaign = ComponentFactory.createTextField(getAttributeValue("campaign"));
    final JLabel labelCalibrated = ComponentFactory.createLabel("Calibrated");
    // other components
    instrumentList =
        new JList(new DefaultComboBoxModel(Constants.INSTRUMENTS));
    dateRangeView = new DateRangeItem(this, false, false, "Date Range", "archive");
    mainSearchpanel.setBorder(ViewUtils.createDefaultPanelBorder("Main Query Panel"));
    final FormLayout layout =
        new FormLayout(
            "5dlu, right:pref, 2dlu, min(55dlu;pref), 3dlu:grow,"
                + "right:pref, 2dlu, min(55dlu;pref), 3dlu:grow,"
                + "right:pref, 2dlu, min(55dlu;pref), 5dlu",
            "pref, max(pref;15dlu), pref, 6dlu, pref, 6dlu, pref, 10dlu, pref, 6dlu");
    layout.setColumnGroups(new int[][] { { 4, 8, 12 } });
    // Rows 3, 5 and 7 are grouped so the three field rows get equal heights.
    layout.setRowGroups(new int[][] { { 3, 5, 7 } });
    mainSearchpanel.setLayout(layout);
    // The date range spans columns 2 to 9, covering the first two label/field pairs.
    mainSearchpanel.add(dateRangeView, cc.xywh(2, 1, 8, 1));
    mainSearchpanel.add(labelInstrument, cc.xy(10, 1));
    mainSearchpanel.add(ComponentFactory.createScrollList(instrumentList, 6), cc.xy(12, 1));
    mainSearchpanel.add(labelObjective, cc.xy(2, 3));
    mainSearchpanel.add(objective, cc.xy(4, 3));
    mainSearchpanel.add(labelCampaign, cc.xy(6, 3));
    mainSearchpanel.add(campaign, cc.xy(8, 3));
    mainSearchpanel.add(labelObsType, cc.xy(10, 3));
    mainSearchpanel.add(obsType, cc.xy(12, 3));
    mainSearchpanel.add(labelObject, cc.xy(2, 5));
    mainSearchpanel.add(comboObject, cc.xy(4, 5));
    mainSearchpanel.add(labelStudy, cc.xy(6, 5));
    mainSearchpanel.add(study, cc.xy(8, 5));
    mainSearchpanel.add(labelWavelength, cc.xy(10, 5));
    mainSearchpanel.add(wavelengthRange, cc.xy(12, 5));
    mainSearchpanel.add(labelCalibrated, cc.xy(2, 7));
    mainSearchpanel.add(comboCalibrated, cc.xy(4, 7));
    // add message to warn about the proba2 products
    mainSearchpanel.add(createProba2MsgPanel(), new CellConstraints(2, 9, 11, 1,
        CellConstraints.RIGHT, CellConstraints.CENTER));
    return mainSearchpanel;
  }

  /**
   * create a panel to contain the warning message to the 
   * proba2 products link to proba2 science archive web page
   * @return created component
   */
  public static JComponent createProba2MsgPanel() {
    final JPanel auxPanel =
        new JPanel(new FormLayout("p, 1dlu, pref, 1dlu, pref", "pref"));
    auxPanel.add(ComponentFactory.createLabelWithIcon(
        SsaUtils.getPathImage("info.png")),
        new CellConstraints(1, 1, 1, 1,
            CellConstraints.RIGHT, CellConstraints.CENTER));
    // The message text ends with "the ", so the link label placed after it completes the sentence.
    auxPanel.add(ComponentFactory.createLabel(PROBA2_MSG), new CellConstraints(3, 1, 1,
        1,
        CellConstraints.LEFT, CellConstraints.CENTER));
    final HyperLinkLabel linkWebsite = new HyperLinkLabel("Proba2 Science Archive");
    linkWebsite.setURL("http://p2sa.esac.esa.int/p2sa/");
    linkWebsite.setToolTipText("Visit http://p2sa.esac.esa.int/p2sa/");
    auxPanel.add(linkWebsite, new CellConstraints(5, 1, 1,
        1,
        CellConstraints.LEFT, CellConstraints.CENTER));
    return auxPanel;
  }

  /**
   * Creates a panel containing the instruments panel.
   *
   * @return assembled instruments panel.
   */
  private Component createInstrumentsPanel() {
    instrumentsPanel = new JTabbedPane();
    instrumentsPanel.setBorder(ViewUtils.createDefaultPanelBorder("Instruments Panel"));
    instrumentsPanel.addTab("CDS", new CdsSearchView(
        this.getCastedMainObject(), getCastedModel().getInstrumentModelAssociated("CDS")));
    instrumentsPanel.addTab("CELIAS", new CeliasSearchView(
        this.getCastedMainObject(), getCastedModel().getInstrumentModelAssociated("CELIAS")));
    instrumentsPanel.addTab("COSTEP", new CostepSearchView(
        this.getCastedMainObject(),
        getCastedModel().getInstrumentModelAssociated("COSTEP")));
    instrumentsPanel.addTab("EIT", new EitSearchView(
        this.getCastedMainObject(),
        getCastedModel().getInstrumentModelAssociated("EIT")));
    instrumentsPanel.addTab("ERNE", new ErneSearchView(
        this.getCastedMainObject(),
        getCastedModel().getInstrumentModelAssociated("ERNE")));
    instrumentsPanel.addTab("GOLF", new GolfSearchView(
        this.getCastedMainObject(),
        getCastedModel().getInstrumentModelAssociated("GOLF")));
    instrumentsPanel.addTab("LASCO", new LascoSearchView(
        this.getCastedMainObject(),
        getCastedModel().getInstrumentModelAssociated("LASCO")));
    instrumentsPanel.addTab("MDI", new MdiSearchView(
        this.getCastedMainObject(),
        getCastedModel().getInstrumentModelAssociated("MDI")));
    instrumentsPanel.addTab("SUMER", new SumerSearchView(
        this.getCastedMainObject(),
        getCastedModel().getInstrumentModelAssociated("SUMER")));
    instrumentsPanel.addTab("SWAN", new SwanSearchView(
        this.getCastedMainObject(),
        getCastedModel().getInstrumentModelAssociated("SWAN")));
    instrumentsPanel.addTab("UVCS", new UvcsSearchView(
        this.getCastedMainObject(),
        getCastedModel().getInstrumentModelAssociated("UVCS")));
    instrumentsPanel.addTab("VIRGO", new VirgoSearchView(
        this.getCastedMainObject(),
        getCastedModel().getInstrumentModelAssociated("VIRGO")));
    return instrumentsPanel;
  }

  /**
   * Creates a panel needed to contain the buttons to execute the query query. This panel will be
   * placed at the bottom of the main panel view.
   *
   * @return The button panel.
   */
  private Component createButtonsPanel() {
    buttonClearQuery =
        ComponentFactory.createBorderIconButtonWithKeyAndActionListeners(
            SsaUtils.getPathImage("trash.png"),
            "Clear", "Clear Form", this, "clean");
    buttonExecuteQuery =
        ComponentFactory.createBorderIconButtonWithKeyAndActionListeners(
            SsaUtils.getPathImage("accept.png"),
            "Query", "Execute Query", this, "executeQuery");
    buttonCancelQuery =
        ComponentFactory.createBorderIconButtonWithKeyAndActionListeners(
            SsaUtils.getPathImage("stop.png"),
            "Cancel", "Cancel Action", this, "cancelQuery");
    final JButton[] buttons =
        { buttonClearQuery, buttonCancelQuery, buttonExecuteQuery };
    // Buttons appear right-aligned in array order: Clear, Cancel, Query.
    buttonsPanel = new PanelBuilder(new FormLayout("fill:default:grow", "m"));
    buttonsPanel.add(ButtonBarFactory.buildRightAlignedBar(buttons));
    return buttonsPanel.getPanel();
  }

  /**
   * Utility method that creates the combo box associated to this model panel.
   */
  private void createCombos() {
    comboObject =
        SsaViewUtils.createComboBox(SSAMODEL.SCIENCE_OBJECT.NAME,
            getAttributeValue("object"));
    comboCalibrated =
        ComponentFactory.createComboBox(Constants.BOOLEAN_COMBO,
            Constants.BOOLEAN_COMBO_TO_SHOW, getAttributeValue("calibrated"));
    // sorting combos
    comboSortAscendingResults =
        ComponentFactory.createComboBox(new SelectionInList(Constants.ASCENDING_COMBO,
            getAttributeValue("resultsAscendingDisplay")));
    comboSortResults =
        ComponentFactory.createComboBox(new SelectionInList(
            getAttributeValue("resultsSortListDisplay"),
            getAttributeValue("resultsSortDisplay")));
  }

  /**
   * Casts the main object to the application controller.
   *
   * @return the main object as UISoho.
   */
  public UISoho getCastedMainObject() {
    return (UISoho) super.getMainObject();
  }

  /**
   * Initialize components annotations in order to configure when being validated example the
   * special messages used according to each field for the different validations.
   *
   * @see esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractView#initComponentAnnotations()
   */
  @Override
  public void initComponentAnnotations() {
    // The message keys tie validation messages to these fields, so the severity background set in
    // updateValidationDisplay colours the matching field.
    ValidationComponentUtils.setMessageKey(objective, SearchModel
        .formatPropertyName("Objective"));
    ValidationComponentUtils.setMessageKey(obsType, SearchModel
        .formatPropertyName("Obs Type"));
    ValidationComponentUtils.setMessageKey(wavelengthRange, SearchModel
        .formatPropertyName("Wavelength"));
    ValidationComponentUtils.setMessageKey(campaign, SearchModel
        .formatPropertyName("Campaign"));
    ValidationComponentUtils.setMessageKey(study, SearchModel
        .formatPropertyName("Study"));
  }

  /**
   * This method is always called automatically by the abstract component method when the area model
   * is validated.
   *
   * @see esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractValidatedView#updateValidationDisplay(com.jgoodies.validation.ValidationResult)
   */
  public void updateValidationDisplay(final ValidationResult result) {
    // Only the first error message is shown; warnings alone give an empty text, which keeps the
    // query button enabled.
    final String resultInfo =
        result.hasErrors() ? result.getErrors().get(0).formattedText()
            : "";
    // update validation message
    updateValidationDisplay(resultInfo);
    // update component treeSeverity background
    ValidationComponentUtils.updateComponentTreeSeverityBackground(this, result);
  }

  /**
   * Specifies the behavior of all view when the validation is done depending on the result state.
   * However, the behavior can also be customized per component in the updateValidationDisplay(final
   * ValidationResult result).
   *
   * @param msg the error message, empty when there are no errors.
   */
  private void updateValidationDisplay(final String msg) {
    // Display the message when the status bar exists.
    if (getCastedMainObject().getStatusBar() != null) {
      getCastedMainObject().getCastedStatusBar().updateErrorMsg(msg);
    }
    // enable the query button only when there are no errors.
    buttonExecuteQuery.setEnabled(Utils.isEmpty(msg));
  }

  /**
   * Resets the query search form.
   *
   * @see esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel#reset()
   */
  public void reset() {
    // Clear the model fields.
    getCastedModel().reset();
    // Enable execute query button.
    buttonExecuteQuery.setEnabled(true);
    // reset the search date range.
    dateRangeView.reset();
  }

  /**
   * Cast method for the model because this view is closely related to a specific model.
   *
   * @return the model as SearchModel.
   */
  public SearchModel getCastedModel() {
    return (SearchModel) getModel();
  }


  /**
   * Handles the action event.
   *
   * @param e
   */
  public void clean(final ActionEvent e) {
    doClean();
  }

  /**
   * Handles the key event.
   *
   * @param e
   */
  public void clean(final KeyEvent e) {
    doClean();
  }

  /**
   * Handles the action event.
   *
   * @param e
   */
  public void cancelQuery(final ActionEvent e) {
    doCancel();
  }

  /**
   * Handles the key event.
   *
   * @param e
   */
  public void cancelQuery(final KeyEvent e) {
    doCancel();
  }

  public void doCancel() {
    // cancel query only when the work is not interrupted
    if (workerTask != null && !workerTask.workInterrupted()) {
      workerTask.interrupt();
      SsaUtils.getLogger().info("Query has been canceled.");
    }
  }

  private void doClean() {
    // clean the search panel and assign instrument field as default
    reset();
    // Index 0 is "All", so a cleared form searches every instrument.
    instrumentList.setSelectedIndex(0);
  }

  /**
   * Handles the action event.
   *
   * @param e
   */
  public void executeQuery(final ActionEvent e) {
    try {
      doExecuteQuery();
    } catch (final ParseException e1) {
      // The action and key handlers cannot throw checked exceptions, so the ParseException is
      // rethrown wrapped in an unchecked one.
      throw new IllegalArgumentException("SearchView.executeQuery(ActionEvent)", e1);
    }
  }

  /**
   * Handles the key event.
   *
   * @param e
   */
  public void executeQuery(final KeyEvent e) {
    try {
      doExecuteQuery();
    } catch (final ParseException e1) {
      throw new IllegalArgumentException("SearchView.executeQuery(KeyEvent)", e1);
    }
  }

  /**
   * Execute Query.
   *
   * @throws ParseException when a data type can not be validated during a conversion.
   */
  public void doExecuteQuery() throws ParseException {
    try {
      // The populated object is the populated query bean generated from the model.
      final QueryBeanWrapper queryBeanWrapper = (QueryBeanWrapper) getPopulatedObject();
      final Map queryBeanList = queryBeanWrapper.getQueryBeanList();
      // swing worker task associated to the query.
      workerTask = createSwingWorkerAssociatedToExecuteQuery(queryBeanList);
    } catch (final InvalidLiteralItemException ve) {
      // An invalid literal was found in the query, the error is shown to the user.
      SsaViewUtils.showError(new UIArchiveException("invalid.literal.type"),
          "Search Query", getParentFrame());
      return;
    }
    SsaUtils.assignTaskToThreadPool(workerTask, getParentFrame(),
        "Perform Query");
  }

  /**
   * Add the pair where the key is the instrument name and the value is the result view name if the
   * execution of the request was successful or the caught exception.
   *
   * @param key the key associated to the result of the request.
   * @param e   either the result view name or the exception produced
   */
  private synchronized void addResultToMap(final String key, final Object e) {
    // The map is shared by all instances and is written from the worker thread (failures) and from
    // the event thread (successes); both accesses are synchronized. LinkedHashMap keeps entries in
    // the order they were added.
    if (resultsMap == null) {
      resultsMap = new LinkedHashMap();
    }
    resultsMap.put(key, e);
  }

  private synchronized Map getResultMap() {
    return resultsMap;
  }

  /**
   * Creates a new ResultsView associated to the query request and the result provided and posts it.
   * The ResultsView is a view that contains the result and the possibility to interact with the
   * embedded table.
   *
   * @param queryBean   the query request associated to the result response.
   * @param resultBean  the result bean obtained as result
   * @param suffixTitle a string to show as suffix in the tab title.
   */
  private void createResultViewAssociatedToQuery(final QueryBean queryBean,
                                                 final IResultBean resultBean, final String suffixTitle) {
    // The instrument name is appended unless it is empty or "All". For example, if the base name
    // is "Observations", then "EIT" gives "Observations EIT" and "All" gives "Observations".
    final String nameResultTab =
        getCastedModel().getNameResultTab()
            + (!Utils.isEmpty(suffixTitle) && !"All".equals(suffixTitle) ? " "
            + suffixTitle : "");
    // Instance the signature and configured it to perform the query.
    final ResultViewSignature signature =
        new ResultViewSignature(nameResultTab, getCastedMainObject()
            .getResultsViewId(
                nameResultTab));
    final ResultsView newResultsView = new ResultsView(getCastedMainObject(), signature);
    // Adds only the string anyway to list the instrument in the view
    addResultToMap(suffixTitle, signature.getNameItem());
    newResultsView.setQuery(queryBean);
    newResultsView.setResults(resultBean);
    newResultsView.doPostQuery();
  }

  /**
   * Returns The swing worker thread associated to the execution of the query.
   *
   * @param queryBeanList the query beans keyed by instrument name.
   * @return the swing worker assigned to the execute query.
   */
  private SwingWorker createSwingWorkerAssociatedToExecuteQuery(
      final Map queryBeanList) {
    final SwingWorker task = new SwingWorker(getCastedMainObject().getGlobalComponents(), this) {
      public void init() {
        // The query can be canceled
        super.defaultInit(new Component[]{buttonCancelQuery},
            new Component[]{buttonExecuteQuery});
      }

      public void finish() {
        // Put the query in the QuerySession to display it in the next execution
        getCastedModel().storeQueryInSession();
        // Set back the reference of the next query session after a query is created.
        getCastedMainObject().resetSessionPointer();
        super.defaultFinish(new Component[]{buttonExecuteQuery},
            new Component[]{buttonCancelQuery});
      }

      /**
       * 		{@InheritDoc}
       */
      public void work() throws Exception {
        // Entries from an earlier run are discarded, so the report only covers this query.
        resultsMap = null;
        // Close the report view if this is opened when a new search is done.
        getCastedMainObject().getReportView().close();
        // The key corresponds to the instrument name.
        if (queryBeanList.isEmpty()) {
          // An empty bean map is reported as an empty result rather than silently doing nothing.
          throw new UIArchiveException(null, "empty.result");
        }
        for (final Iterator it = queryBeanList.keySet().iterator(); it.hasNext(); ) {
          final String instrument = (String) it.next();
          final QueryBean query = (QueryBean) queryBeanList.get(instrument);
          try {
            final IResultBean result =
                ActionHandler
                    .doExecuteQuery(query, getCastedMainObject().getCurrentUser());
            // after, it a flag is set to interrupt the work, the work is interrupted without display
            // the result.
            if (workInterrupted()) {
              // finish this context to avoid display if the thread is interrupted
              return;
            } else if (result == null
                || result.getResultBeanItems().isEmpty()) {
              // A null or empty result becomes an exception, so it ends up in the report or the
              // error dialog like any other failure.
              throw new UIArchiveException(null, "empty.result");
            } else {
              showResult(result, query, instrument);
            }
          } catch (final Exception e) {
            // break the iteration when there is only one item for the iteration.
            if (queryBeanList.keySet().size() == 1) {
              throw e;
            }
            addResultToMap(instrument, e);
          }
        }
      }

      private void showResult(final IResultBean result, final QueryBean query,
                              final String instrument) {
        // Every time the EDT is called to display the result query
        EventQueue.invokeLater(new Runnable() {
          public void run() {
            // Display the current result in its respective tab.
            createResultViewAssociatedToQuery(query, result, instrument);
          }
        });
      }

      /**
       * 		{@InheritDoc}
       */
      public void update() {
        // Display the report of results when more than one element exists in the map.
        // Size of result maps can vary from 0 to instruments size.
        final Map resultMap = getResultMap();
        // A single outcome is already visible as a result tab or an error dialog, so the report is
        // only shown for two or more entries.
        if (resultMap != null && resultMap.size() > 1) {
          getCastedMainObject().showReportView(resultMap);
        }
        // no report will be generated if there is only one exception or result returned.
      }

      /**
       * 		{@InheritDoc}
       */
      public void showError(Exception e) {
        SsaViewUtils.showError(e, "Search Query", getParentFrame());
      }
    };
    return task;
  }

	/**
	 * 		{@InheritDoc}
	 */
  public void update(final Observable subject) {
    // This view is also attached to the status bar; only notifications from the date range panel
    // are handled.
    if (!(subject instanceof DateRangeItem)) {
      return;
    }
    final DateRangeItem datePanel = (DateRangeItem) subject;
    getCastedModel().setBeginDate(datePanel.getBeginDate());
    getCastedModel().setEndDate(datePanel.getEndDate());
    // A date error goes through the same path as validation errors, so it shows in the status bar
    // and disables the query button. Without one, the form's own validation is shown again.
    if (Utils.isEmpty(datePanel.getErrorMsg())) {
      runValidation();
    } else {
      updateValidationDisplay(datePanel.getErrorMsg());
    }
  }
  
}
