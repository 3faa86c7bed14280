// Stand-in for CameraX (androidx.camera:camera-view): the camera preview widget. With no camera
// under Robolectric it is a plain dark frame that serves as the preview's surface provider.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout implements Preview.SurfaceProvider {

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return this;
    }
}
