package app.core;

/**
 * Shortens a stack trace before it is stored.
 */
public interface StackTraceFilter {
    StackTraceElement[] trim(StackTraceElement[] stacktrace);
}
