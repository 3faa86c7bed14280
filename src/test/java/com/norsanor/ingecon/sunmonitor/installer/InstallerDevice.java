package com.norsanor.ingecon.sunmonitor.installer;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's side of the installer tests, as the run sets it through Robolectric's shadows:
 * permissions, Wi-Fi on/off, scan results, location, and Android answering a Wi-Fi request.
 */
public final class InstallerDevice {

    private InstallerDevice() {
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static WifiManager wifi() {
        return (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
    }

    public static ConnectivityManager connectivity() {
        return (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Camera and location granted, Wi-Fi and GPS on, these networks in range. */
    public static void setUp(String... ssids) {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        wifi().setWifiEnabled(true);
        LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        List<ScanResult> results = new ArrayList<>();
        int i = 0;
        for (String ssid : ssids) {
            results.add(ShadowScanResult.newInstance(ssid, "02:00:00:00:00:0" + i, "[WPA2-PSK-CCMP][ESS]", -50 - 10 * i, 2412));
            i++;
        }
        shadowOf(wifi()).setScanResults(results);
    }

    /** Android found the requested network: the phone is on it. */
    public static void answerWifiRequest(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi()).setConnectionInfo(info);
        shadowOf(connectivity()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(connectivity()).getNetworkCallbacks())) {
            callback.onAvailable(ShadowNetwork.newInstance(7));
        }
    }

    /** Android could not join the requested network (e.g. wrong password). */
    public static void refuseWifiRequest() {
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(connectivity()).getNetworkCallbacks())) {
            callback.onUnavailable();
        }
    }
}
