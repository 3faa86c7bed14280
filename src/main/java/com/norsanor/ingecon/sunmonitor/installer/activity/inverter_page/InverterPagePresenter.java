/*
 * Drives the Wi-Fi side of the inverter page and the stored-credential login for its web page,
 * reporting back through InverterPageView. connectWifi hands a network to a WifiNetworkConnector;
 * its callbacks update retryCount, save a newly used password and notify the view.
 * registerWifiReceiver starts a scan whose results go to onScanResults, which caches inverter
 * networks and, on Q and later, asks the view to reconnect when the current SSID differs from
 * connectedNetwork. stop sets a flag that mutes some view callbacks until clearStopped.
 * loginWithSsid reads credentials from JsonStore and either passes them straight to the view or
 * checks them against the API first.
 */
package com.norsanor.ingecon.sunmonitor.installer.activity.inverter_page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.norsanor.ingecon.sunmonitor.NorsanorApp;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.InverterCredentials;

import retrofit2.Call;
import app.core.ApiCallback;
import com.norsanor.ingecon.sunmonitor.sunmonitor.http_module.ApiClient;
import app.core.AppSettings;
import app.core.BasePresenter;
import app.core.InverterPageView;
import app.core.JsonConverter;
import app.core.JsonStore;
import app.core.NetworkCache;
import app.core.NetworkStateListener;
import app.core.SsidUtils;
import app.core.UserSettings;
import app.core.WifiConnectionListener;
import app.core.WifiNetworkConnector;
import app.core.WifiNetworkInfo;
import app.core.WifiScanListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class InverterPagePresenter extends BasePresenter implements WifiConnectionListener, NetworkStateListener, WifiScanListener {

    private final JsonStore jsonStore = new JsonStore(new JsonConverter());
    private final InverterPageView view;
    private final WifiManager wifiManager;
    private BroadcastReceiver wifiStateReceiver;
    /**
     * Set by connectWifi and read in onConnected to decide whether to save a password.
     */
    private WifiNetworkInfo pendingNetwork;
    private WifiNetworkInfo connectedNetwork;
    private String pendingPassword;
    /**
     * Keeps unregisterWifiReceiver from unregistering a receiver that is not registered.
     */
    private boolean receiverRegistered;
    private boolean stopped = false;
    private boolean reconnecting = false;
    /**
     * Counts failures and timeouts together; reset on success, stop and resetRetryCount.
     */
    private int retryCount;

    public InverterPagePresenter(InverterPageView view) {
        this.view = view;
        wifiManager = (WifiManager) NorsanorApp.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    public void onConnectionFailed() {
        ++retryCount;
        // Counts 1 to 3 only notify a change; from the fourth failure onward onRetriesExceeded
        // fires each time.
        if (retryCount > 3)
            view.onRetriesExceeded();
        view.onNetworkChanged();
    }

    @Override
    public void onConnectionTimeout() {
        // Timeouts count too: two timeouts (1, 2) followed by two failures (3, 4) trigger
        // onRetriesExceeded on the second failure.
        ++retryCount;
        // A stopped presenter stays stopped and silent; otherwise the timeout is forwarded to the
        // view.
        if (!stopped) {
            view.onNetworkChanged();
        }
    }

    @Override
    public void onConnected() {
        // Only a password actually used for a secured network is saved under its SSID and copied
        // into both network objects.
        if (pendingPassword != null && !pendingNetwork.isOpen()) {
            AppSettings settings = AppSettings.getInstance();
            settings.saveWifiPassword(pendingNetwork.getSsid(), pendingPassword);
            pendingNetwork.setPassword(pendingPassword);
            connectedNetwork.setPassword(pendingPassword);
        }

        if (!stopped) {
            view.onWifiConnected();
            view.dismissConnectionProgress();
        }
        retryCount = 0;
    }

    @Override
    public void onScanResults(List<WifiNetworkInfo> networkList, boolean connected) {
        // The cache is updated on all versions; the SSID check after it runs only on Q and later.
        NetworkCache.getInstance().setNetworks(networkList);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return;

        String currentSsid = getCurrentSsid();
        String desiredSsid = connectedNetwork.getSsid();
        if (!currentSsid.equals(desiredSsid)) {
            // An open network is refreshed and reported lost, which shows a connect dialog; a
            // secured one asks the view to reconnect.
            if (connectedNetwork.isOpen()) {
                refreshConnectedNetwork();
                view.onNetworkLost();
            } else {
                view.onReconnectRequired();
            }
            reconnecting = false;
        }

        // Drops the receiver after the first result, so each registerWifiReceiver call yields one
        // check.
        unregisterWifiReceiver();
    }

    public void stop() {
        stopped = true;
        retryCount = 0;
        view.onNetworkChanged();
    }

    public void connectWifi(WifiNetworkInfo networkInfo) {

        // With Wi-Fi off, the view shows its dialog and no connection starts; isWifiDisabled also
        // releases the app's network callback.
        if (isWifiDisabled()) {
            view.onWifiDisabled();
            return;
        }

        NorsanorApp app = NorsanorApp.getInstance();
        String password = networkInfo.getPassword();
        WifiNetworkConnector connector = new WifiNetworkConnector(app, this);
        // A null or empty password selects the open-network connect.
        if (password == null || password.isEmpty()) {
            connector.connectOpen(networkInfo.getSsid());
        } else {
            connector.connectWithPassword(networkInfo.getSsid(), password);
        }
        pendingPassword = password;
        pendingNetwork = networkInfo;
    }

    /**
     * Obtains the current SSID
     *
     * @return a SSID string
     */
    protected String getCurrentSsid() {
        return SsidUtils.clean(wifiManager.getConnectionInfo().getSSID());
    }

    public WifiNetworkInfo getConnectedNetwork() {
        return connectedNetwork;
    }

    public WifiNetworkInfo refreshConnectedNetwork() {
        // Below Q the stored network is returned unchanged. On Q and later it is replaced by the
        // cache entry with the same SSID, but only when such an entry exists and has a non-empty
        // SSID.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return connectedNetwork;

        if (NetworkCache.getInstance().getNetworks() != null) {
            String currentSsid = connectedNetwork.getSsid();
            WifiNetworkInfo freshNetwork = NetworkCache.getInstance().findBySsid(currentSsid);
            if (freshNetwork != null) {
                String freshSsid = freshNetwork.getSsid();
                if (freshSsid != null && !freshSsid.isEmpty()) {
                    connectedNetwork = freshNetwork;
                }
            }
        }
        return connectedNetwork;
    }

    /**
     * Tries to login if credentials are found
     *
     * @param inverterSsid: the inverter ssid
     */
    public void loginWithSsid(String inverterSsid) {
        InverterCredentials credentials = parseCredentials(inverterSsid);

        // Without stored credentials nothing happens; default-user credentials go straight to the
        // page, and others are checked through login first.
        if (credentials != null) {
            if (credentials.isDefaultUser()) {
                view.onCredentialsReady(credentials);
            } else {
                login(credentials);
            }
        }
    }

    /**
     * Checks with the next scan (onScanResults) that the phone is still on the inverter's network,
     * e.g. when the page comes back to the front after the network was dropped in the background.
     */
    public void registerWifiReceiver() {
        // Removes any earlier receiver so only one listens at a time.
        unregisterWifiReceiver();
        wifiStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                List<WifiNetworkInfo> networks = new ArrayList<>();
                for (ScanResult result : wifiManager.getScanResults()) {
                    // Only inverter SSIDs are passed on, so the cache holds inverter networks
                    // only.
                    if (SsidUtils.isInverterSsid(result.SSID)) {
                        networks.add(WifiNetworkInfo.fromScanResult(result));
                    }
                }
                onScanResults(networks, SsidUtils.isWifiConnected());
            }
        };
        view.getContext().registerReceiver(wifiStateReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        receiverRegistered = true;
        reconnecting = true;
        wifiManager.startScan();
    }

    public void unregisterWifiReceiver() {
        if (wifiStateReceiver != null && receiverRegistered) {
            view.getContext().unregisterReceiver(wifiStateReceiver);
            receiverRegistered = false;
        }
        // The field is cleared even when nothing was registered.
        wifiStateReceiver = null;
    }

    /**
     * Reads the stored credentials for the given key
     *
     * @param key: the key the credentials are stored under
     * @return credentials instance, null if not found
     */
    private InverterCredentials parseCredentials(String key) {
        return jsonStore.get(key, InverterCredentials.class);
    }

    /**
     * Attempts to login against the web server. If the login succeeds save the credentials
     */
    public void login(final InverterCredentials credentials) {

        ApiClient apiClient = ApiClient.getInstance();
        // The request carries nothing from the credentials. They are used only in the callback,
        // which saves them and passes them to the view when the server reports a default user.
        apiClient.authService().getUserSettings().enqueue(createLoginCallback(credentials));
    }

    public void resetRetryCount() {
        retryCount = 0;
    }

    private ApiCallback<UserSettings> createLoginCallback(InverterCredentials credentials) {
        return new ApiCallback<UserSettings>() {

            @Override
            public void onFailure(Call<UserSettings> call, Throwable t) {
                // Nothing to do
            }

            @Override
            public void onResponse(Call<UserSettings> call, Response<UserSettings> response) {
                if (response.isSuccessful()) {
                    UserSettings userSettings = response.body();
                    if (userSettings != null && userSettings.getDefaultUser()) {
                        saveCredentials(credentials);
                        view.onCredentialsReady(credentials);
                    }
                }
            }
        };
    }

    private boolean isWifiDisabled() {
        boolean isDisabled = !wifiManager.isWifiEnabled();
        if (isDisabled) {
            NorsanorApp.getInstance().releaseNetworkCallback();
        }
        return isDisabled;
    }

    /**
     * Saves the inverter credentials
     *
     * @param credentials to save
     */
    private void saveCredentials(InverterCredentials credentials) {
        jsonStore.put(credentials.getUser(), credentials);
    }

    public void setConnectedNetwork(WifiNetworkInfo connectedNetwork) {
        this.connectedNetwork = connectedNetwork;
    }

    public void clearStopped() {
        // Lets onConnected and onConnectionTimeout reach the view again after stop.
        stopped = false;
    }
}
