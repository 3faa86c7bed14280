package app.core;

/**
 * A future that can also report progress.
 */
public interface ProgressiveFuture<V> extends ListenableFuture<V>, ProgressReporter {
    boolean tryProgress(long progress, long total);
}
