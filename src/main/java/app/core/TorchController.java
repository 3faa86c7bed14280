/*
 * Binds a back-camera preview and a QR-code analysis to the activity's lifecycle and feeds frames
 * to an ML Kit scanner. The first decoded value goes to the listener, and a 20 second timer stops
 * the camera if nothing is found. start() asks for the camera provider asynchronously and arms the
 * timer. A successful scan cancels the timer, while a timeout calls stop() and reports the scan
 * count. Provider callbacks, analysis and the timer all run on the main thread, so camera,
 * scanner, torchOn and scanCount are touched from one thread.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.Image;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.tasks.Task;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.barcode.Barcode;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Controller class to handle barcode scanning with the camera and torch control.
 */
@SuppressWarnings("WeakerAccess")
public class TorchController implements ControlSurface {

  /* Milliseconds after which scanning stops on its own. */
  private static final int AUTO_HIDE_DELAY = 20000;

  private final Activity activity;
  /**
   * Posting on the main looper keeps the timeout on the same thread as the camera callbacks.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final PreviewView previewView;
  /**
   * One shared instance, so removeCallbacks can find and cancel the pending post.
   */
  private final Runnable hideTask = createHideRunnable();
  private final Context appContext;
  private ProcessCameraProvider cameraProvider;
  private Camera camera;
  private BarcodeScanner barcodeScanner;
  private CaptureListener listener;
  private boolean torchOn;
  /**
   * Grows on each decoded code and on each timeout, until resetCount clears it.
   */
  private int scanCount = 0;

  public TorchController(PreviewView previewView, Activity activity) {
    this.activity = activity;
    this.appContext = activity.getApplicationContext();
    this.previewView = previewView;
  }

  private void startCamera() {
    ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(appContext);
    // The provider arrives later; binding happens in the listener on the main executor.
    future.addListener(() -> onCameraProviderReady(future), ContextCompat.getMainExecutor(appContext));
  }

  private ImageAnalysis createImageAnalysis() {
    // A restart replaces the scanner, so the previous one is closed first.
    if (barcodeScanner != null) {
      barcodeScanner.close();
    }
    BarcodeScanner scanner = BarcodeScanning.getClient(
        new BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build());
    barcodeScanner = scanner;
    ImageAnalysis imageAnalysis = new ImageAnalysis.Builder().build();
    // The lambda captures this scanner, so frames from this analysis keep using it even after the
    // field changes.
    imageAnalysis
        .setAnalyzer(ContextCompat.getMainExecutor(appContext), frame -> onFrame(scanner, frame));
    return imageAnalysis;
  }

  private Preview createPreview() {
    final Preview preview = new Preview.Builder().build();
    preview.setSurfaceProvider(previewView.getSurfaceProvider());
    return preview;
  }

  private Runnable createHideRunnable() {
    return this::onAutoHide;
  }

  private void onCameraProviderReady(ListenableFuture<ProcessCameraProvider> future) {
    try {
      cameraProvider = future.get();
      // Unbinding first keeps repeated starts from leaving older use cases bound.
      cameraProvider.unbindAll();
      // The cast throws if the activity is not a LifecycleOwner.
      camera = cameraProvider.bindToLifecycle((LifecycleOwner) activity,
          CameraSelector.DEFAULT_BACK_CAMERA,
          createPreview(),
          createImageAnalysis());
    } catch (InterruptedException e) {
      // Restores the interrupt flag; camera stays null, so toggleTorch returns false.
      Thread.currentThread().interrupt();
    } catch (ExecutionException e) {
      Log.e("TorchController", "Camera provider unavailable", e);
    }
  }

  private void onFrame(BarcodeScanner scanner, ImageProxy frame) {
    scanFrame(scanner, frame);
  }

  private void onAutoHide() {
    stop();
    // A timeout also counts, and the listener gets the incremented value.
    int count = ++scanCount;
    if (listener != null) {
      listener.onScanTimeout(count);
    }
  }

  private void onBarcodesDetected(List barcodes) {
    // Only the first barcode is used; an empty result returns early and leaves the timer running.
    final Barcode barcode = barcodes.isEmpty() ? null : (Barcode) barcodes.get(0);
    if (barcode == null) {
      return;
    }
    ++scanCount;
    // The camera stays bound, so later frames can still report more codes.
    cancelAutoHide();
    if (listener != null) {
      listener.onCodeScanned(barcode.getRawValue());
    }
  }

  /**
   * Runs on completion whether the scan succeeded or failed, releasing the image and proxy so
   * analysis can deliver the next frame.
   */
  private static void closeFrame(Image image, ImageProxy frame, Task<?> failure) {
    image.close();
    frame.close();
  }

  private void scanFrame(BarcodeScanner scanner, ImageProxy frame) {
    Image image = frame.getImage();
    if (image == null) {
      return;
    }
    // Passing the frame rotation lets the scanner read the image upright.
    scanner.process(InputImage.fromMediaImage(image, frame.getImageInfo().getRotationDegrees()))
        .addOnSuccessListener(this::onBarcodesDetected)
        .addOnCompleteListener(f -> closeFrame(image, frame, f));
  }

  private void scheduleAutoHide() {
    // Cancelling first leaves at most one pending timeout.
    cancelAutoHide();
    handler.postDelayed(hideTask, AUTO_HIDE_DELAY);
  }

  private void cancelAutoHide() {
    handler.removeCallbacks(hideTask);
  }

  /* Public methods */

  @Override
  public void setCaptureListener(CaptureListener listener) {
    this.listener = listener;
  }

  @Override
  public int getScanCount() {
    return scanCount;
  }

  /**
   * Toggle the torch and return whether the action is succeeded. This method will turn on the torch,
   * if the torch is currently turned off, and vice versa.
   *
   * @return true if the torch was toggled, false if the device has no flash or no camera is bound.
   */
  @Override
  public boolean toggleTorch() {
    // Needs both the device flash feature and a bound camera.
    boolean canModifyTorch = hasFlash() && camera != null;
    if (canModifyTorch) {
      // torchOn mirrors the last request sent.
      torchOn = !torchOn;
      camera.getCameraControl().enableTorch(torchOn);
      return true;
    }
    return false;
  }

  @Override
  public void stop() {
    cancelAutoHide();
    // Nothing is bound before the camera provider has come (stop before start, e.g. on a pause
    // without camera permission).
    if (cameraProvider != null) {
      cameraProvider.unbindAll();
      // Unbinding closes the camera, which turns the torch off.
      torchOn = false;
    }
    if (barcodeScanner != null) {
      barcodeScanner.close();
      // Nulling it keeps a later createImageAnalysis or stop from closing it again.
      barcodeScanner = null;
    }
  }

  @Override
  public void start() {
    startCamera();
    // The timer starts before binding completes, so the 20 seconds include camera startup.
    scheduleAutoHide();
  }

  @Override
  public void resetCount() {
    // Resets only the counter; binding and the timer are untouched.
    scanCount = 0;
  }

  @Override
  public boolean isTorchOn() {
    return torchOn;
  }

  public boolean hasFlash() {
    // Reports the device feature, not whether the bound back camera has a flash.
    return appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
  }
}
