/*
 * Netty-style channel operations (connect, disconnect, close, write and flush), each returning a
 * VoidFuture. It also has factories for promises, void promises and failed futures. Overloads
 * without a promise parameter take none from the caller.
 */
package app.core;

import java.net.SocketAddress;
import io.netty.channel.ChannelPromise;

public interface Channel {
	VoidFuture connect(SocketAddress socketAddress1, ChannelPromise promise);

	VoidFuture connect(SocketAddress socketAddress1, SocketAddress socketAddress2, ChannelPromise promise);

	VoidFuture disconnect(ChannelPromise promise);

	VoidFuture close(ChannelPromise promise);

	VoidFuture newFailedFuture(Throwable o);

	ChannelPromise newPromise();

	VoidFuture writeAndFlush(Object msg, ChannelPromise promise);

	VoidFuture write(Object msg);

	VoidFuture write(Object msg, ChannelPromise promise);

	VoidFuture writeAndFlush(Object msg);

	VoidFuture close();

	ChannelPromise voidPromise();
}
