package app.core;

/**
 * Told when the presence (connected, last log) of the session's plants changed.
 */
public interface PresenceListener {

    void onPresenceChanged();
}
