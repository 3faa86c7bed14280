package app.core;

/**
 * A request for a {@link ListenerDispatcher}, addressed to a target.
 */
public class DispatchRequest {
    public final DispatchTarget target;

    public DispatchRequest(DispatchTarget target) {
        this.target = target;
    }
}
