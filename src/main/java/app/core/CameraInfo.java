package app.core;

/**
 * What is known of one camera, as a {@link CameraFilter} sees it.
 */
public interface CameraInfo {
}
