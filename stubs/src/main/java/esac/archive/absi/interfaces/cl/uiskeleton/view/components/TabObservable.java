// Stand-in for the maker's UI framework (esac.archive.absi...): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

/**
 * Tells observers when the tab of a named view is shown or hidden.
 */
public interface TabObservable {

    void attach(String viewName, TabObserver observer);
}
