package app.core;

/**
 * Base of every presenter. Keeps the count of requests in flight and the loading state, and gives
 * subclasses the start/cancel/destroy hooks the screens call.
 */
public class Presenter {

    private int pendingRequests;
    private boolean loading;

    public Presenter() {
    }

    /**
     * Called by the view once it is ready to show data. Subclasses that load on start override it.
     */
    public void start() {
    }

    /**
     * Marks one more request in flight; pairs with finishRequest.
     */
    public void startRequest() {
        pendingRequests++;
        showLoading();
    }

    /**
     * Marks one request done; loading ends when none is left.
     */
    public void finishRequest() {
        if (pendingRequests > 0) {
            pendingRequests--;
        }
        if (pendingRequests == 0) {
            hideLoading();
        }
    }

    protected void showLoading() {
        loading = true;
    }

    protected void hideLoading() {
        loading = false;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Forgets the requests in flight. Subclasses holding calls override it, call super and cancel them.
     */
    public void cancelRequests() {
        pendingRequests = 0;
        hideLoading();
    }

    /**
     * Called when the view goes away: cancels what is still running.
     */
    public void destroy() {
        cancelRequests();
    }
}
