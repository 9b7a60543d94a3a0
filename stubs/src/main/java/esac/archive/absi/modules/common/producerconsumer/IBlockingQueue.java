// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.modules.common.producerconsumer;

/**
 * Queue between producers and consumers; take() returns null once the producers have ended and
 * the queue is empty.
 */
public interface IBlockingQueue<T> {

    void put(T element) throws InterruptedException;

    void producersEnded();

    T take() throws InterruptedException;
}
