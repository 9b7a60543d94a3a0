// Stand-in for the maker's UI framework (esac.archive.absi.interfaces.cl.uiskeleton): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.controller.thread;

import esac.archive.absi.interfaces.cl.uiskeleton.view.components.GlobalComponent;

import java.util.List;

/**
 * A plain thread seen as a UI task; stopping it interrupts the thread.
 */
public class UITaskThreadAdapter implements UITask {

    private final List<GlobalComponent> globalComponents;

    private final Thread thread;

    public UITaskThreadAdapter(List<GlobalComponent> globalComponents, Thread thread) {
        this.globalComponents = globalComponents;
        this.thread = thread;
    }

    public List<GlobalComponent> getGlobalComponents() {
        return globalComponents;
    }

    public void stopTask() {
        thread.interrupt();
    }
}
