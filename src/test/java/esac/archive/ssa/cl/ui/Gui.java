package esac.archive.ssa.cl.ui;

import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.ComboDataHandler;
import esac.archive.ssa.server.ArchiveServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Starts the archive server stand-in and the real program once per test JVM, as UISoho.main does, and works its
 * screen the way a user does: find components, click them off the test thread, answer the dialogs they open.
 */
public final class Gui {

    private static ArchiveServer server;

    private static UISoho app;

    private Gui() {
    }

    /** The running program, started on first use against an in-process server stand-in. */
    public static synchronized UISoho app() throws Exception {
        if (app == null) {
            new java.io.File(System.getProperty("user.home")).mkdirs();
            server = ArchiveServer.start(0);
            System.setProperty("ssa.server.url", server.getServiceUrl());
            TimeZone.setDefault(TimeZone.getTimeZone("GMT0"));
            ComboDataHandler.getInstance().loadComboData();
            app = onEdt(new Callable<UISoho>() {
                public UISoho call() {
                    return new UISoho();
                }
            });
        }
        return app;
    }

    /** Runs the call on the event thread and returns its result. */
    public static <T> T onEdt(final Callable<T> call) throws Exception {
        final AtomicReference<T> result = new AtomicReference<T>();
        final AtomicReference<Exception> failure = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    result.set(call.call());
                } catch (Exception e) {
                    failure.set(e);
                }
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    /** Runs the action on the event thread later, so that a modal dialog it opens doesn't block the test. */
    public static void later(Runnable action) {
        SwingUtilities.invokeLater(action);
    }

    /** Clicks the button on the event thread, without waiting for the dialogs it may open. */
    public static void click(final AbstractButton button) {
        later(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }

    /** Every showing component of the type that the predicate accepts, in all windows. */
    public static <T> List<T> findAll(final Class<T> type, final Predicate<T> test) throws Exception {
        return onEdt(new Callable<List<T>>() {
            public List<T> call() {
                List<T> found = new ArrayList<T>();
                for (Window window : Window.getWindows()) {
                    if (window.isShowing()) {
                        collect(window, type, test, found);
                    }
                }
                return found;
            }
        });
    }

    private static <T> void collect(Component c, Class<T> type, Predicate<T> test, List<T> found) {
        if (!c.isShowing()) {
            return;
        }
        if (type.isInstance(c) && test.test(type.cast(c))) {
            found.add(type.cast(c));
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                collect(child, type, test, found);
            }
        }
    }

    /** Waits up to 20 s for a showing component of the type that the predicate accepts. */
    public static <T> T find(Class<T> type, Predicate<T> test) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            List<T> found = findAll(type, test);
            if (!found.isEmpty()) {
                return found.get(0);
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not shown: " + type.getSimpleName());
            }
            Thread.sleep(100);
        }
    }

    /** Waits for a showing button whose text or tooltip is the given one. */
    public static AbstractButton button(final String textOrTip) throws Exception {
        return find(AbstractButton.class, new Predicate<AbstractButton>() {
            public boolean test(AbstractButton b) {
                return textOrTip.equals(b.getText()) || textOrTip.equals(b.getToolTipText());
            }
        });
    }

    /**
     * Waits for a dialog of a JOptionPane, returns its message text, and answers it with the button of that text
     * (or closes it when the text is null).
     */
    public static String answer(final String buttonText) throws Exception {
        final JOptionPane pane = find(JOptionPane.class, new Predicate<JOptionPane>() {
            public boolean test(JOptionPane p) {
                return SwingUtilities.getWindowAncestor(p) instanceof JDialog;
            }
        });
        String message = onEdt(new Callable<String>() {
            public String call() {
                return String.valueOf(pane.getMessage());
            }
        });
        if (buttonText == null) {
            later(new Runnable() {
                public void run() {
                    SwingUtilities.getWindowAncestor(pane).dispose();
                }
            });
        } else {
            click(find(AbstractButton.class, new Predicate<AbstractButton>() {
                public boolean test(AbstractButton b) {
                    return buttonText.equals(b.getText()) && SwingUtilities.isDescendingFrom(b, pane);
                }
            }));
        }
        Thread.sleep(300);
        return message;
    }
}
