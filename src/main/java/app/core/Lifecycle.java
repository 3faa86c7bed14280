package app.core;

/**
 * A chart page's hooks: start, reload (its data) and redraw (from the data it has), plus a readiness query.
 */
public interface Lifecycle {
    boolean isReady();

    void redraw();

    void start();

    void reload();
}
