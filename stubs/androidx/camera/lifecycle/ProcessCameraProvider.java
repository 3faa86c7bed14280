// Stand-in for CameraX (androidx.camera:camera-lifecycle): the process camera provider. Robolectric
// has no camera, so this "camera" shows the image the run supplies through setCameraImage: while an
// ImageAnalysis is bound it hands it a frame of that image (grey levels in the Y plane of a
// YUV_420_888 image), and the next one 200 ms after the analyzer closed the previous frame.
package androidx.camera.lifecycle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.Image;
import android.os.Handler;
import android.os.Looper;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class ProcessCameraProvider {

    private static final long FRAME_INTERVAL_MS = 200L;
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    /** What the camera sees; null = nothing in front of the lens (no frames). */
    private static volatile Bitmap cameraImage;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ImageAnalysis> analyses = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    /** Sets the image the camera sees from now on (null: no frames). */
    public static void setCameraImage(Bitmap image) {
        cameraImage = image;
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return new DoneFuture<>(INSTANCE);
    }

    /**
     * The owner and selector are ignored here: frames start at once and no lifecycle stops them.
     * In CameraX the selector picks the camera and the owner's lifecycle starts and stops it. A
     * bound Preview gets no frames here.
     */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        for (UseCase useCase : useCases) {
            if (useCase instanceof ImageAnalysis) {
                ImageAnalysis analysis = (ImageAnalysis) useCase;
                analyses.add(analysis);
                scheduleFrame(analysis, 0L);
            }
        }
        return new StandInCamera();
    }

    public void unbindAll() {
        analyses.clear();
    }

    private void scheduleFrame(ImageAnalysis analysis, long delay) {
        handler.postDelayed(() -> deliverFrame(analysis), delay);
    }

    private void deliverFrame(ImageAnalysis analysis) {
        Bitmap image = cameraImage;
        if (!analyses.contains(analysis)) {
            return;
        }
        if (image == null) {
            scheduleFrame(analysis, FRAME_INTERVAL_MS);
            return;
        }
        analysis.deliver(new Frame(image, () -> {
            if (analyses.contains(analysis)) {
                scheduleFrame(analysis, FRAME_INTERVAL_MS);
            }
        }));
    }

    private static final class StandInCamera implements Camera, CameraControl {
        @Override
        public CameraControl getCameraControl() {
            return this;
        }

        @Override
        public void enableTorch(boolean torch) {
            // no lamp to switch
        }
    }

    /** A frame whose image holds the grey levels of the camera image. */
    private static final class Frame implements ImageProxy, ImageInfo {
        private final LumaImage image;
        private final Runnable onClose;
        private boolean closed;

        Frame(Bitmap bitmap, Runnable onClose) {
            this.image = new LumaImage(bitmap);
            this.onClose = onClose;
        }

        @Override
        public Image getImage() {
            return image;
        }

        @Override
        public ImageInfo getImageInfo() {
            return this;
        }

        /**
         * Always 0 in this stub. CameraX reports the rotation needed to show the frame upright,
         * which depends on the sensor and the display.
         */
        @Override
        public int getRotationDegrees() {
            return 0;
        }

        @Override
        public void close() {
            if (!closed) {
                closed = true;
                onClose.run();
            }
        }
    }

    private static final class LumaImage extends Image {
        private final int width;
        private final int height;
        private final Plane[] planes;

        LumaImage(Bitmap bitmap) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            byte[] luma = new byte[width * height];
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                luma[i] = (byte) ((Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000);
            }
            // Only one plane, the Y plane, is given, although a real YUV_420_888 image always has
            // three planes (Y, U and V).
            planes = new Plane[]{new LumaPlane(luma, width)};
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        /**
         * Fixed at 0 in this stub, whereas a real Image carries its capture time.
         */
        @Override
        public long getTimestamp() {
            return 0L;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Plane[] getPlanes() {
            return planes;
        }

        @Override
        public void close() {
        }
    }

    private static final class LumaPlane extends Image.Plane {
        private final byte[] luma;
        private final int rowStride;

        LumaPlane(byte[] luma, int rowStride) {
            this.luma = luma;
            this.rowStride = rowStride;
        }

        @Override
        public int getRowStride() {
            return rowStride;
        }

        @Override
        public int getPixelStride() {
            return 1;
        }

        @Override
        public ByteBuffer getBuffer() {
            return ByteBuffer.wrap(luma);
        }
    }

    /** A future that already holds its value. */
    private static final class DoneFuture<V> implements ListenableFuture<V> {
        private final V value;

        DoneFuture(V value) {
            this.value = value;
        }

        @Override
        public void addListener(Runnable listener, Executor executor) {
            executor.execute(listener);
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return true;
        }

        @Override
        public V get() {
            return value;
        }

        @Override
        public V get(long timeout, java.util.concurrent.TimeUnit unit) {
            return value;
        }
    }
}
