/*
 * Opens the device web page screen for plant 2002 with a plant token taken from the portal and
 * saved beforehand, then checks the URL it loads and how refresh behaves with and without a
 * network. The WebView is driven through its Robolectric shadow. Nothing really loads there, so
 * onPageFinished is called by hand to move the screen from loading to showing the page.
 * Connectivity is switched by replacing the active NetworkInfo on the shadow ConnectivityManager.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.remote_inverter_webpage;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.ScreenTest;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.PlantScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import app.core.PlantTokenStore;
import app.core.TransferObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemoteInverterWebPageActivityTest extends ScreenTest {

    /** The EMS board of plant 2002, opened as the summary card does once it holds a plant token. */
    @Test
    public void loadsTheDevicePageFromThePortalWithThePlantTokenAndRefreshesOnlyOnline() {
        PlantScreens screens = new PlantScreens("ana.garcia@example.com", "Solar-2024");
        // The token comes from the portal's usertoken endpoint. Saving it for the user id and
        // plant 2002 before the screen starts is what gets it into the loaded URL.
        String token = new Gson().fromJson(screens.http("GET", "plant/2002/usertoken", null), JsonObject.class)
                .get("token").getAsString();
        new PlantTokenStore(screens.user.getId(), 2002).saveToken(token);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemoteInverterWebPageActivity.class);
        // TRANSFER_OBJECT carries the plant and user. With the device id and DEVICE_TYPE true, the
        // expected path asks for type=ems.
        intent.putExtra("TRANSFER_OBJECT", new TransferObject(screens.plant(2002), screens.user));
        intent.putExtra("PLANT_BOARD_DEVICE_ID", "1AM0020001");
        intent.putExtra("DEVICE_TYPE", true);
        RemoteInverterWebPageActivity screen = (RemoteInverterWebPageActivity) screens.host.start(intent);

        WebView web = screen.findViewById(R.id.inverter_page_webview);
        ShadowWebView shadowWeb = shadowOf(web);
        String path = "plant/2002/device/1AM0020001/webpage?type=ems&token=" + token;
        // The URL is the base from the sunmonitor.portal.url system property followed by a path
        // without a leading slash, so the property must end with a slash.
        assertEquals(System.getProperty("sunmonitor.portal.url") + path, shadowWeb.getLastLoadedUrl());
        // Fetching the same path directly confirms the portal serves the EMS page for this token.
        assertTrue(screens.http("GET", path, null).contains("<h1>EMS Home</h1>"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.inverter_page_loading_group).getVisibility());

        // After the page-finished callback the loading group gives way and the WebView must be
        // visible.
        shadowWeb.getWebViewClient().onPageFinished(web, shadowWeb.getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());

        // offline, refresh clears the page and shows the error instead of loading it again
        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be put back for the online refresh.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(screen).clickMenuItem(R.id.webview_action_refresh);
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.inverter_page_loading_group).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.inverter_page_message_txt).getVisibility());
        // The offline refresh must not destroy the WebView, because the same instance loads the
        // page again once back online.
        assertFalse(shadowWeb.wasDestroyCalled());

        // back online, refresh loads the page again
        WebViewClient offlineClient = shadowWeb.getWebViewClient();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        shadowOf(screen).clickMenuItem(R.id.webview_action_refresh);
        // A different WebViewClient after the online refresh shows the page is being set up again,
        // not just shown again.
        assertNotSame(offlineClient, shadowWeb.getWebViewClient());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.inverter_page_loading_group).getVisibility());
        shadowWeb.getWebViewClient().onPageFinished(web, shadowWeb.getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
    }
}
