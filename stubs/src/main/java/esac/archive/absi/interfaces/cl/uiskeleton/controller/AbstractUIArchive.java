// Stand-in for the maker's UI framework (esac.archive.absi.interfaces.cl.uiskeleton): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.controller;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveRuntimeException;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.AuthenticatedComponent;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.GlobalComponent;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.TabObservable;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.TabObserver;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.cl.widgets.splash.SplashWindow;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.DockingWindowAdapter;
import net.infonode.docking.FloatingWindow;
import net.infonode.docking.RootWindow;
import net.infonode.docking.TabWindow;
import net.infonode.docking.View;
import net.infonode.docking.util.DockingUtil;
import net.infonode.docking.util.ViewMap;
import net.infonode.util.Direction;

/**
 * The main window of an archive client. The constructor builds the frame by calling, in this
 * order: configureUI(), createMenuBar(), createStatusBar(), createToolBar(), createViewMap(), then
 * makes the docking root window over the view map, adds createDockingWindowAdapter() to it, lays
 * out tool bar, root window and status bar, and ends with setDefaultView(false), which shows the
 * frame.
 */
public abstract class AbstractUIArchive implements Observer {

    protected RootWindow rootWindow;

    protected ViewMap viewMap;

    protected List<AbstractView> floatingViews;

    protected JMenuBar menuBar;

    protected JToolBar toolBar;

    protected Component statusBar;

    /** Tells the observers of the last tab window given to setTabListeners about its tabs. */
    protected TabObservable tabWindowListener;

    private final JFrame frame;

    public AbstractUIArchive() {
        frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                closeFrame();
            }
        });
        try {
            configureUI();
            viewMap = new ViewMap();
            menuBar = createMenuBar();
            frame.setJMenuBar(menuBar);
            statusBar = createStatusBar();
            toolBar = createToolBar();
            createViewMap();
            rootWindow = DockingUtil.createRootWindow(viewMap, true);
            rootWindow.getWindowBar(Direction.DOWN).setEnabled(true);
            rootWindow.addListener(createDockingWindowAdapter());
            if (toolBar != null) {
                frame.getContentPane().add(toolBar, BorderLayout.NORTH);
            }
            frame.getContentPane().add(rootWindow, BorderLayout.CENTER);
            if (statusBar != null) {
                frame.getContentPane().add(statusBar, BorderLayout.SOUTH);
            }
            setDefaultView(Boolean.FALSE);
        } catch (UIArchiveRuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new UIArchiveRuntimeException(e, "ui.building.error");
        } finally {
            SplashWindow.disposeSplash();
        }
    }

    /** Configures look and feel and frame (title, icon...); the frame exists already. */
    public abstract void configureUI() throws Exception;

    public abstract JMenuBar createMenuBar() throws Exception;

    public abstract Component createStatusBar() throws Exception;

    public abstract JToolBar createToolBar() throws Exception;

    /** Builds the views and adds the docked ones to {@link #viewMap}. */
    public abstract void createViewMap() throws Exception;

    /** A listener added to the root window. */
    public abstract DockingWindowAdapter createDockingWindowAdapter() throws Exception;

    /** Lays out the views in the root window; repaint after a change of colours. */
    public abstract void setDefaultView(Boolean repaint);

    /** The logged-in user, or null. */
    public abstract UserTO getCurrentUser();

    /** Shows the login window; after a sign-in the caller, when given, hears postAuthentication(). */
    public abstract void performLogin(AuthenticatedComponent callerComponent);

    public JFrame getAssociatedFrame() {
        return frame;
    }

    public Component getStatusBar() {
        return statusBar;
    }

    /** A new list of the components that follow the running tasks (none by default). */
    public List<GlobalComponent> getGlobalComponents() {
        return new ArrayList<GlobalComponent>();
    }

    /** Shows the view: restores it when closed (docks it when it never was) and focuses it. */
    public void showView(View view) {
        if (view.getRootWindow() == null) {
            view.restore();
            if (view.getRootWindow() == null) {
                DockingUtil.addWindow(view, rootWindow);
            }
        }
        view.restoreFocus();
    }

    /** Shows the view of the view map or of the floating views that has this title. */
    public void showView(String viewName) {
        for (int i = 0; i < viewMap.getViewCount(); i++) {
            if (viewMap.getViewAtIndex(i).getTitle().equals(viewName)) {
                showView(viewMap.getViewAtIndex(i));
                return;
            }
        }
        if (floatingViews != null) {
            for (AbstractView view : floatingViews) {
                if (view.getTitle().equals(viewName)) {
                    showView(view);
                    return;
                }
            }
        }
    }

    /**
     * Makes {@link #tabWindowListener} for the tab window: observers attached to a view name hear
     * when a tab of that title is shown, hidden or closed.
     */
    public void setTabListeners(final TabWindow tabWindow) {
        TabListener listener = new TabListener(tabWindow);
        tabWindow.addListener(listener);
        tabWindowListener = listener;
    }

    /** Updates the look of the frame and of all views, shown or not, after a change of colours. */
    public void rePaintViews() {
        SwingUtilities.updateComponentTreeUI(frame);
        for (int i = 0; i < viewMap.getViewCount(); i++) {
            SwingUtilities.updateComponentTreeUI(viewMap.getViewAtIndex(i));
        }
        if (floatingViews != null) {
            for (AbstractView view : floatingViews) {
                SwingUtilities.updateComponentTreeUI(view);
            }
        }
    }

    /**
     * Shows the view in a floating window centred on the frame, or brings forward the one it is
     * already in. The window argument is not used.
     */
    public FloatingWindow createArchiveFloatingWindow(FloatingWindow window, final View view) {
        FloatingWindow floating = DockingUtil.getFloatingWindowFor(view);
        boolean created = floating == null || view.getRootWindow() == null;
        if (created) {
            floating = rootWindow.createFloatingWindow(new Point(), view.getPreferredSize(), view);
        }
        final Window top = (Window) floating.getTopLevelAncestor();
        if (created) {
            top.pack();
            top.setLocationRelativeTo(frame);
        }
        top.setVisible(true);
        // a view whose fixed preferred size is below what its layout needs is given room, once the
        // docking framework has laid out the window's decorations
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                top.validate();
                Dimension min = view.getMinimumSize();
                top.setSize(top.getWidth() + Math.max(0, min.width - view.getWidth()),
                        top.getHeight() + Math.max(0, min.height - view.getHeight()));
            }
        });
        view.restoreFocus();
        return floating;
    }

    /** Ends the application. */
    public void closeFrame() {
        frame.dispose();
        System.exit(0);
    }

    /** Passes the shown/hidden state of the tabs of a tab window to the observers of their titles. */
    private static class TabListener extends DockingWindowAdapter implements TabObservable {

        private final TabWindow tabWindow;

        private final Map<String, List<TabObserver>> observers = new HashMap<String, List<TabObserver>>();

        TabListener(TabWindow tabWindow) {
            this.tabWindow = tabWindow;
        }

        public synchronized void attach(String viewName, TabObserver observer) {
            if (!observers.containsKey(viewName)) {
                observers.put(viewName, new ArrayList<TabObserver>());
            }
            observers.get(viewName).add(observer);
            DockingWindow selected = tabWindow.getSelectedWindow();
            if (selected != null && viewName.equals(selected.getTitle()) && selected.isShowing()) {
                observer.tabStateChanged(viewName, true);
            }
        }

        public void windowShown(DockingWindow window) {
            notify(window, true);
        }

        public void windowHidden(DockingWindow window) {
            notify(window, false);
        }

        public void windowClosed(DockingWindow window) {
            notify(window, false);
        }

        private void notify(DockingWindow window, boolean shown) {
            List<TabObserver> list;
            synchronized (this) {
                list = observers.get(window.getTitle());
                list = list == null ? null : new ArrayList<TabObserver>(list);
            }
            if (list != null) {
                for (TabObserver observer : list) {
                    observer.tabStateChanged(window.getTitle(), shown);
                }
            }
        }
    }
}
