/*
 * Walks a fresh install from launch to the login form. The disclaimer screen comes first, and its
 * accept button stays disabled until its text is scrolled to the end. Eight welcome pages follow,
 * ending on a done button, and then the login screen with its form visible. Each host.run call
 * yields the activity then on top. The test ends by adding two networks and checking that removing
 * the task forgets the first and keeps the second.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.intro;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import com.norsanor.ingecon.sunmonitor.AppHost;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.ScreenTest;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.PlantScreens;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest extends ScreenTest {

    @Test
    public void freshInstallGoesFromDisclaimerThroughTutorialToLogin() {
        AppHost host = new AppHost();
        host.launch();
        Activity screen = host.run(1000);
        assertTrue(screen instanceof DisclaimerActivity);
        Button accept = screen.findViewById(R.id.disclaimer_accept_btn);
        assertFalse(accept.isEnabled());

        // scrolling to the end of the text enables accept
        ScrollView text = screen.findViewById(R.id.disclaimer_text_container);
        // Lays the screen out at a fixed size so the scroll container's child has real bounds to
        // scroll to.
        PlantScreens.layOut(screen, 720, 400);
        text.scrollTo(0, text.getChildAt(0).getBottom());
        // The scroll-changed callback is dispatched by hand through reflection, so the screen's
        // listener sees the new position and can enable accept.
        ReflectionHelpers.callInstanceMethod(text.getViewTreeObserver(), "dispatchOnScrollChanged");
        assertTrue(accept.isEnabled());
        accept.performClick();

        screen = host.run(500);
        assertTrue(screen instanceof WelcomeActivity);
        Button next = screen.findViewById(R.id.btn_next);
        // Seven clicks move from page 0 to page 7, the last one, where next reads done.
        for (int page = 1; page < 8; page++) {
            next.performClick();
            // the pager scrolls to the page before it takes the next click
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
        assertEquals(screen.getString(R.string.done), next.getText().toString());
        // On the last page the click completes the tutorial and opens login instead of paging.
        next.performClick();

        screen = host.run(500);
        assertTrue(screen instanceof LoginActivity);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.login_form_layout).getVisibility());

        // the splash started the lifecycle service: removing the task drops the saved inverter networks only
        WifiManager wifi = (WifiManager) screen.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The quotes are part of the SSID values, as WifiConfiguration stores named SSIDs in
        // double quotes.
        for (String ssid : new String[]{"\"Acmesolar_12M123456A12\"", "\"HomeWifi\""}) {
            WifiConfiguration network = new WifiConfiguration();
            network.SSID = ssid;
            wifi.addNetwork(network);
        }
        // Exactly one network survives, so task removal picks networks by name rather than
        // clearing them all.
        AppHost.removeTask();
        assertEquals(1, wifi.getConfiguredNetworks().size());
        assertEquals("\"HomeWifi\"", wifi.getConfiguredNetworks().get(0).SSID);
    }
}
