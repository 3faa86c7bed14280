// Stand-in for CameraX (androidx.camera:camera-core): the preview use case. There is no real
// camera under Robolectric, so it only remembers where the preview would be drawn.
package androidx.camera.core;

public final class Preview extends UseCase {

    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    /** Where the preview frames go (a PreviewView). */
    public interface SurfaceProvider {
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
