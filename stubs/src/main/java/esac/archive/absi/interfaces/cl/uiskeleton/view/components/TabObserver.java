// Stand-in for the maker's UI framework (esac.archive.absi...): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

/**
 * Follows the state of the tab of a view (see {@link TabObservable}).
 */
public interface TabObserver {

    void tabStateChanged(String viewName, boolean shown);
}
