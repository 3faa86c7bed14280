package app.core;

/**
 * A future that can also report progress.
 */
public interface ProgressiveFuture<V> extends io.netty.util.concurrent.ProgressivePromise<V> {
    boolean tryProgress(long progress, long total);
}
