// Stand-in for the maker's UI framework (esac.archive.absi.interfaces.cl.uiskeleton): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.controller.thread;

import esac.archive.absi.interfaces.cl.uiskeleton.view.components.GlobalComponent;

import java.util.List;

/**
 * A background task known to the {@link UITaskHandler}.
 */
public interface UITask {

    /** The components told when tasks start and when none is left; may be null. */
    List<GlobalComponent> getGlobalComponents();

    /** Asks the task to stop. */
    void stopTask();
}
