/*
 * Opens a camera2 capture session on a CameraDevice from a SessionConfig, choosing one of three
 * session kinds. A config with an input configuration gets a reprocessable session, session type 1
 * gets a constrained high-speed session, and anything else gets a regular output-configuration
 * session. State callbacks go through a listener built from the config's executor and callback, on
 * the Handler held by the wrapper given at construction.
 */
package app.core;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.InputConfiguration;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

import java.util.List;

class CameraSessionImpl extends BaseCameraSession {

    CameraSessionImpl(@NonNull CameraDevice cameraDevice, @NonNull Object handlerWrapper) {
        super(cameraDevice, handlerWrapper);
    }

    static CameraSessionImpl create(@NonNull CameraDevice device,
                                    @NonNull Handler handler) {
        // Wraps the Handler so createCaptureSession can later cast the wrapper back and pull the
        // handler out.
        return new CameraSessionImpl(device, new SessionSupport.HandlerWrapper(handler));
    }

    @Override
    public void createCaptureSession(@NonNull SessionConfig sessionConfig) throws
            CameraAccessExceptionCompat {
        SessionSupport.validate(mCameraDevice, sessionConfig);
        SessionCallbacks.Listener sessionStateCallback =
                new SessionCallbacks.Listener(sessionConfig.getExecutor(),
                        sessionConfig.getStateCallback());
        List<OutputConfig> outputConfigs = sessionConfig.getOutputConfigs();
        // The cast expects the wrapper to be a HandlerWrapper, as create provides; another wrapper
        // type would throw ClassCastException here.
        Handler handler = NullChecks.checkNotNull((SessionSupport.HandlerWrapper) mHandlerWrapper).handler;
        InputConfigHolder inputConfig = sessionConfig.getInputConfig();
        try {
            // Input configuration takes precedence: a config with both an input configuration and
            // type 1 gets a reprocessable session.
            if (inputConfig != null) {
                InputConfiguration inputConfiguration = (InputConfiguration) inputConfig.get();
                NullChecks.checkNotNull(inputConfiguration);
                mCameraDevice.createReprocessableCaptureSessionByConfigurations(
                        inputConfiguration,
                        SessionConfig.toOutputConfigurations(outputConfigs),
                        sessionStateCallback,
                        handler
                );
            } else if (sessionConfig.getSessionType() == 1) {
                // high-speed session
                mCameraDevice.createConstrainedHighSpeedCaptureSession(
                        SessionSupport.toHighSpeedConfigs(outputConfigs),
                        sessionStateCallback,
                        handler
                );
            } else {
                mCameraDevice.createCaptureSessionByOutputConfigurations(
                        SessionConfig.toOutputConfigurations(outputConfigs),
                        sessionStateCallback,
                        handler
                );
            }
        } catch (CameraAccessException e) {
            // Converts the platform exception into the compat type this method declares, so
            // callers handle a single exception type.
            throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
        }
    }
}
