package app.core;

import io.netty.channel.Channel;
import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

public interface VoidFuture extends Future<Void> {

  /**
   * Returns the {@link Channel} associated with this future.
   */
  Channel channel();

  /**
   * Narrows the return type so chained calls stay typed as VoidFuture.
   */
  @Override
  VoidFuture addListener(GenericFutureListener<? extends Future<? super Void>> listener);

  boolean isVoid();
}
