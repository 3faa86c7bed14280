package app.core;

/**
 * Handles the requests addressed to the native side.
 */
public interface NativeHandler {
    void handle(DispatchRequest request, boolean notify);
}
