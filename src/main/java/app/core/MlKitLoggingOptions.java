package app.core;

/**
 * How a library logs: its name, whether it sends to Firelog and with which event type.
 */
abstract class MlKitLoggingOptions {
    public abstract String getLibraryName();

    public abstract boolean isEnableFirelog();

    public abstract int getFirelogEventType();
}
