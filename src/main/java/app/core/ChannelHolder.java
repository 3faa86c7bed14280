package app.core;

/**
 * Owns {@link Job}s: gives them their scheduler and is signalled when one changes state.
 */
public interface ChannelHolder {
    TaskScheduler getScheduler();

    void signal();
}
