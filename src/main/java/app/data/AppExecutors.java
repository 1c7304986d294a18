/*
 * Holds one lazily created, process-wide set of three executors: a single-thread executor, a
 * three-thread pool, and one that runs tasks on the Android main thread.
 */
package app.data;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {

    // For Singleton instantiation
    public static final Object LOCK = new Object();
    public static volatile AppExecutors sInstance;
    public final Executor diskIO;
    public final Executor networkIO;
    public final Executor mainThread;

    public AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }

    public static AppExecutors getInstance() {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    // The single thread runs diskIO tasks one at a time in submission order, while
                    // networkIO runs up to three at once.
                    sInstance = new AppExecutors(Executors.newSingleThreadExecutor(),
                            Executors.newFixedThreadPool(3),
                            new MainThreadExecutor());
                }
            }
        }
        return sInstance;
    }

    public static class MainThreadExecutor implements Executor {
        public Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // post only queues the task on the main looper, so the task runs later even when
            // called from the main thread.
            mainThreadHandler.post(command);
        }
    }

}
