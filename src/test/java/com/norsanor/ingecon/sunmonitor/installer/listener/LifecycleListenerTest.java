/*
 * Checks that after 30 s with the app in the background, the saved Wi-Fi configurations with
 * inverter-style names are removed while others stay, and that coming back before then keeps them.
 * Time is moved on through the main looper's clock, so the tests need no real waiting.
 */
package com.norsanor.ingecon.sunmonitor.installer.listener;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.norsanor.ingecon.sunmonitor.AppHost;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.intro.DisclaimerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LifecycleListenerTest {

    private WifiManager wifiManager() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    private void saveNetwork(String ssid) {
        WifiConfiguration configuration = new WifiConfiguration();
        // Android keeps SSIDs wrapped in double quotes, so the assertions below compare quoted
        // names.
        configuration.SSID = "\"" + ssid + "\"";
        wifiManager().addNetwork(configuration);
    }

    private List<String> savedNetworks() {
        List<String> ssids = new ArrayList<>();
        for (WifiConfiguration configuration : wifiManager().getConfiguredNetworks()) {
            ssids.add(configuration.SSID);
        }
        return ssids;
    }

    private ActivityController<DisclaimerActivity> appInBackground(long millis) {
        AppHost.startProcess();
        ActivityController<DisclaimerActivity> screen = Robolectric.buildActivity(DisclaimerActivity.class).setup();
        // Pausing and stopping the only screen puts the app in the background, which starts the
        // countdown.
        screen.pause().stop();
        // idleMainLooper with a duration moves the clock forward and runs every task that falls
        // due meanwhile.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        return screen;
    }

    @Test
    public void thirtySecondsInBackgroundDropTheSavedInverterNetworksOnly() {
        saveNetwork("Acmesolar_12M123456A12");
        saveNetwork("HomeWifi");
        appInBackground(29000);
        // At 29 s both networks are still saved.
        assertEquals(2, savedNetworks().size());
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        // Two more seconds bring the total to 31 s, past the limit. Only the network without the
        // inverter-style name remains.
        assertEquals(1, savedNetworks().size());
        assertEquals("\"HomeWifi\"", savedNetworks().get(0));
    }

    @Test
    public void comingBackWithinThirtySecondsKeepsThem() {
        saveNetwork("Acmesolar_12M123456A12");
        ActivityController<DisclaimerActivity> screen = appInBackground(10000);
        // The screen comes back at 10 s. A further 60 s would pass any countdown, so one saved
        // network at the end shows the countdown was cancelled.
        screen.start().resume();
        ShadowLooper.idleMainLooper(60000, TimeUnit.MILLISECONDS);
        assertEquals(1, savedNetworks().size());
    }
}
