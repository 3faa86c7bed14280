package app.core;

import android.util.Size;
import android.view.Surface;
import com.google.common.util.concurrent.ListenableFuture;

public interface OutputConfigurator {

    /**
     * Applies configuration to the given builder.
     */
    void applyConfig(CaptureConfigBuilder builder);

    /**
     * Sets the output size.
     */
    void setSize(Size size);

    /**
     * Sets the output surface.
     */
    void setOutput(Surface surface, int streamId);

    /**
     * Returns a future; by default one that is already complete.
     */
    default ListenableFuture<Void> getFuture() {
        // Already complete with null, so callers waiting on it continue at once.
        return Futures.immediateFuture(null);
    }

    /**
     * Nothing to release by default.
     */
    default void close() {
        // Default implementation does nothing.
    }
}
