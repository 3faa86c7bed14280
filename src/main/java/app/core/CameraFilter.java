package app.core;

import java.util.List;

/**
 * Picks the cameras that fit from a list.
 */
public interface CameraFilter {
    List<CameraInfo> filter(List<CameraInfo> cameraInfos);
}
