package app.core;

/**
 * Told how a user action that waits for the network ended.
 */
public interface ActionCallback {

    void onSuccess();

    void onFailure();
}
