/*
 * Walks the installer's network list, opened from the login screen's installer button. The list
 * keeps only networks with the inverter prefix, joins one through the password dialog and opens
 * its page, asks for the password again when Android refuses the connection, and shows an empty
 * state with a retry button when no inverter is in range. Device state is set with InstallerDevice
 * before the screen opens. After the dialog's button has sent a Wi-Fi request, the tests answer or
 * refuse it themselves.
 */
package com.norsanor.ingecon.sunmonitor.installer.activity.wifi_scan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.norsanor.ingecon.sunmonitor.AppHost;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.ScreenTest;
import com.norsanor.ingecon.sunmonitor.installer.InstallerDevice;
import com.norsanor.ingecon.sunmonitor.installer.InstallerScreens;
import com.norsanor.ingecon.sunmonitor.installer.activity.inverter_page.InverterPageActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.core.WifiNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InverterNetworksActivityTest extends ScreenTest {

    private final AppHost host = new AppHost();

    /**
     * Callers must call InstallerDevice.setUp first, so the scan finds their networks. The test
     * fails here if the list screen never comes to the top.
     */
    private InverterNetworksActivity openFromLogin() throws InterruptedException {
        AppHost.servers();
        Activity login = host.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.login_open_installer_fab).performClick();
        InverterNetworksActivity list = InstallerScreens.waitFor(host, InverterNetworksActivity.class);
        assertNotNull(list);
        // the scan: Robolectric answers at once or the screen reads the last results
        host.run(11000);
        return list;
    }

    /**
     * Takes the latest dialog to be the password dialog. Its positive button is what sends the
     * Wi-Fi request.
     */
    private static void enterPassword(String password) {
        AlertDialog dialog = (AlertDialog) InstallerScreens.dialog();
        ((EditText) dialog.findViewById(R.id.dialog_wifi_password_txt)).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void listsTheInverterNetworksAndOpensThePageOfTheOneConnected() throws Exception {
        // setUp gives these signals of -50, -60 and -70 dBm in this order. The third name carries
        // an extra suffix after the serial.
        InstallerDevice.setUp("acmesolar_AAM111111A11", "HomeWifi", "acmesolar_BBM222222A22_ab12");
        InverterNetworksActivity list = openFromLogin();

        RecyclerView rows = list.findViewById(R.id.wifi_list_recycler_view);
        // Two rows: the home network is left out, and the name with the extra suffix still counts
        // as an inverter.
        assertEquals(2, rows.getAdapter().getItemCount());
        List<String> texts = AppHost.texts(list);
        assertTrue(texts.contains("acmesolar_AAM111111A11"));
        assertTrue(texts.contains("acmesolar_BBM222222A22_ab12"));
        assertFalse(texts.contains("HomeWifi"));

        // Row 0 is the first inverter network, matching the SSID answered below and the serial
        // asserted on the page.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Each short run lets the dialog appear and then the network callback register before the
        // answer arrives.
        host.run(100);
        enterPassword("Inverter123");
        host.run(100);
        InstallerDevice.answerWifiRequest("acmesolar_AAM111111A11");

        InverterPageActivity page = InstallerScreens.waitFor(host, InverterPageActivity.class);
        assertNotNull(page);
        WifiNetworkInfo network = (WifiNetworkInfo) page.getIntent().getSerializableExtra("CONNECTED_NETWORK_DATA");
        assertEquals("acmesolar_AAM111111A11", network.getSsid());
        // The serial is the SSID with its prefix and underscore dropped.
        assertEquals("AAM111111A11", page.getIntent().getStringExtra("INVERTER_SSID"));
        host.run(300);
        WebView webView = page.findViewById(R.id.inverter_page_webview);
        // After 300 ms the page has made its delayed load of the inverter URL.
        assertEquals(System.getProperty("sunmonitor.inverter.url"), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aWrongPasswordAsksForItAgain() throws Exception {
        InstallerDevice.setUp("acmesolar_AAM111111A11");
        InverterNetworksActivity list = openFromLogin();
        RecyclerView rows = list.findViewById(R.id.wifi_list_recycler_view);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        host.run(100);
        enterPassword("WrongPass1");
        host.run(100);
        // Every registered callback gets onUnavailable, as when Android cannot join the network.
        InstallerDevice.refuseWifiRequest();
        host.run(100);

        // The refusal brings the error message into the dialog in front, so the user can try
        // another password.
        assertTrue(InstallerScreens.dialogTexts().contains(list.getString(R.string.wifi_password_connection_error_on_android_q)));
    }

    @Test
    public void noInverterNetworkShowsTheEmptyStateWithRetry() throws Exception {
        // Neither name has the inverter prefix, so the list stays empty.
        InstallerDevice.setUp("HomeWifi", "Cafe");
        InverterNetworksActivity list = openFromLogin();

        assertEquals(0, ((RecyclerView) list.findViewById(R.id.wifi_list_recycler_view)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.wifi_list_not_found).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.wifi_list_retry_scan).getVisibility());

        // an inverter comes in range: retry lists it
        InstallerDevice.setUp("HomeWifi", "acmesolar_AAM111111A11");
        list.findViewById(R.id.wifi_list_retry_scan).performClick();
        host.run(11000);
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.wifi_list_recycler_view)).getAdapter().getItemCount());
        // The not-found text hides again once there is a row.
        assertEquals(View.GONE, list.findViewById(R.id.wifi_list_not_found).getVisibility());
    }
}
