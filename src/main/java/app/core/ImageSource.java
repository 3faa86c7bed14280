/*
 * Generic interface whose single method returns a value of the camera-core impl type k.
 */
package app.core;

public interface ImageSource<T> {
   androidx.camera.core.impl.k getSource();
}
