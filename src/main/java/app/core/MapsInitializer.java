/*
 * Sets up the maps client under the class lock: it creates a MapsDelegate, installs its
 * camera-update factory and session, and records success in initialized so later calls return 0
 * immediately.
 */
package app.core;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import javax.annotation.concurrent.GuardedBy;

public final class MapsInitializer {

    @GuardedBy("MapsInitializer.class")
    private static boolean initialized = false;

    public static synchronized int initialize(Context ctx) {
        int result;
        Checks.checkNotNull(ctx, "Context is null");
        if (initialized) {
            return 0;
        }

        MapsDelegate delegate;
        try {
            delegate = MapsCreator.createDelegate(ctx);
            try {
                CameraUpdates.setFactory(delegate.getCameraUpdateFactory());
                MapsSession.setSessionDelegate(delegate.getMapsSession());
                // Set only after both installs succeed, so a failure leaves later calls free to
                // retry.
                initialized = true;
                result = 0;
            } catch (RemoteException r) {
                throw new RuntimeRemoteException(r);
            }

        } catch (GooglePlayServicesNotAvailableException g) {
            // Play services being unavailable returns its error code and leaves initialized false.
            result = g.errorCode;

        }
        return result;
    }

}
