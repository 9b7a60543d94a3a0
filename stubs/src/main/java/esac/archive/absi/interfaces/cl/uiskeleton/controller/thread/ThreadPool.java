// Stand-in for the maker's UI framework (esac.archive.absi.interfaces.cl.uiskeleton): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.controller.thread;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.common.model.exceptions.UnavailableThreadsException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs {@link SwingWorker}s on a fixed number of threads (configuration key "threads.pool",
 * default 5). A task that finds every thread busy is refused rather than queued.
 */
public class ThreadPool {

    private static ThreadPool instance;

    private final int size;

    private final ExecutorService executor;

    private int busy;

    protected ThreadPool() {
        int threads;
        try {
            threads = Integer.parseInt(String.valueOf(Utils.getProperty("threads.pool")).trim());
        } catch (Exception e) {
            threads = 5;
        }
        size = Math.max(1, threads);
        executor = Executors.newFixedThreadPool(size, new ThreadFactory() {
            private int count;

            public synchronized Thread newThread(Runnable r) {
                Thread t = new Thread(r, "ui-worker-" + ++count);
                t.setDaemon(true);
                return t;
            }
        });
    }

    public static synchronized ThreadPool getInstance() {
        if (instance == null) {
            instance = new ThreadPool();
        }
        return instance;
    }

    /**
     * Starts the task on a free thread; a null task is ignored.
     *
     * @throws UnavailableThreadsException when all threads are busy
     */
    public void assign(final SwingWorker task) throws UnavailableThreadsException {
        if (task == null) {
            return;
        }
        synchronized (this) {
            if (busy >= size) {
                throw new UnavailableThreadsException("no.available.threads");
            }
            busy++;
        }
        executor.execute(new Runnable() {
            public void run() {
                try {
                    task.runOnPoolThread();
                } finally {
                    synchronized (ThreadPool.this) {
                        busy--;
                    }
                }
            }
        });
    }
}
