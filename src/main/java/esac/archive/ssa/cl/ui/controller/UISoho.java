/*
 * Main window controller of the archive's Swing client, built on AbstractUIArchive: it supplies
 * the menu bar, toolbar, status bar and views, lays them out in an InfoNode docking root window,
 * and routes menu and toolbar actions to the views. The main tab window holds the fixed search,
 * gallery, basket, user and time-animator tabs, and result views are found in it by title through
 * SsaUtils. Shared state covers the logged-in user, the focused result view, a pointer into stored
 * session queries and per-name result view counters. Frame width follows whether the result
 * details view is docked. Configuration singletons and combo data must be loaded before the
 * constructor runs, as main does.
 */
package esac.archive.ssa.cl.ui.controller;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.AbstractUIArchive;
import esac.archive.absi.interfaces.cl.uiskeleton.controller.UIConfig;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.CacheHandler;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.SessionHandler;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.ConsoleView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.PostCardView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.AuthenticatedComponent;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.GlobalComponent;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observable;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.StatusBar;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.cl.samp.Interop;
import esac.archive.absi.modules.cl.widgets.memorymonitor.MemoryMonitor;
import esac.archive.absi.modules.cl.widgets.splash.SplashWindow;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.helper.ActionHandler;
import esac.archive.ssa.cl.ui.helper.ComboDataHandler;
import esac.archive.ssa.cl.ui.helper.Constants;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.model.MagicAnimatorModel;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;
import esac.archive.ssa.cl.ui.view.component.ContextualMenuFactory;
import esac.archive.ssa.cl.ui.view.component.MenuBar;
import esac.archive.ssa.cl.ui.view.component.PostCardContextualMenuFactory;
import esac.archive.ssa.cl.ui.view.component.ToolBar;
import esac.archive.ssa.cl.ui.view.panel.ConfigSkinView;
import esac.archive.ssa.cl.ui.view.panel.DataAvailabilityView;
import esac.archive.ssa.cl.ui.view.panel.GalleryView;
import esac.archive.ssa.cl.ui.view.panel.LoginView;
import esac.archive.ssa.cl.ui.view.panel.ReportView;
import esac.archive.ssa.cl.ui.view.panel.ResultDetailsView;
import esac.archive.ssa.cl.ui.view.panel.ResultsView;
import esac.archive.ssa.cl.ui.view.panel.ShoppingBasketView;
import esac.archive.ssa.cl.ui.view.panel.TimeAnimatorView;
import esac.archive.ssa.cl.ui.view.panel.UserDetailsView;
import esac.archive.ssa.cl.ui.view.panel.search.SearchView;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.DockingWindowAdapter;
import net.infonode.docking.FloatingWindow;
import net.infonode.docking.SplitWindow;
import net.infonode.docking.TabWindow;
import net.infonode.docking.View;
import net.infonode.docking.WindowBar;
import net.infonode.docking.properties.TabWindowProperties;
import net.infonode.util.Direction;

/**
 * Extends AbstractUIArchive, whose inherited rootWindow, viewMap, menuBar, toolBar, statusBar,
 * floatingViews and tabWindowListener are filled or used by the create and set methods below.
 */
public class UISoho extends AbstractUIArchive {

    private SearchView searchView;

    private GalleryView galleryView;

    private ResultDetailsView resultsDetailsView;

    private UserDetailsView userDetailsView;

    private LoginView loginView;

    private ReportView reportView;

    private ConsoleView consoleView;

    private PostCardView postCardView;

    private ConfigSkinView configSkinView;

    private ShoppingBasketView shoppingBasketView;

    private TimeAnimatorView timeAnimatorView;

    private DataAvailabilityView dataAvailabilityView;

    /**
     * Tab window holding the fixed tabs and the result views; setDefaultView replaces it with a
     * new instance on each call.
     */
    public TabWindow mainTab;

    /** The tab-shown listener of configureComponents, added again to each rebuilt main tab window. */
    private DockingWindowAdapter mainTabListener;

    protected FloatingWindow loginWindow;

    private FloatingWindow postCardWindow;

    private FloatingWindow configSkinWindow;

    private FloatingWindow dataAvailabilityWindow;

    private UserTO currentUser;

    /**
     * Number of rows per page, starting at Constants.DEFAULT_PAGE_SIZE and changed only through
     * setPageSize.
     */
    private Integer pageSize = Constants.DEFAULT_PAGE_SIZE;

    /**
     * Next number to hand out per result view name; created on first use by getResultsViewId.
     */
    private Map<String, Integer> resultsViewCounter;

    private MemoryMonitor memoryMonitor;

    /**
     * Result view whose tab was last shown, or null when the last shown tab was not a result view;
     * doBatchRetrieval acts on it and it decides whether Pack and Send is enabled.
     */
    private ResultsView focusedResultsView;

    private Interop interop;

    /**
     * Index into the stored session queries; 0 disables Session Next, and Session Back needs a
     * higher stored query to exist.
     */
    private int currentSessionQuery = Constants.INI_SESSION_VALUE;

    /**
     * Superclass global components plus the cancel-tasks button, built once by
     * getGlobalComponents.
     */
    private List<GlobalComponent> ssaGlobalComponents;

    /**
     * The superclass constructor runs before this body, so the menu bar, toolbar and mainTab must
     * already exist when configureComponents uses them.
     */
    public UISoho() {
        doInsertAccessLog();

        configureComponents();
    }

    private void configureComponents() {
        // disabling logout option and reset session pointer...
        getCastedMenuBar().setEnabledLogout(false);
        // Goes through setCurrentSessionQuery, so the session toolbar buttons and menu are
        // refreshed from the session file at start-up.
        resetSessionPointer();

        // The listener is kept in mainTabListener so that setDefaultView can attach it again to
        // each new main tab window.
        mainTab.addListener(mainTabListener = new DockingWindowAdapter() {
            public void windowShown(DockingWindow window) {

                // The shown window's title is used as the name to look up; a non-result tab gives
                // null here.
                focusedResultsView = SsaUtils.findResultView(rootWindow,
                        window.toString());

                getCastedMenuBar().setEnabledPackAndSend(
                        focusedResultsView != null);
            }
        });
    }

    public static void main(String[] args) throws Exception {

        try {
            // Set the Default Time Zone as GMT
            TimeZone tzGMT = TimeZone.getTimeZone("GMT0");
            // Sets the JVM-wide default zone before any UI or data code runs, so later date
            // handling that uses the default zone works in GMT.
            TimeZone.setDefault(tzGMT);

            SplashWindow
                    .setProgressMessage("Starting " + SsaUtils.getArchiveName()
                            + "...");

            // Combo data is loaded before the UI is built, while the splash screen is still up.
            ComboDataHandler.getInstance().loadComboData();

            SplashWindow.setProgressMessage("Building "
                    + SsaUtils.getArchiveName() + "...");

            // call the constructor
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {

                    // invokeAndWait builds the UI on the event dispatch thread and blocks main
                    // until it is done; an exception from the constructor comes back wrapped and
                    // is caught below.
                    new UISoho();
                }
            });

        } catch (Exception e) {
            SplashWindow.disposeSplash();
            SsaUtils.getLogger().error("Error loading the application.");
            SsaUtils.getLogger().debug(
                    SsaUtils.getPathMethod("main", UISoho.class), e);

            SsaViewUtils.showError(e,
                    "Starting up " + SsaUtils.getArchiveName(), null);
            // Any start-up failure closes the splash, logs, shows an error dialog and ends the JVM
            // with status 0.
            System.exit(0);
        }
    }

    public void configureUI() throws Exception {

        // UIConfig must be configured first because the title and resizable flag below are read
        // from it.
        UIConfig.INSTANCE.configureUI();
        getAssociatedFrame().setTitle(UIConfig.INSTANCE.getTitle());
        getAssociatedFrame().setResizable(UIConfig.INSTANCE.getResizable());
        getAssociatedFrame().setIconImage(
                SsaViewUtils.getDefaultFrameIcon());
    }

    public JMenuBar createMenuBar() throws Exception {

        // The SAMP Interop object is created here, as a side effect of building the menu bar, with
        // its icon and documentation URL taken from the samp.icon and samp.documentation.url
        // properties.
        setInterop(new Interop("SSA", "SOHO Science Archive",
                Interop.GuiServiceMode.AUTOMATIC, (String) Utils
                        .getProperty("samp.icon"), (String) Utils
                        .getProperty("samp.documentation.url")));

        return new MenuBar(this);
    }

    public Component createStatusBar() {
        // Uses the user held when the bar is created, which may be null; setCurrentUser refreshes
        // the bar later.
        return new StatusBar(this.getCurrentUser());
    }

    public JToolBar createToolBar() throws Exception {
        return new ToolBar(this);
    }

    public void createViewMap() throws Exception {

        List<AbstractView> views = new ArrayList<AbstractView>();
        // floatingViews is created only if still null, so any existing list is appended to.
        if (floatingViews == null) {
            floatingViews = new ArrayList<AbstractView>();
        }

        this.searchView = new SearchView(this);
        views.add(this.searchView);

        this.galleryView = new GalleryView(this);
        views.add(this.galleryView);

        this.shoppingBasketView = new ShoppingBasketView(this);
        views.add(this.shoppingBasketView);

        // The postcard view goes only into floatingViews, not into views, so it gets no index in
        // viewMap.
        this.postCardView = new PostCardView(this,
                UIConfig.INSTANCE.getBigPostcardDimension());

        this.resultsDetailsView = new ResultDetailsView(this);
        views.add(resultsDetailsView);

        this.userDetailsView = new UserDetailsView(this);
        views.add(userDetailsView);

        this.consoleView = new ConsoleView(SsaUtils.getLogger().getLevel(),
                "ssa");
        views.add(this.consoleView);

        this.reportView = new ReportView(this);
        views.add(this.reportView);

        this.timeAnimatorView = new TimeAnimatorView(this);
        views.add(this.timeAnimatorView);

        // Skin, login and data availability views are likewise floating only and are shown through
        // createArchiveFloatingWindow.
        this.configSkinView = new ConfigSkinView(this);

        this.loginView = new LoginView(this);

        this.dataAvailabilityView = new DataAvailabilityView(this);

        floatingViews.add(this.loginView);
        floatingViews.add(this.postCardView);
        floatingViews.add(this.configSkinView);
        floatingViews.add(this.dataAvailabilityView);

        // The empty-bodied loop adds each docked view to viewMap with indices 0, 1, 2 and up in
        // list order: search 0, gallery 1, basket 2, details 3, user 4, console 5, report 6, time
        // animator 7.
        int cont = 0;
        for (Iterator<AbstractView> it = views.iterator(); it.hasNext(); viewMap
                .addView(cont++, it.next())) {
        }
    }

    public DockingWindowAdapter createDockingWindowAdapter() throws Exception {

        return new DockingWindowAdapter() {
            public void windowClosed(DockingWindow window) {

                // Only when the details view is closed while docked does the frame shrink back to
                // the default width; an undocked details window does not widen the frame.
                if (!window.isUndocked()
                        && window.toString().equals(
                                resultsDetailsView.getTitle())) {
                    setDefaultFrameWidth();
                }

                // Refreshes the Close All Results button and, if result views remain, focuses a
                // neighbour of the closed one.
                updateCloseAllResultViewsButton(window.toString());

                // Clears the main tab selection and then restores focus to the tab that was
                // selected before the close.
                DockingWindow tmpSelectedWindow = mainTab
                        .getSelectedWindow();
                mainTab.setSelectedTab(-1);
                tmpSelectedWindow.restoreFocus();
            }

            public void windowDocking(DockingWindow window) {
                // Docking the details view back into the frame widens the frame to the details
                // width.
                if (window.toString()
                        .equals(resultsDetailsView.getTitle())) {
                    setFrameSizeWidthDetails();
                }
            }

            public void windowUndocking(DockingWindow window) {
                if (window.toString().equals(
                        resultsDetailsView.getTitle())) {
                    // Undocking the details view takes it out of the frame, so the frame goes back
                    // to the default width; the result view next to the undocked one then gets
                    // focus.
                    setDefaultFrameWidth();
                }
                showAdjacentResultViewName(window.toString());
            }
        };
    }

    /**
     * Rebuilds the whole layout from the existing view objects; repaint must not be null, since it
     * is unboxed below.
     */
    public void setDefaultView(Boolean repaint) {
        mainTab = new TabWindow();
        // Tab indices 0 to 4 are fixed here; showDefaultView and closeAllResults depend on the
        // search view being index 0.
        mainTab.addTab(this.searchView, 0);
        mainTab.addTab(this.galleryView, 1);
        mainTab.addTab(this.shoppingBasketView, 2);
        mainTab.addTab(this.userDetailsView, 3);
        mainTab.addTab(this.timeAnimatorView, 4);

        setTabListeners();
        setMainTabProperties();
        // mainTabListener is null until configureComponents has stored it, so a call made before
        // then attaches no tab-shown listener.
        if (mainTabListener != null) {
            mainTab.addListener(mainTabListener);
        }

        // Nested splits: main tab above the report view, that pair beside the details view, and
        // all of it above the console; each float is the share given to the first child.
        SplitWindow mainWindow = new SplitWindow(true, 0.7f, new SplitWindow(
                false, 0.85f, mainTab, this.reportView),
                this.resultsDetailsView);

        rootWindow.setWindow(new SplitWindow(false, 0.8f, mainWindow,
                this.consoleView));
        WindowBar windowBar = rootWindow.getWindowBar(Direction.DOWN);

        // Closing child 0 removes it from the bar, so the loop empties the bottom window bar one
        // window at a time before the console is added there.
        while (windowBar.getChildWindowCount() > 0) {
            windowBar.getChildWindow(0).close();
        }

        windowBar.addTab(this.consoleView);

        // All docked views except search and console are closed, so only the search tab remains
        // visible in the new layout.
        this.galleryView.close();
        this.shoppingBasketView.close();
        this.userDetailsView.close();
        this.timeAnimatorView.close();
        this.resultsDetailsView.close();
        this.reportView.close();
        rootWindow.setPopupMenuFactory(new ContextualMenuFactory());
        this.showDefaultView();

        // in case we need to repaint the whole panels, do that here...
        if (repaint) {

            // With repaint set, the views are repainted and the search view and status bar reset
            // to their start state.
            rePaintViews();

            this.searchView.reset();
            ((StatusBar) statusBar).rePaint();
        }

        // The frame always ends at the configured screen size, centred.
        setFrameSize(UIConfig.INSTANCE.getScreenSize(), true);
    }

    /* Getters & Setters */

    public UserTO getCurrentUser() {
        return currentUser;
    }

    public ReportView getReportView() {
        return reportView;
    }

    /**
     * A non-null user is stored as the statistics copy from SsaUtils; if the local host cannot be
     * resolved the given object is stored instead, and a null user clears the session user.
     */
    public void setCurrentUser(UserTO inputCurrentUser) {
        if (inputCurrentUser != null) {
            try {
                this.currentUser = SsaUtils
                        .createUserTOForStatistics(inputCurrentUser);
            } catch (UnknownHostException exc) {
                SsaUtils.getLogger().error("Unknown local host", exc);
                this.currentUser = inputCurrentUser;
            }
        } else {
            this.currentUser = inputCurrentUser;
        }

        ((StatusBar) this.getStatusBar())
                .updateStatusBar(inputCurrentUser);
        this.userDetailsView.updateUser(this.getCurrentUser());
        // Logout and Login are kept mutually exclusive: exactly one of them is enabled.
        getCastedMenuBar().setEnabledLogout(inputCurrentUser != null);
        getCastedMenuBar().setEnabledLogin(inputCurrentUser == null);

    }

    public ResultDetailsView getResultDetailsView() {
        return resultsDetailsView;
    }

    public PostCardView getPostCardView() {
        return this.postCardView;
    }

    public MenuBar getCastedMenuBar() {
        return (MenuBar) super.menuBar;
    }

    public StatusBar getCastedStatusBar() {
        return (StatusBar) super.statusBar;
    }

    public ToolBar getCastedToolBar() {
        return (ToolBar) super.toolBar;
    }

    public Integer getPageSize() {
        return this.pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * @return the interop
     */
    public Interop getInterop() {
        return interop;
    }

    /**
     * @param interop
     *            the interop to set
     */
    public void setInterop(Interop interop) {
        this.interop = interop;
    }

    public int getCurrentSessionQuery() {
        return currentSessionQuery;
    }

    public void setCurrentSessionQuery(int currentSessionQuery) {
        // Every pointer change refreshes the session buttons, so callers need no separate refresh.
        this.currentSessionQuery = currentSessionQuery;

        // showing proper session buttons...
        updateSessionButtons();
    }

    /* end of Getters & Setters */
    public ResultsView getResultView(String nameView) {
        return SsaUtils.findResultView(rootWindow, nameView);
    }

    /**
     * Returns the next number for a result view name and keeps per-name counters that start at
     * MINIMUM_COUNTER_VIEW.
     */
    public Integer getResultsViewId(String nameResultView) {
        if (resultsViewCounter == null) {
            resultsViewCounter = new HashMap<String, Integer>();
        }

        // The count restarts when the name is new or when no result view of that family is open,
        // so numbering begins again once all such views are gone.
        if (!resultsViewCounter.containsKey(nameResultView)
                || !SsaUtils.isFamilyResultView(rootWindow, nameResultView)) {
            resultsViewCounter.put(nameResultView, Constants.MINIMUM_COUNTER_VIEW);
        }

        // Wrap-around: when the stored counter equals MAXIMUM_COUNTER_VIEW it restarts at the
        // minimum, so the maximum itself is never returned.
        if (resultsViewCounter.get(nameResultView).compareTo(Constants.MAXIMUM_COUNTER_VIEW) == 0) {
            resultsViewCounter.put(nameResultView, Constants.MINIMUM_COUNTER_VIEW);
        }

        // Returns the current value and stores value + 1; for example, the first call for a name
        // returns MINIMUM_COUNTER_VIEW and leaves MINIMUM_COUNTER_VIEW + 1 for the next call.
        Integer value = resultsViewCounter.get(nameResultView);
        resultsViewCounter.put(nameResultView, new Integer(value.intValue() + 1));

        return value;
    }

    /* Methods for UI Customization */
    /**
     * Set the default size of the frame according to specifications
     */
    public void setDefaultFrameSize() {
        this.setFrameSize(UIConfig.INSTANCE.getScreenSize(), true);
    }

    public void setDefaultFrameWidth() {
        // set default width and keeping the height
        Dimension newDimension = new Dimension(
                UIConfig.INSTANCE.getScreenSize().width, this.getAssociatedFrame()
                .getHeight());
        this.setFrameSize(newDimension, false);
    }

    /**
     * Change the size of the frame, allowing or not to be centered
     * 
     * @param frameSize
     *            frame new dimension
     * @param centerFrame
     *            true if you want the frame to be centered. False other wise.
     */
    private void setFrameSize(Dimension frameSize, boolean centerFrame) {
        // Invalidating and validating after the resize lays out the docking windows again for the
        // new size before the frame is shown.
        this.getAssociatedFrame().setSize(frameSize);

        this.getAssociatedFrame().invalidate();
        this.getAssociatedFrame().validate();
        this.getAssociatedFrame().setVisible(true);

        if (centerFrame) {
            ViewUtils.centerWindowOnScreen(this.getAssociatedFrame());
        }
    }

    private void setFrameSizeWidthDetails() {
        // set details width and keeping the height
        Dimension newDimension = new Dimension(
                UIConfig.INSTANCE.getScreenWidthDetailsSize().width,
                this.getAssociatedFrame().getHeight());
        this.setFrameSize(newDimension, false);
    }

    @Override
    public List<GlobalComponent> getGlobalComponents() {
        // A null list from the superclass is not cached, so later calls ask again; once cached,
        // the cancel-tasks button is added to the superclass list a single time.
        if (ssaGlobalComponents == null) {
            if (super.getGlobalComponents() == null) {
                return null;
            }

            ssaGlobalComponents = super.getGlobalComponents();
            ssaGlobalComponents.add(getCastedToolBar().getCancelTasksButton());
        }

        return ssaGlobalComponents;
    }

    /**
     * Hides the close, undock, minimize and maximize buttons on the main tab window, so its tabs
     * cannot be closed or moved out through those buttons.
     */
    private void setMainTabProperties() {
        // remove the undock, close, minimize, and maximize buttons
        TabWindowProperties tabProps = this.mainTab.getTabWindowProperties();
        tabProps.getCloseButtonProperties().setVisible(false);
        tabProps.getUndockButtonProperties().setVisible(false);
        tabProps.getMinimizeButtonProperties().setVisible(false);
        tabProps.getMaximizeButtonProperties().setVisible(false);
    }

    /**
     * Registers the toolbar's result-related button for the named result view as an observer of
     * the inherited tab window listener.
     */
    public void setResultsToolbarListener(String resultViewName) {
        ((ToolBar) toolBar).setResultButtonAsObserver(this.tabWindowListener,
                resultViewName);
    }

    public void setTabListeners() {
        // Superclass tab listeners go on the current mainTab, so this must be called again for
        // each new main tab, as setDefaultView does.
        super.setTabListeners(this.mainTab);
        ((ToolBar) this.toolBar).setButtonsAsObservers(this.tabWindowListener);
    }

    /**
     Refresh enabled status for button Close All Results
     */
    public void updateCloseAllResultViewsButton(String nameResultView) {
        // A null name asks for every result view in the root window, not only those in the main
        // tab.
        int numberOfViewInMainTab = SsaUtils.findResultViewList(rootWindow, null).size();
        // With no result views left, Close All Results is disabled and the search tab is brought
        // forward.
        if (numberOfViewInMainTab == 0) {
            // setting Close All Results toolbar button as disable...
            getCastedToolBar().setEnableButton(false, "Close All Results");
            showDefaultView();
        } else {
            getCastedToolBar().setEnableButton(true, "Close All Results");

            if (!Utils.isEmpty(nameResultView)) {
                showAdjacentResultViewName(nameResultView);
            }
        }
    }

    /**
     Refresh button (enable/disable) session
     */
    public void updateSessionButtons() {
        // Next moves toward index 0, so it is enabled only when the pointer is above 0.
        getCastedToolBar().setEnableButton(
                (getCurrentSessionQuery() > 0), "Session Next");

        int sessionSize = 0;
        try {
            // If the session file cannot be read, sessionSize stays 0, which disables Session Back
            // and the session menu.
            sessionSize = SessionHandler.getNumberOfQueries(Constants.SESSION_FILE);
        }
        catch (Exception e) {
            SsaUtils.getLogger().info("Error reading queries stored in session");
            SsaUtils.getLogger().debug("Error reading queries stored in session: ", e);
        }

        // Back is enabled only when an older query exists; for example, with 3 stored queries it
        // is enabled at pointers 0 and 1 and disabled at 2.
        getCastedToolBar().setEnableButton(
                (sessionSize > 0 && getCurrentSessionQuery() < (sessionSize - 1)),
                "Session Back");

        // refresh session menu options...
        getCastedMenuBar().setEnabledSession(sessionSize > 0);
    }

    public void resetSessionPointer() {
        setCurrentSessionQuery(Constants.INI_SESSION_VALUE);
    }

    /**
     * Close all the Result Views
     * 
     */
    public void closeAllResults() {
        // Nothing is closed unless the user answers Yes.
        if (JOptionPane
                .showConfirmDialog(this.getAssociatedFrame(),
                        "Please, confirm you want to close all the Result Views.",
                        "Close All Result Views",
                        JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }

        // moving back to the first tab...
        mainTab.setSelectedTab(0);

        // Covers result views anywhere in the root window, floating ones included, since no name
        // filter is passed.
        List list = SsaUtils.findResultViewList(rootWindow, null);
        for (int i = 0; i < list.size(); i++) {
            ((ResultsView) list.get(i)).close();
        }
    }

    /**
     * Show the skin configuration window
     * 
     */
    public void configSkinView(ActionEvent e) {
        // The skin view is reset on each opening, so it shows the current settings and not
        // leftovers from an earlier opening.
        configSkinView.reset();
        createArchiveFloatingWindow(this.configSkinWindow, this.configSkinView);
    }

    /**
     * Clear Cache memory
     * 
     * @param e
     */
    public void doClearCache(ActionEvent e) {
        CacheHandler.clear();
        JOptionPane.showMessageDialog(this.getAssociatedFrame(),
                "Cache memory has been cleared!");
    }

    /**
     * Clear Session data on demand
     * 
     * @param e
     */
    public void doClearSession(ActionEvent e) {
        if (JOptionPane.showConfirmDialog(getAssociatedFrame(),
                "Please, confirm you want to clean session data", "Session Data",
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            // The session file is deleted and the pointer reset, which also disables the session
            // buttons and menu because no queries remain.
            SessionHandler.removeSessionFile(Constants.SESSION_FILE);
            JOptionPane.showMessageDialog(this.getAssociatedFrame(),
                    "Session data has been removed!");

            // resetting session pointer...
            resetSessionPointer();
        }

    }

    private void doInsertAccessLog() {
        // Skipped in development runs; otherwise called from the constructor, so it logs whatever
        // user is set at that point.
        if (SsaUtils.isDevTime())
            return;
        try {
            ActionHandler.doInsertAccessLog(this.getCurrentUser());
        } catch (Exception e) {
            SsaUtils.getLogger().error("Error inserting the access log.");
            SsaUtils.getLogger().debug(
                    SsaUtils.getPathMethod("doInsertAccessLog", UISoho.class),
                    e);
        }
    }

    /**
     * Perform the login.
     * 
     * @param e
     */
    public void doLogin(ActionEvent e) {
        this.performLogin(null);
    }

    /**
     * Request batch file with the selected rows
     */
    public void doBatchRetrieval() {
        // Does nothing when the last shown tab is not a result view.
        if (this.focusedResultsView == null) {
            return;
        }
        this.focusedResultsView.doBatchRetrieval();
    }

    /**
     * This method shows the Login Window calling from an user action
     * 
     * @param callerComponent
     *            the source action. When login success, it will notify back to the component
     *            specified in this parameter.
     */
    public void performLogin(AuthenticatedComponent callerComponent) {
        // A null caller, as from doLogin, means no component is notified when login succeeds.
        this.loginView.setCallerComponent(callerComponent);
        loginView.reset();

        createArchiveFloatingWindow(this.loginWindow, this.loginView);
    }

    /**
     * Function invoked when user decides to do logout. Clears the current user and empties the
     * shopping basket.
     */
    public void doLogout(ActionEvent e) {
        // The confirmation is shown before the user is checked, so with nobody logged in the
        // dialog still appears but nothing happens.
        if ((JOptionPane.showConfirmDialog(this.getAssociatedFrame(),
                "Please, confirm you want to logout", "Logout",
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
                && getCurrentUser() != null) {

            // The name is read before setCurrentUser(null) clears the user.
            SsaUtils.getLogger().info(
                    getCurrentUser().getUserName() + " has left SSA.");

            setCurrentUser(null);
            // The basket is emptied without a second confirmation, since the logout was already
            // confirmed.
            this.shoppingBasketView.doRemoveAllWithNoConfirmation();

        }
    }

    /**
     * This method shows the Register as a full view (not a floating one)...called from user
     * action...
     */
    public void doRegister(ActionEvent e) {
        this.showRegisterView();
    }

    public void exit(ActionEvent e) {
        if (JOptionPane.showConfirmDialog(
                this.getAssociatedFrame(),
                "Please, confirm you want to leave the "
                        + "application", "Exit " + SsaUtils.getArchiveName(), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            closeFrame();
        }
    }

    public void populateTimeAnimator(ActionEvent e, MagicAnimatorModel magicObject) {
        this.timeAnimatorView.fillFilters(magicObject);
    }

    public void populateAndSearchAndShowTimeAnimator(MagicAnimatorModel magicObject) {
        // Filters are filled before the view is shown and the search run, so the search uses the
        // given model.
        this.timeAnimatorView.fillFilters(magicObject);

        showView("Time Animator");

        timeAnimatorView.doExecuteSearch();
    }

    /**
     * This method resets the UI configuration and restores the default layout of the views.
     */
    public void setDefaultView(ActionEvent e) {
        if (JOptionPane
                .showConfirmDialog(
                        getAssociatedFrame(),
                        "Please, confirm you want to set the default colours. Views will be reseted!",
                        "Setting Default UI Layout",
                        JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
            return;
        }

        // The saved UI configuration file is deleted and the in-memory config reset before the
        // layout is rebuilt with repaint on.
        UIConfig.INSTANCE.deleteUIConfigFile();
        UIConfig.INSTANCE.reset();

        setDefaultView(Boolean.TRUE);
    }

    /**
     * This method shows the Search view and selects the first tab.
     */
    public void showDefaultView() {
        this.showView(searchView);
        // Selects tab 0, which setDefaultView fixes as the search view.
        mainTab.setSelectedTab(0);
    }

    public void showDataAvailability() {
        // The panel is refreshed only when the window is not already open, so an open window keeps
        // its contents.
        if (!dataAvailabilityView.isShowing()) {
            dataAvailabilityView.updatePanel();
        }
        createArchiveFloatingWindow(this.dataAvailabilityWindow, this.dataAvailabilityView);
    }

    public void showReportView(Map errorMap) {
        // Fills the report with the error map before showing it.
        this.reportView.updatePanel(errorMap);

        this.showView(this.reportView);
    }

    /**
     * Shows the first Result View.
     * 
     */
    public void showFirstResultView() {
        // show the first Result View on top...

        for (int i = 0; i < mainTab.getChildWindowCount(); i++) {
            Object itemTab = null;
            // Shows the first result view in tab order; if the main tab holds none, a message
            // dialog is shown instead.
            if ((itemTab = mainTab.getChildWindow(i)) instanceof ResultsView) {
                ((View) itemTab).restoreFocus();
                return;
            }
        }

        JOptionPane.showMessageDialog(this.getAssociatedFrame(),
                "No results to show!");
    }

    public void showMemoryMonitor(ActionEvent e) {
        // The memory monitor window is created on first use and reused afterwards.
        if (memoryMonitor == null) {
            memoryMonitor = new MemoryMonitor();
            memoryMonitor.setIconImage(SsaViewUtils
                    .getDefaultFrameIcon());
        }

        memoryMonitor.setVisible(true);
    }

    /**
     * This method displays the PostCardView window.
     */
    @SuppressWarnings("unchecked")
    public void showPostcardView(String postCard, List postCards,
            ObservationTO observation) {

        // observation must not be null, as its id is read for the panel and it is handed to the
        // context menu factory.
        this.postCardView.updatePanel(postCard, postCards,
                observation.getId().toString());
        this.postCardView.setPopupMenuFactory(new PostCardContextualMenuFactory(
                this, observation, postCard));

        this.createArchiveFloatingWindow(postCardWindow, postCardView);
    }

    /**
     * This method shows the View to register.
     */
    public void showRegisterView() {
        this.showView(this.userDetailsView);
    }

    public void showResultsDetailsView() {
        // The state is read before showView, so the frame is widened only when the details view
        // was not already open.
        boolean viewExists = this.resultsDetailsView.isShowing();
        this.showView(this.resultsDetailsView);

        if (!viewExists) {
            this.setFrameSizeWidthDetails();
        }
    }

    @Override
    public void showView(View view) {
        super.showView(view);
    }

    @Override
    public void showView(String nameView) {
        // Special names are handled here; any other name goes to the superclass. nameView must not
        // be null.
        if (nameView.equals("Results")) {
            this.showFirstResultView();
        }

        else if (nameView.equals("Shopping Basket")
                || nameView
                        .equals("Shopping Basket Overview")) {

            // Both basket names stop with a message when the basket is empty.
            if (this.shoppingBasketView.isShoppingBasketEmpty()) {

                JOptionPane
                        .showMessageDialog(this.getAssociatedFrame(),
                                "Shopping Basket is empty!");
                return;
            }

            // Only the "Shopping Basket" name brings the basket tab forward; both names then show
            // the overview.
            if (nameView.equals("Shopping Basket")) {
                super.showView(nameView);
            }

            this.shoppingBasketView.showShoppingBasketOverview();

        } else {
            super.showView(nameView);
        }
    }

    /**
     * Focuses the result view next to the named one: the one before it, or the one after it when
     * it is first.
     */
    public void showAdjacentResultViewName(String nameResultView) {

        List<Object> tmpResultViews = new ArrayList<Object>();

        for (int i = 0; i < mainTab.getChildWindowCount(); i++) {
            Object itemTab = null;
            if ((itemTab = mainTab.getChildWindow(i)) instanceof ResultsView) {
                tmpResultViews.add(itemTab);
            }
        }

        // With a single result view there is no neighbour, so nothing changes; with none, or when
        // the name is not found, the loop below also does nothing.
        if (tmpResultViews.size() == 1) {
            return;
        }

        for (int i = 0; i < tmpResultViews.size(); i++) {
            if (nameResultView.equals(((View) tmpResultViews.get(i)).getTitle())) {
                ((View) tmpResultViews.get((i > 0) ? i - 1 : i + 1)).restoreFocus();
                return;
            }
        }
    }

    /**
     * This method adds an item to the shopping basket.
     * 
     * @param resultbeanItem
     *            is the selected item
     */
    public void doShopping(ResultBeanItem resultbeanItem, boolean showUpdatedPanel) {
        this.shoppingBasketView.addShoppingItem(resultbeanItem, showUpdatedPanel);
    }

    /**
     * This method removes an item from the shopping basket.
     * 
     * @param resultbeanItem
     *            is the selected item
     */
    public void undoShopping(ResultBeanItem resultbeanItem, boolean showUpdatedPanel) {
        this.shoppingBasketView.removeShoppingItem(resultbeanItem, showUpdatedPanel);
    }

    public void update(Observable subject) {
        // A basket notification closes the basket tab and returns to the search tab.
        if (subject instanceof ShoppingBasketView) {
            this.shoppingBasketView.close();
            this.showDefaultView();
        } else if (subject instanceof ResultDetailsView) {
            ResultDetailsView detailsView = (ResultDetailsView) subject;
            // A details notification with no postcards leaves the postcard view unchanged.
            if (detailsView.getPostcards() == null || detailsView.getPostcards().isEmpty()) {
                return;
            }

            // The first postcard is shown by default, with the whole list passed on for browsing.
            String postcardToShow = (String) detailsView.getPostcards().get(0);

            postCardView.updatePanel(postcardToShow, detailsView.getPostcards(),
                    detailsView.getItemId());
            postCardView.setPopupMenuFactory(new PostCardContextualMenuFactory(this,
                    (ObservationTO) detailsView.getItemToShow(), postcardToShow));
        }
    }

    public void loadAdjacentSessionQuery(boolean next) {
        // setting back to default view...
        this.showDefaultView();

        // Next lowers the pointer and Back raises it; the pointer and buttons change before the
        // load, so the load reads the new index.
        setCurrentSessionQuery(next ? getCurrentSessionQuery() - 1 : getCurrentSessionQuery() + 1);
        try {
            searchView.getCastedModel().loadQueriesFromSession(getCurrentSessionQuery());
        }
        catch (Exception e) {
            // A failed load is reported to the user in a dialog and not thrown to the caller.
            SsaViewUtils.showError(
                    new UIArchiveException("reading.session.file.error"), "Loading session query",
                    getAssociatedFrame());
        }
    }
}
