/*
 * Picks a camera configuration strategy by API level and forwards configure calls to it; the
 * static create method is the only way to build one. ExecutorStateCallback relays each
 * CameraDevice state event to a wrapped callback by posting it to an executor, so the delegate
 * runs on that executor's thread rather than on the thread the camera reports on.
 */
package app.core;

import android.hardware.camera2.CameraDevice;
import android.os.Build;
import android.os.Handler;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

import java.util.concurrent.Executor;

/**
 * Wraps a {@link CameraDevice} with an implementation chosen by API level.
 */
public final class CameraDeviceCompat {
	private final Configurator impl;

	private CameraDeviceCompat(CameraDevice cameraDevice,
	                           Handler handler) {
		// API 28 and up use CameraDeviceApi28; older levels use CameraDeviceLegacy, which alone
		// receives the handler.
		if (Build.VERSION.SDK_INT >= 28) {
			this.impl = new CameraDeviceApi28(cameraDevice);
		} else {
			this.impl = CameraDeviceLegacy.create(cameraDevice, handler);
		}
	}

	public static CameraDeviceCompat create(CameraDevice cameraDevice,
	                                        Handler handler) {
		return new CameraDeviceCompat(cameraDevice, handler);
	}

	public void configure(CaptureSessionConfig param)
		throws CameraAccessExceptionCompat {
		this.impl.configure(param);
	}

	static final class ExecutorStateCallback extends CameraDevice.StateCallback {
		final CameraDevice.StateCallback delegate;
		private final Executor executor;

		ExecutorStateCallback(Executor executor, CameraDevice.StateCallback delegate) {
			this.executor = executor;
			this.delegate = delegate;
		}

		@Override
		public void onOpened(final CameraDevice camera) {
			// The camera and error arguments are captured as finals so the delegate gets the same
			// values when the executor runs the task; the order of delivery between events is
			// whatever the executor gives.
			this.executor.execute(new Runnable() {
				public void run() {
					ExecutorStateCallback.this.delegate.onOpened(camera);
				}
			});
		}

		@Override
		public void onDisconnected(final CameraDevice camera) {
			this.executor.execute(new Runnable() {
				public void run() {
					ExecutorStateCallback.this.delegate.onDisconnected(camera);
				}
			});
		}

		@Override
		public void onError(final CameraDevice camera, final int error) {
			this.executor.execute(new Runnable() {
				public void run() {
					ExecutorStateCallback.this.delegate.onError(camera, error);
				}
			});
		}

		@Override
		public void onClosed(final CameraDevice camera) {
			this.executor.execute(new Runnable() {
				public void run() {
					ExecutorStateCallback.this.delegate.onClosed(camera);
				}
			});
		}
	}

	interface Configurator {
		void configure(CaptureSessionConfig param)
			throws CameraAccessExceptionCompat;
	}
}
