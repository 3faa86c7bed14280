package app.core;

public interface VoidFuture extends AsyncFuture<Void> {

  /**
   * Returns the {@link Channel2} associated with this future.
   */
  Channel2 channel();

  /**
   * Narrows the return type so chained calls stay typed as VoidFuture.
   */
  @Override
  VoidFuture addListener(AsyncFutureListener<? extends AsyncFuture<? super Void>> listener);

  boolean isVoid();
}
