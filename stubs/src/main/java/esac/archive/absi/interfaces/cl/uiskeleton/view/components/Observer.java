// Stand-in for the maker's UI framework (esac.archive.absi...): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

/**
 * Receives the notifications of an {@link Observable}.
 */
public interface Observer {

    void update(Observable subject);
}
