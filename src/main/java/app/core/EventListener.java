/*
 * Declares one callback receiving a Netty ChannelPromise per event.
 */
package app.core;

import io.netty.channel.ChannelPromise;

public interface EventListener {
    void onEvent(ChannelPromise channels);

}
