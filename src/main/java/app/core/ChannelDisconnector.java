/*
 * Closes a channel by passing a disconnect request for a fixed target to the pipeline handler
 * registered as "disconnect". The promise fails with a not-connected result when the holder has no
 * context or no such handler exists. Otherwise the caller's promise is wrapped, the wrapper is
 * attached to it, and the handler receives the wrapper.
 */
package app.core;

public class ChannelDisconnector extends BaseChannelHandler {

    private final ChannelHolder channel;
    private final DisconnectTarget disconnectTarget;

    public ChannelDisconnector(ChannelHolder channel, DisconnectTarget disconnectTarget) {
        this.channel = channel;
        this.disconnectTarget = disconnectTarget;
    }

    @Override
    protected void closeChannel(final ChannelPromise promise) {
        final ChannelContext ctx = channel.getContext();
        if (ctx == null) {
            ChannelUtils.fail(ChannelResults.notConnected(), promise);
            return;
        }

        DisconnectHandler handler = (DisconnectHandler) ctx.getChannel().pipeline().get("disconnect");
        if (handler == null) {
            ChannelUtils.fail(ChannelResults.notConnected(), promise);
            return;
        }

        WrappedPromise wrappedPromise = new WrappedPromise(promise);
        promise.attach(wrappedPromise);

        handler.disconnect(disconnectTarget, wrappedPromise);
    }
}
