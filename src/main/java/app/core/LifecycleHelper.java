package app.core;

import java.util.concurrent.Callable;

/**
 * Runs tasks off the main thread and hands their result (or the exception they threw) back on the
 * main thread. Tasks still running when the helper is cancelled never report back.
 */
public class LifecycleHelper {

    /**
     * Receives a task's result, or null and the error it threw.
     */
    public interface Callback<T> {
        void onComplete(T result, Exception error);
    }

    private int generation;
    private int running;

    public LifecycleHelper() {
    }

    public synchronized <T> void execute(Callable<T> task, Callback<T> callback) {
        final int startedIn = generation;
        running++;
        AppExecutors.background().execute(() -> {
            T result = null;
            Exception error = null;
            try {
                result = task.call();
            } catch (Exception e) {
                error = e;
            }
            final T finalResult = result;
            final Exception finalError = error;
            AppExecutors.ui().execute(() -> {
                synchronized (LifecycleHelper.this) {
                    if (startedIn != generation) {
                        return;
                    }
                    running--;
                }
                callback.onComplete(finalResult, finalError);
            });
        });
    }

    /**
     * Drops the pending results of the tasks started so far.
     */
    public synchronized void cancel() {
        generation++;
        running = 0;
    }

    /**
     * True while a task started since the last cancel has not reported back.
     */
    public synchronized boolean isLoading() {
        return running > 0;
    }

    public void dispose() {
        cancel();
    }

    public void clear() {
        cancel();
    }

    public void release() {
        cancel();
    }
}
