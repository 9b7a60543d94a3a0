// Stand-in for the maker's UI framework (esac.archive.absi...): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

/**
 * A subject that notifies its attached observers.
 */
public interface Observable {

    void attach(Observer observer);

    void doNotify();
}
