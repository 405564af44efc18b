/*
 * Chains the runs of one task through its waiting queue and busy flag. execute either starts a run
 * or queues its params, and each delivered result calls startNext, which starts the oldest queued
 * run or clears busy. All tasks share the two static executors and the main-thread handler.
 */
package app.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Work done off the main thread whose result is handed to {@link #onPostExecute} on the main
 * thread. One instance may be executed again and again: a run asked for while the previous one
 * is not yet delivered waits, so each run's doInBackground starts only after the previous run's
 * onPostExecute has finished. Runs go one after another on a shared thread, or on their own
 * thread when {@link #runParallel} is set.
 */
public abstract class BackgroundTask<R> {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * One thread serves every non-parallel task, so runs of different tasks also wait behind each
     * other.
     */
    private static final Executor SERIAL = Executors.newSingleThreadExecutor();
    private static final Executor PARALLEL = Executors.newCachedThreadPool();

    /** Set when the owner goes away: no later result reaches onPostExecute. */
    public boolean cancelled;
    /** Runs this task beside the others instead of after them. */
    public boolean runParallel;

    private final LinkedList<Object[]> waiting = new LinkedList<>();
    private boolean busy;

    public abstract R doInBackground(Object[] params);

    public void onPostExecute(R result) {
    }

    public void execute(Object... params) {
        // The lock on waiting guards both the queue and busy. start is called outside the lock, so
        // no lock is held while work is handed off.
        synchronized (waiting) {
            if (busy) {
                waiting.add(params);
                return;
            }
            busy = true;
        }
        start(params);
    }

    private void start(final Object[] params) {
        (runParallel ? PARALLEL : SERIAL).execute(new Runnable() {
            @Override
            public void run() {
                // If doInBackground throws, nothing is posted and startNext never runs, so busy
                // stays true and later execute calls only queue their params.
                final R result = doInBackground(params);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!cancelled) {
                                onPostExecute(result);
                            }
                        } finally {
                            // Being in finally means a throwing onPostExecute, or a cancelled
                            // task, still starts the next queued run.
                            startNext();
                        }
                    }
                });
            }
        });
    }

    private void startNext() {
        Object[] params;
        synchronized (waiting) {
            if (waiting.isEmpty()) {
                busy = false;
                return;
            }
            params = waiting.removeFirst();
        }
        start(params);
    }
}
