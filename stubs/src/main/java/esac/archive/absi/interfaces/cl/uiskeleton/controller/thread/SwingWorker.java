// Stand-in for the maker's UI framework (esac.archive.absi.interfaces.cl.uiskeleton): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.controller.thread;

import esac.archive.absi.interfaces.cl.uiskeleton.view.components.GlobalComponent;

import java.awt.Component;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * A background task run by the {@link ThreadPool}. On the event thread: init(); then work() on a
 * pool thread; then, on the event thread, showError(e) if init() or work() failed or else update()
 * (neither once interrupted), and always finish(). The task is registered with the
 * {@link UITaskHandler} while it runs.
 */
public abstract class SwingWorker implements UITask {

    private final List<GlobalComponent> globalComponents;

    private final Object container;

    private volatile boolean interrupted;

    private volatile Thread thread;

    public SwingWorker(List<GlobalComponent> globalComponents) {
        this(globalComponents, null);
    }

    /**
     * @param container the component that shows the wait cursor while the task runs
     */
    public SwingWorker(List<GlobalComponent> globalComponents, Object container) {
        this.globalComponents = globalComponents;
        this.container = container;
    }

    /** Runs on the event thread before work(). */
    public void init() {
    }

    /** The work, run off the event thread. */
    public abstract void work() throws Exception;

    /** Runs on the event thread after work() returned normally. */
    public void update() {
    }

    /** Runs on the event thread at the end, in every case. */
    public void finish() {
    }

    /** Runs on the event thread when init() or work() failed. */
    public void showError(Exception e) {
        Logger.getLogger(SwingWorker.class).error("Task failed", e);
        JOptionPane.showMessageDialog(container instanceof Component ? (Component) container : null,
                String.valueOf(e.getMessage()), "Error", JOptionPane.ERROR_MESSAGE);
    }

    /** Enables the first components and disables the second; either may be null. */
    protected void defaultInit(Component[] toEnable, Component[] toDisable) {
        enableAll(toEnable, true);
        enableAll(toDisable, false);
    }

    /** Same as {@link #defaultInit}, for the end of the task. */
    protected void defaultFinish(Component[] toEnable, Component[] toDisable) {
        enableAll(toEnable, true);
        enableAll(toDisable, false);
    }

    /** Marks the task as interrupted and interrupts its thread. */
    public void interrupt() {
        interrupted = true;
        Thread t = thread;
        if (t != null) {
            t.interrupt();
        }
    }

    public boolean workInterrupted() {
        return interrupted;
    }

    public List<GlobalComponent> getGlobalComponents() {
        return globalComponents;
    }

    public void stopTask() {
        interrupt();
    }

    /** The whole life of the task; called on a pool thread. */
    void runOnPoolThread() {
        thread = Thread.currentThread();
        Exception failure = runOnEdt(new Runnable() {
            public void run() {
                UITaskHandler.getInstance().addTask(SwingWorker.this, container);
                UITaskHandler.getInstance().doInitTasks(SwingWorker.this);
                init();
            }
        });
        if (failure == null && !interrupted) {
            try {
                work();
            } catch (Exception e) {
                failure = e;
            } catch (Throwable t) {
                failure = new RuntimeException(t);
            }
        }
        thread = null;
        Thread.interrupted();
        final Exception error = failure;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    if (!interrupted) {
                        if (error != null) {
                            showError(error);
                        } else {
                            update();
                        }
                    }
                } finally {
                    try {
                        finish();
                    } finally {
                        UITaskHandler.getInstance().doFinishTasks(SwingWorker.this);
                        UITaskHandler.getInstance().removeTask(SwingWorker.this, container);
                    }
                }
            }
        });
    }

    /** Runs the code on the event thread and waits, even if this thread is interrupted meanwhile. */
    private static Exception runOnEdt(final Runnable code) {
        final Exception[] failure = new Exception[1];
        final CountDownLatch done = new CountDownLatch(1);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    code.run();
                } catch (Exception e) {
                    failure[0] = e;
                } finally {
                    done.countDown();
                }
            }
        });
        boolean wasInterrupted = false;
        while (done.getCount() > 0) {
            try {
                done.await();
            } catch (InterruptedException e) {
                wasInterrupted = true;
            }
        }
        if (wasInterrupted) {
            Thread.currentThread().interrupt();
        }
        return failure[0];
    }

    private static void enableAll(Component[] components, boolean enabled) {
        if (components != null) {
            for (Component c : components) {
                if (c != null) {
                    c.setEnabled(enabled);
                }
            }
        }
    }
}
