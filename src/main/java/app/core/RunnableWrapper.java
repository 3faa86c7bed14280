package app.core;

import io.netty.util.concurrent.FastThreadLocal;

/**
 * Wraps a thread's task so the thread's fast thread-locals are removed when the task ends.
 */
final class RunnableWrapper implements Runnable {
    private final Runnable runnable;

    private RunnableWrapper(Runnable runnable) {
        this.runnable = runnable;
    }

    static Runnable wrap(Runnable runnable) {
        return runnable instanceof RunnableWrapper ? runnable : new RunnableWrapper(runnable);
    }

    @Override
    public void run() {
        try {
            runnable.run();
        } finally {
            FastThreadLocal.removeAll();
        }
    }
}
