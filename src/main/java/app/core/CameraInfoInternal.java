package app.core;

/**
 * A {@link CameraInfo} that also tells which way the camera's lens faces (null when unknown).
 */
public interface CameraInfoInternal extends CameraInfo {
    Integer getLensFacingInternal();
}
