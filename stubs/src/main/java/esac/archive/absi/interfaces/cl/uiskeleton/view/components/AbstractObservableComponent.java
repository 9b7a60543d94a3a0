// Stand-in for the maker's UI framework (esac.archive.absi...): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * A panel that notifies its attached observers.
 */
public abstract class AbstractObservableComponent extends JPanel implements Observable {

    private static final long serialVersionUID = 1L;

    private final List<Observer> observers = new ArrayList<Observer>();

    public void attach(Observer observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void doNotify() {
        for (Observer observer : new ArrayList<Observer>(observers)) {
            observer.update(this);
        }
    }
}
