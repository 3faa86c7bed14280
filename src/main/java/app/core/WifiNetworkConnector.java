package app.core;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.norsanor.ingecon.sunmonitor.NorsanorApp;

/**
 * Connects the phone to an inverter's Wi-Fi. From Android Q on it requests the network from
 * ConnectivityManager (a Wi-Fi specifier for the SSID and passphrase) and binds the process to it;
 * below Q it adds and enables a Wi-Fi configuration and waits for the connection broadcast. The
 * listener (may be null) is told the outcome on the main thread: onConnected, onConnectionFailed,
 * or onConnectionTimeout when it also is a NetworkStateListener.
 */
public class WifiNetworkConnector {

    private static final long CONNECT_TIMEOUT_MS = 30000L;

    private final Context context;
    private final WifiConnectionListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutTask = this::onTimeout;
    private boolean pending;
    /** Below Q: the receiver waiting for the connection. */
    private WifiConnectionWaiter legacyWaiter;

    public WifiNetworkConnector(Context context, WifiConnectionListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public void connectOpen(String ssid) {
        connect(ssid, null);
    }

    public void connectWithPassword(String ssid, String password) {
        connect(ssid, password);
    }

    /**
     * A code whose inverter the app does not support: any pending request for an inverter network
     * is dropped, so the phone goes back to its usual network.
     */
    public void handleCode(String code) {
        release();
        NorsanorApp.getInstance().releaseNetworkCallback();
    }

    /** Stops waiting for the outcome of a request; the connection itself is kept. */
    public void release() {
        pending = false;
        mainHandler.removeCallbacks(timeoutTask);
    }

    private void connect(String ssid, String password) {
        pending = true;
        mainHandler.removeCallbacks(timeoutTask);
        mainHandler.postDelayed(timeoutTask, CONNECT_TIMEOUT_MS);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                requestNetwork(ssid, password);
            } else {
                connectLegacy(ssid, password);
            }
        } catch (IllegalArgumentException e) {
            // e.g. a passphrase shorter than 8 characters
            post(this::notifyFailed);
        }
    }

    private void requestNetwork(String ssid, String password) {
        WifiNetworkSpecifier.Builder specifier = new WifiNetworkSpecifier.Builder().setSsid(ssid);
        if (password != null && !password.isEmpty()) {
            specifier.setWpa2Passphrase(password);
        }
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(specifier.build())
                .build();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                connectivityManager.bindProcessToNetwork(network);
                post(WifiNetworkConnector.this::notifyConnected);
            }

            @Override
            public void onUnavailable() {
                post(WifiNetworkConnector.this::notifyFailed);
            }

            @Override
            public void onLost(@NonNull Network network) {
                connectivityManager.bindProcessToNetwork(null);
            }
        };
        // Only one inverter network is requested at a time.
        NorsanorApp app = NorsanorApp.getInstance();
        app.releaseNetworkCallback();
        app.setNetworkCallback(callback);
        connectivityManager.requestNetwork(request, callback);
    }

    @SuppressWarnings("deprecation")
    private void connectLegacy(String ssid, String password) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration configuration = new WifiConfiguration();
        configuration.SSID = "\"" + ssid + "\"";
        if (password == null || password.isEmpty()) {
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            configuration.preSharedKey = "\"" + password + "\"";
        }
        int networkId = wifiManager.addNetwork(configuration);
        WifiConnectionWaiter waiter = new WifiConnectionWaiter(new WifiConnectionListener() {
            @Override
            public void onConnected() {
                unregisterWaiter();
                notifyConnected();
            }

            @Override
            public void onConnectionFailed() {
                unregisterWaiter();
                notifyFailed();
            }
        }, wifiManager, CONNECT_TIMEOUT_MS);
        legacyWaiter = waiter;
        IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        context.registerReceiver(waiter, filter);
        waiter.setAuthFailed(true);
        waiter.start(configuration.SSID);
        wifiManager.disconnect();
        wifiManager.enableNetwork(networkId, true);
        wifiManager.reconnect();
    }

    private void unregisterWaiter() {
        if (legacyWaiter != null) {
            context.unregisterReceiver(legacyWaiter);
            legacyWaiter = null;
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private void notifyConnected() {
        if (!pending) {
            return;
        }
        release();
        if (listener != null) {
            listener.onConnected();
        }
    }

    private void notifyFailed() {
        if (!pending) {
            return;
        }
        release();
        if (listener != null) {
            listener.onConnectionFailed();
        }
    }

    private void onTimeout() {
        if (!pending) {
            return;
        }
        pending = false;
        if (listener instanceof NetworkStateListener) {
            ((NetworkStateListener) listener).onConnectionTimeout();
        } else if (listener != null) {
            listener.onConnectionFailed();
        }
    }
}
