// Stand-in for CameraX (androidx.camera:camera-core): a use case bound to the stand-in camera.
package androidx.camera.core;

/**
 * Base of the use cases the stand-in camera binds (preview and analysis).
 */
public abstract class UseCase {
}
