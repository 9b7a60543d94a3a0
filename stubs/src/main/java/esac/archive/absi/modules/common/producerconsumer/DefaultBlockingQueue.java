// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.modules.common.producerconsumer;

import java.util.LinkedList;

/**
 * Bounded queue: put blocks while full, take blocks while empty until the producers end.
 */
public class DefaultBlockingQueue<T> implements IBlockingQueue<T> {

    private final LinkedList<T> elements = new LinkedList<T>();
    private final int capacity;
    private boolean ended;

    public DefaultBlockingQueue(int capacity) {
        this.capacity = capacity;
    }

    public synchronized void put(T element) throws InterruptedException {
        while (elements.size() >= capacity) {
            wait();
        }
        elements.add(element);
        notifyAll();
    }

    public synchronized void producersEnded() {
        ended = true;
        notifyAll();
    }

    public synchronized T take() throws InterruptedException {
        while (elements.isEmpty() && !ended) {
            wait();
        }
        if (elements.isEmpty()) {
            return null;
        }
        notifyAll();
        return elements.removeFirst();
    }
}
