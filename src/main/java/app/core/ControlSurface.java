package app.core;

/**
 * A camera code scanner with a torch.
 */
public interface ControlSurface {
    void setCaptureListener(CaptureListener listener);

    void start();

    void stop();

    /** @return whether the torch could be toggled */
    boolean toggleTorch();

    boolean isTorchOn();

    int getScanCount();

    void resetCount();
}
