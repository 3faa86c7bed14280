package app.core;

/**
 * Handles the requests addressed to the Java side.
 */
public interface JavaHandler {
    void handle(DispatchRequest request, boolean notify);
}
