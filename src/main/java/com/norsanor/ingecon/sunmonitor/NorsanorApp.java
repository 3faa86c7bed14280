/*
 * Application class that sets up process-wide state in onCreate and provides static helpers for
 * the Wi-Fi and session flows. onCreate stores the instance, the application context and the
 * WifiManager in static fields, then registers the activity tracker and a process lifecycle
 * observer. The static helpers read those fields, so they need onCreate to have run first.
 * Inverter networks are recognised by a single SSID pattern, used to remove saved configurations
 * and, below Android Q, to disconnect. On Q and later, disconnecting instead releases the network
 * callback stored by setNetworkCallback.
 */
package com.norsanor.ingecon.sunmonitor;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.format.DateFormat;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import com.norsanor.ingecon.sunmonitor.installer.listener.LifecycleListener;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.login.LoginActivity;

import app.core.ActivityTracker;
import app.core.ContextProvider;
import app.core.JsonConverter;
import app.core.JsonStore;
import app.core.SessionManager;
import app.core.SsidUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class NorsanorApp extends Application {

    /**
     * Set in onCreate from getApplicationContext(). isAppProcessRunning and
     * redirectToLoginIfNeeded dereference it, so they need onCreate to have run.
     */
    private static Context appContext;
    private static NorsanorApp instance;
    /**
     * Kept static so removeInverterNetworks can use it without an instance.
     */
    private static WifiManager wifiManager;

    /**
     * Stored by setNetworkCallback and unregistered by releaseNetworkCallback, which is how
     * disconnectFromInverterNetwork leaves the inverter network on Android Q and later.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    public static void removeInverterNetworks() {
        // The pattern is an optional fixed prefix ending in an underscore, then two word
        // characters, M, six word characters, A, two word characters, and an optional underscore
        // plus four word characters. matches() needs the whole SSID to fit, so XYM123456A12 and
        // XYM123456A12_AB12 match but XYM123456A1 does not.
        Pattern inverterSsidRegex = Pattern.compile("([aA]cmesolar_){0,1}(\\w){2}M(\\w){6}A(\\w){2}(_\\w{4}){0,1}");
        List<WifiConfiguration> wifiConfigurations = wifiManager.getConfiguredNetworks();
        if (wifiConfigurations != null) {
            for (WifiConfiguration wifiConfig : wifiConfigurations) {
                // Saved SSIDs of text networks are wrapped in double quotes, so the quotes are
                // stripped before matching.
                String ssid = SsidUtils.stripQuotes(wifiConfig.SSID);
                if (inverterSsidRegex.matcher(ssid) != null && inverterSsidRegex.matcher(ssid).matches()) {
                    wifiManager.removeNetwork(wifiConfig.networkId);
                }
            }
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static NorsanorApp getInstance() {
        return instance;
    }

    private static boolean isDisclaimerRequired() {
        JsonStore jsonStore = new JsonStore(new JsonConverter());
        String currentLanguage = Locale.getDefault().getLanguage();
        String currentTimeZone = TimeZone.getDefault().getID();
        // Each stored value below defaults to the current one, so a missing key counts as
        // unchanged.
        Boolean isPhoneUsingTwentyFourHourFormat = DateFormat.is24HourFormat(ContextProvider.get());

        String languageUsedForDisclaimer = jsonStore.getString("CURRENT_LANG", currentLanguage);
        String timeZoneUsedForDisclaimer = jsonStore.getString("CURRENT_TZ", currentTimeZone);
        Boolean isPhoneUsingTwentyFourHourFormatInDisclaimer = jsonStore.getBoolean("IS_PHONE_24_HOUR_FORMAT", isPhoneUsingTwentyFourHourFormat);

        boolean hasUserAcceptedDisclaimer = jsonStore.getBoolean("HAS_ACCEPTED_DISCLAIMER", Boolean.FALSE);

        // True only when the disclaimer was accepted earlier and the language, time zone or
        // 24-hour setting now differs. For example, a user who accepted under language es and now
        // runs under en gets true. A user who never accepted always gets false.
        if (hasUserAcceptedDisclaimer && (!currentLanguage.equals(languageUsedForDisclaimer) || !currentTimeZone.equals(timeZoneUsedForDisclaimer) || !isPhoneUsingTwentyFourHourFormat.equals(isPhoneUsingTwentyFourHourFormatInDisclaimer))) {//also compare timezone and default locale
            return true;
        } else {
            return false;
        }
    }

    public static boolean isAppProcessRunning() {
        boolean isAppProcessAbsent = true;
        ActivityManager activityManager = (ActivityManager) appContext.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos;
        // If the ActivityManager or its process list is null, the absent flag stays true and the
        // method returns false.
        if (activityManager != null && ((processInfos = activityManager.getRunningAppProcesses()) != null)) {
            isAppProcessAbsent = isAppProcessAbsent(appContext, processInfos);
        }
        return !isAppProcessAbsent;
    }

    private static boolean isAppProcessAbsent(Context context, List<ActivityManager.RunningAppProcessInfo> processInfos) {
        boolean absent = true;
        //noinspection ForLoopReplaceableByForEach
        for (Iterator<ActivityManager.RunningAppProcessInfo> i = processInfos.iterator(); i.hasNext(); ) {
            ActivityManager.RunningAppProcessInfo processInfo = i.next();
            // Only processes at foreground importance count. Finding the package in any such
            // pkgList marks the app present, and later entries never set the flag back.
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String activeProcess : processInfo.pkgList) {
                    if (activeProcess.equals(context.getPackageName())) {
                        absent = false;
                    }
                }
            }
        }
        return absent;
    }

    public static void redirectToLoginIfNeeded() {
        boolean needUserToAcceptDisclaimer = isDisclaimerRequired();

        if (needUserToAcceptDisclaimer) {
            final SessionManager sessionManager = SessionManager.getInstance();
            sessionManager.setSession(null);
            sessionManager.setLoggedIn(false);
            Intent loginIntent = new Intent(appContext, LoginActivity.class);
            // NEW_TASK is needed because the start comes from the application context, not an
            // activity. CLEAR_TOP removes any activities stacked above an existing login screen.
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            appContext.startActivity(loginIntent);
        }
    }

    public static void setAppContext(Context appContext) {
        NorsanorApp.appContext = appContext;
    }

    public static void setWifiManager(WifiManager wifiManager) {
        NorsanorApp.wifiManager = wifiManager;
    }

    private void registerLifecycleListener() {
        LifecycleListener lifecycleListener = new LifecycleListener();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleListener);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can be loaded by the time
        // onCreate runs.
        MultiDex.install(this);
    }

    public void disconnectFromInverterNetwork() {
        // On Q and later the callback and the process binding are released. Below Q, the current
        // connection is dropped and its saved entries removed, but only if its SSID matches the
        // inverter pattern.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            releaseNetworkCallback();
        } else {
            Pattern inverterSsidRegex = Pattern.compile("([aA]cmesolar_){0,1}(\\w){2}M(\\w){6}A(\\w){2}(_\\w{4}){0,1}");
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String ssid = SsidUtils.stripQuotes(wifiInfo.getSSID());
            if (inverterSsidRegex.matcher(ssid).matches()) {
                wifiManager.disconnect();
                removeNetworksWithSsid(ssid);
            }
        }
    }

    public void removeNetworksWithSsid(String ssid) {
        List<WifiConfiguration> wifiConfigurations = wifiManager.getConfiguredNetworks();
        if (wifiConfigurations != null) {
            for (WifiConfiguration wifiConfig : wifiConfigurations) {
                // Case-insensitive and quote-stripped, so every saved entry whose name equals ssid
                // is removed.
                if (ssid.equalsIgnoreCase(SsidUtils.stripQuotes(wifiConfig.SSID))) {
                    wifiManager.removeNetwork(wifiConfig.networkId);
                }
            }
        }
    }

    public void setNetworkCallback(ConnectivityManager.NetworkCallback networkCallback) {
        this.networkCallback = networkCallback;
    }

    public void releaseNetworkCallback() {
        // Does nothing when no callback was stored. After unregistering,
        // bindProcessToNetwork(null) returns the process to the default network.
        if (networkCallback != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
                connectivityManager.bindProcessToNetwork(null);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The static fields are set before the tracker and observer are registered, so the static
        // getters already return values by then.
        instance = this;
        setAppContext(getApplicationContext());
        //noinspection ConstantConditions
        setWifiManager((WifiManager) appContext.getSystemService(Context.WIFI_SERVICE));
        ActivityTracker.register(this);
        registerLifecycleListener();
    }
}
