package app.core;

/**
 * Start, stop and release hooks plus a readiness query.
 */
public interface Lifecycle {
    boolean isReady();

    void release();

    void start();

    void stop();
}
