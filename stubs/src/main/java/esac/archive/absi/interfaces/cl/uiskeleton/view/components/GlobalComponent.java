// Stand-in for the maker's UI framework (esac.archive.absi...): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

/**
 * A component that follows the background tasks of the whole application: taskStarted when a task
 * starts, taskFinished when no task is left.
 */
public interface GlobalComponent {

    void taskStarted();

    void taskFinished();
}
