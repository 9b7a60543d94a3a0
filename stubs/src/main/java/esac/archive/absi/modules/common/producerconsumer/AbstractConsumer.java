// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.modules.common.producerconsumer;

/**
 * Takes elements from the queue and consumes them until the queue is finished.
 */
public abstract class AbstractConsumer<T> implements Runnable {

    private final IBlockingQueue<T> queue;

    public AbstractConsumer(IBlockingQueue<T> queue) {
        this.queue = queue;
    }

    public abstract void consume(T element);

    public void run() {
        try {
            for (T element = queue.take(); element != null; element = queue.take()) {
                consume(element);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
