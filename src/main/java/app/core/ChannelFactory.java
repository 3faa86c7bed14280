package app.core;

/**
 * Deprecated. Each newChannel call returns the declared Channel subtype.
 */
@Deprecated
public interface ChannelFactory<T extends io.netty.channel.Channel> {
    /**
     * Create a new channel.
     */
    T newChannel();
}
