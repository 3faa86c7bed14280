// Stand-in for CameraX (androidx.camera:camera-core): controls of a bound camera (the torch).
package androidx.camera.core;

public interface CameraControl {
    void enableTorch(boolean torch);
}
