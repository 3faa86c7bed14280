/*
 * Pins the process's network traffic to a Wi-Fi network on Android versions before Q. register
 * asks ConnectivityManager for Wi-Fi network callbacks; onAvailable binds the process to the
 * network that arrives, and onLost or unregister clear the binding by passing null. On Q and
 * later, register and unregister do nothing, so no callbacks arrive and no binding is made.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsanor.ingecon.sunmonitor.NorsanorApp;

/**
 * Binds the current process to the callback network.
 */
public class NetworkBinder extends ConnectivityManager.NetworkCallback {

    private final ConnectivityManager connectivityManager;

    public NetworkBinder() {
        NorsanorApp app = NorsanorApp.getInstance();
        Context context = app.getApplicationContext();
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private void bindToNetwork(@Nullable Network network) {
        connectivityManager.bindProcessToNetwork(network);
    }

    public void register() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .build();

            connectivityManager.registerNetworkCallback(request, this);
        }
    }

    public void unregister() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Unregistering first stops further callbacks, so no late onAvailable can rebind after
            // the null bind returns the process to default networking.
            connectivityManager.unregisterNetworkCallback(this);
            bindToNetwork(null);
        }
    }

    @Override
    public void onAvailable(@NonNull Network network) {
        super.onAvailable(network);

        bindToNetwork(network);
    }

    @Override
    public void onLost(@NonNull Network network) {
        super.onLost(network);

        bindToNetwork(null);
    }
}
