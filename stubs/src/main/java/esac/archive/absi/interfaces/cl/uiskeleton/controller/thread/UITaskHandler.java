// Stand-in for the maker's UI framework (esac.archive.absi.interfaces.cl.uiskeleton): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.controller.thread;

import esac.archive.absi.interfaces.cl.uiskeleton.view.components.GlobalComponent;

import java.awt.Component;
import java.awt.Cursor;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the running UI tasks. Their global components hear when a task starts and when the last
 * one ends; a component given as container shows the wait cursor while its task runs.
 */
public class UITaskHandler {

    private static final UITaskHandler INSTANCE = new UITaskHandler();

    private final List<UITask> tasks = new ArrayList<UITask>();

    protected UITaskHandler() {
    }

    public static UITaskHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void addTask(UITask task, Object container) {
        tasks.add(task);
        setCursor(container, Cursor.WAIT_CURSOR);
    }

    public synchronized void removeTask(UITask task, Object container) {
        tasks.remove(task);
        setCursor(container, Cursor.DEFAULT_CURSOR);
    }

    /** Tells the task's global components that a task has started. */
    public void doInitTasks(UITask task) {
        if (task.getGlobalComponents() != null) {
            for (GlobalComponent component : task.getGlobalComponents()) {
                component.taskStarted();
            }
        }
    }

    /** Tells the task's global components that tasks are over, unless another task still runs. */
    public void doFinishTasks(UITask task) {
        synchronized (this) {
            for (UITask other : tasks) {
                if (other != task) {
                    return;
                }
            }
        }
        if (task.getGlobalComponents() != null) {
            for (GlobalComponent component : task.getGlobalComponents()) {
                component.taskFinished();
            }
        }
    }

    public synchronized List<UITask> getAllTasks() {
        return new ArrayList<UITask>(tasks);
    }

    /** Asks every running task to stop. */
    public void stopCurrentTasks() {
        for (UITask task : getAllTasks()) {
            task.stopTask();
        }
    }

    private static void setCursor(Object container, int cursor) {
        if (container instanceof Component) {
            ((Component) container).setCursor(Cursor.getPredefinedCursor(cursor));
        }
    }
}
