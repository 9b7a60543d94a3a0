// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.modules.common.producerconsumer;

/**
 * Runs the consumers of a queue, each in its own thread, and calls {@link #finalizeConsumer()}
 * once after all of them have finished, whether or not anybody joins.
 */
public abstract class AbstractConsumerManager<T> {

    private final IBlockingQueue<T> queue;
    private final int numConsumers;
    private Thread supervisor;

    public AbstractConsumerManager(IBlockingQueue<T> queue, int numConsumers) {
        this.queue = queue;
        this.numConsumers = numConsumers;
    }

    public abstract AbstractConsumer<T> createConsumer();

    public abstract void finalizeConsumer();

    public IBlockingQueue<T> getBlockingQueue() {
        return queue;
    }

    public synchronized void runConsumers() {
        final Thread[] consumers = new Thread[numConsumers];
        for (int i = 0; i < numConsumers; i++) {
            consumers[i] = new Thread(createConsumer(), "consumer-" + i);
            consumers[i].start();
        }
        supervisor = new Thread(new Runnable() {
            public void run() {
                try {
                    for (Thread t : consumers) {
                        t.join();
                    }
                } catch (InterruptedException e) {
                    return;
                }
                finalizeConsumer();
            }
        }, "consumer-supervisor");
        supervisor.start();
    }

    /** Waits until every consumer and the finalization are done. */
    public void join() throws InterruptedException {
        Thread t;
        synchronized (this) {
            t = supervisor;
        }
        if (t != null) {
            t.join();
        }
    }
}
