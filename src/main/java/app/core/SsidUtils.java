package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.norsanor.ingecon.sunmonitor.NorsanorApp;

import java.util.regex.Pattern;

import okhttp3.Request;

/**
 * Network helpers: connectivity state, Wi-Fi SSIDs (saved SSIDs come wrapped in double quotes) and
 * the per-request rules of the HTTP layer.
 */
public final class SsidUtils {

    /** Inverter access points: an optional prefix, two characters, M, six, A, two, optional _xxxx. */
    private static final Pattern INVERTER_SSID = Pattern.compile("([aA]cmesolar_){0,1}(\\w){2}M(\\w){6}A(\\w){2}(_\\w{4}){0,1}");

    /** Size of the HTTP response cache: 10 MB. */
    private static final int CACHE_SIZE = 10 * 1024 * 1024;

    private SsidUtils() {
    }

    /**
     * Removes the double quotes Android puts around an SSID; null stays null.
     */
    public static String stripQuotes(String ssid) {
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * The SSID without quotes and surrounding blanks, "" for null.
     */
    public static String clean(String ssid) {
        String stripped = stripQuotes(ssid);
        return stripped == null ? "" : stripped.trim();
    }

    private static NetworkInfo activeNetwork() {
        Context context = NorsanorApp.getAppContext();
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * True when some network is connected.
     */
    public static boolean isConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isConnected();
    }

    /**
     * True when the connected network is Wi-Fi.
     */
    public static boolean isWifiConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The SSID of the current Wi-Fi connection without quotes, "" when there is none.
     */
    public static String getCurrentSsid() {
        Context context = NorsanorApp.getAppContext();
        WifiManager wifiManager = context == null ? null : (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "";
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo == null ? "" : clean(wifiInfo.getSSID());
    }

    public static boolean isInverterSsid(String ssid) {
        return ssid != null && INVERTER_SSID.matcher(clean(ssid)).matches();
    }

    /**
     * True when the device is on the Wi-Fi of an inverter.
     */
    public static boolean isInverterNetwork() {
        return isWifiConnected() && isInverterSsid(getCurrentSsid());
    }

    /**
     * Portal calls carry the Bearer token, except signing in and password recovery, which happen
     * before there is one. Calls to the inverter's local server never carry it.
     */
    public static boolean requiresAuthorization(Request request) {
        String path = request.url().encodedPath().toLowerCase();
        String host = request.url().host();
        if (host.startsWith("169.254.")) {
            return false;
        }
        return !(path.endsWith("/api/login") || path.contains("/token") || path.contains("/recover"));
    }

    public static int getCacheSize() {
        return CACHE_SIZE;
    }
}
