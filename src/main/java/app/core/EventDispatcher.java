package app.core;

/**
 * Hands a request to the handler of its target; tells whether one took it.
 */
public interface EventDispatcher {
    boolean dispatch(DispatchRequest request, boolean notify);
}
