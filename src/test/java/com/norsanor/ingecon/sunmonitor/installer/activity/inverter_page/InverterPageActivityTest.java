/*
 * Checks the inverter page screen. It loads the URL from the sunmonitor.inverter.url system
 * property into its web view and, once that page finishes, runs a script filling in credentials
 * kept in the JsonStore under the serial. If the user leaves before the delayed load, no URL is
 * loaded. If the screen comes back to the front while the phone is on another network, it shows a
 * reconnection message and then the password dialog. Each test builds the intent with the two
 * extras the page reads, CONNECTED_NETWORK_DATA and INVERTER_SSID.
 */
package com.norsanor.ingecon.sunmonitor.installer.activity.inverter_page;

import android.content.Intent;
import android.webkit.WebView;

import com.norsanor.ingecon.sunmonitor.AppHost;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.ScreenTest;
import com.norsanor.ingecon.sunmonitor.installer.InstallerDevice;
import com.norsanor.ingecon.sunmonitor.installer.InstallerScreens;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.InverterCredentials;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.core.JsonConverter;
import app.core.JsonStore;
import app.core.WifiNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InverterPageActivityTest extends ScreenTest {

    private final AppHost host = new AppHost();

    @Test
    public void storedCredentialsAreFilledIntoTheLoadedPage() throws Exception {
        AppHost.servers();
        // what a scanned QR code "DDE361497Z86/Js4wlp5g" leaves in the store: the serial as the user, the code's password
        new JsonStore(new JsonConverter()).put("DDM444444A44", new InverterCredentials("DDM444444A44", "Op3rat0r"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InverterPageActivity.class)
                .putExtra("CONNECTED_NETWORK_DATA", new WifiNetworkInfo("acmesolar_DDM444444A44", true, 3))
                .putExtra("INVERTER_SSID", "DDM444444A44");
        InverterPageActivity page = (InverterPageActivity) host.start(intent);
        // 300 ms covers the page's 200 ms delayed load.
        host.run(300);
        WebView webView = page.findViewById(R.id.inverter_page_webview);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals(System.getProperty("sunmonitor.inverter.url"), url);

        // the web view finished loading the inverter's login page
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        // The script may come after work off the main thread, so the test polls. runUntil gives up
        // after 100 rounds, leaving null for the assert below.
        InstallerScreens.runUntil(host, () -> shadowOf(webView).getLastEvaluatedJavascript() != null);

        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertNotNull(script);
        // Both values must appear as quoted JavaScript strings inside the script.
        assertTrue(script.contains("\"DDM444444A44\"") && script.contains("\"Op3rat0r\""));
        assertEquals(android.view.View.VISIBLE, webView.getVisibility());
    }

    @Test
    public void leftBeforeThePageStartsLoadingItStopsQuietly() {
        AppHost.servers();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InverterPageActivity.class)
                .putExtra("CONNECTED_NETWORK_DATA", new WifiNetworkInfo("acmesolar_DDM444444A44", true, 3))
                .putExtra("INVERTER_SSID", "DDM444444A44");
        // setup() brings the screen to resumed without moving the looper's clock forward, so the
        // 200 ms load is still pending.
        ActivityController<InverterPageActivity> page = Robolectric.buildActivity(InverterPageActivity.class, intent).setup();
        // the page loads 200 ms after the screen starts; the user leaves before that
        page.pause().stop();
        // Null means no URL was loaded by the time the screen stopped.
        assertNull(shadowOf((WebView) page.get().findViewById(R.id.inverter_page_webview)).getLastLoadedUrl());
    }

    @Test
    public void backInFrontOffTheInverterNetworkItReconnects() throws Exception {
        AppHost.servers();
        InstallerDevice.setUp("acmesolar_DDM444444A44", "HomeWifi");
        // The phone is already on the inverter's network before the screen starts, so the first
        // resume finds nothing to reconnect.
        InstallerDevice.answerWifiRequest("acmesolar_DDM444444A44");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InverterPageActivity.class)
                .putExtra("CONNECTED_NETWORK_DATA", new WifiNetworkInfo("acmesolar_DDM444444A44", true, 3))
                .putExtra("INVERTER_SSID", "DDM444444A44");
        ActivityController<InverterPageActivity> page = Robolectric.buildActivity(InverterPageActivity.class, intent).setup();
        host.run(300);
        assertTrue(InstallerScreens.dialogTexts().isEmpty());

        // in the background the phone went back to the home network
        InstallerDevice.answerWifiRequest("HomeWifi");
        // A full stop, restart and resume makes the screen check the network again as it comes to
        // the front.
        page.pause().stop().restart().start().resume();
        host.run(300);
        assertTrue(InstallerScreens.dialogTexts().contains(
                page.get().getString(R.string.inverter_page_dialog_reconnection_message, "acmesolar_DDM444444A44")));
        // no way back on its own: the password dialog offers to join it again
        host.run(6000);
        assertTrue(InstallerScreens.dialogTexts().contains(page.get().getString(R.string.wifi_activity_dialog_connect_to_title)));
    }
}
