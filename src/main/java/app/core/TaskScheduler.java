package app.core;

/**
 * Runs a {@link Job}'s work.
 */
public interface TaskScheduler {
}
