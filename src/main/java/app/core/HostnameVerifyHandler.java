/*
 * Netty inbound handler that waits for the TLS handshake result and reports one outcome, through
 * onSuccess or onFailure. After a successful handshake, an optional HostnameVerifier checks the
 * session from the given SslHandler's engine. A failed handshake or a pipeline exception goes to
 * onFailure. The completed flag lets only the first outcome through, and the handler removes
 * itself on a successful handshake or on an exception.
 */
package app.core;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.ssl.SslHandshakeCompletionEvent;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSession;

class HostnameVerifyHandler extends ChannelInboundHandlerAdapter {
   private final io.netty.handler.ssl.SslHandler sslHandler;
   private final String host;
   private final HostnameVerifier verifier;
   private final Consumer<Channel> onSuccess;
   private final BiConsumer<Channel, Throwable> onFailure;
   /**
    * No locking is used; Netty calls a non-sharable handler's methods from its channel's event
    * loop.
    */
   private boolean completed = false;

   public HostnameVerifyHandler(
      io.netty.handler.ssl.SslHandler sslHandler, String host, HostnameVerifier verifier, Consumer<Channel> onSuccess, BiConsumer<Channel, Throwable> onFailure
   ) {
      this.sslHandler = sslHandler;
      this.host = host;
      this.verifier = verifier;
      this.onSuccess = onSuccess;
      this.onFailure = onFailure;
   }

   /**
    * Events other than handshake completion are passed on to the next handler.
    */
   @Override
   public void userEventTriggered(ChannelHandlerContext ctx, Object evt) {
      if (evt instanceof SslHandshakeCompletionEvent) {
         this.handleHandshake(ctx, (SslHandshakeCompletionEvent)evt);
      } else {
         ctx.fireUserEventTriggered(evt);
      }
   }

   /**
    * The handler is removed even when an outcome was already reported, and the exception is not
    * passed further down the pipeline.
    */
   @Override
   public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
      ctx.pipeline().remove(this);
      if (this.markCompleted()) {
         this.onFailure.accept(ctx.channel(), cause);
      }
   }

   /**
    * Returning false allows one instance per pipeline, which fits the per-connection host and
    * completed state.
    */
   @Override
   public boolean isSharable() {
      return false;
   }

   private void handleHandshake(ChannelHandlerContext ctx, SslHandshakeCompletionEvent event) {
      if (this.markCompleted()) {
         if (event.isSuccess()) {
            // Removal comes before verification, so the handler is gone whether or not the
            // hostname check passes.
            ctx.pipeline().remove(this);
            SSLEngine engine = this.sslHandler.engine();
            SSLSession session = engine.getSession();
            // A null verifier skips the hostname check and counts as success; a failed check is
            // reported as an SSLHandshakeException.
            if (this.verifier != null && !this.verifier.verify(this.host, session)) {
               this.onFailure.accept(ctx.channel(), new SSLHandshakeException("Hostname verification failed"));
            } else {
               this.onSuccess.accept(ctx.channel());
            }
         } else {
            // After a failed handshake the handler stays in place; a later exception removes it
            // but reports nothing, because completed is already set.
            this.onFailure.accept(ctx.channel(), event.cause());
         }
      }
   }

   /**
    * Returns true only for the first caller, so each handler reports at most one outcome.
    */
   private boolean markCompleted() {
      if (!this.completed) {
         this.completed = true;
         return true;
      } else {
         return false;
      }
   }
}
