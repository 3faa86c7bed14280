/*
 * Drives the QR scanner screen with a generated QR image handed to
 * ProcessCameraProvider.setCameraImage: a code naming an inverter in range leads through the Wi-Fi
 * password dialog and a Wi-Fi request to that inverter's page, a code that does not match shows
 * the invalid-code dialog, and a code read while Wi-Fi is off asks for Wi-Fi. Each test calls
 * AppHost.servers() and InstallerDevice.setUp, then sets the camera image before the screen
 * starts, so the image is there when the screen first looks. The image is cleared after every
 * test.
 */
package com.norsanor.ingecon.sunmonitor.installer.activity.code_scan;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.norsanor.ingecon.sunmonitor.AppHost;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.ScreenTest;
import com.norsanor.ingecon.sunmonitor.installer.InstallerDevice;
import com.norsanor.ingecon.sunmonitor.installer.InstallerScreens;
import com.norsanor.ingecon.sunmonitor.installer.activity.inverter_page.InverterPageActivity;
import com.norsanor.ingecon.sunmonitor.installer.activity.wifi_scan.InverterNetworksActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QrCodeScannerActivityTest extends ScreenTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own host.
     */
    private final AppHost host = new AppHost();

    /** A QR code of the text, as the camera would see it printed on the inverter. */
    private static Bitmap qr(String text) throws Exception {
        // The writer scales the code to fill the requested 200 by 200 size, so each matrix cell
        // below maps to exactly one bitmap pixel.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // Pixels are stored row by row, so the cell at x=3, y=1 lands at index 1*200+3 =
                // 203; matrix.get takes x first.
                pixels[y * 200 + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888);
    }

    /**
     * Without this, a later scanner test would still read this test's code.
     */
    @After
    public void takeCameraAway() {
        ProcessCameraProvider.setCameraImage(null);
    }

    @Test
    public void theQrCodeOfAnInverterConnectsToItAndOpensItsPage() throws Exception {
        AppHost.servers();
        // Two inverter networks and a home one are in range. The code names the second inverter,
        // so reaching its page shows the choice follows the code's serial and not the list order.
        InstallerDevice.setUp("acmesolar_AAM111111A11", "acmesolar_CCM333333A33", "HomeWifi");
        ProcessCameraProvider.setCameraImage(qr("CCM333333A33/Op3rat0r"));
        InverterNetworksActivity list = (InverterNetworksActivity) host.start(
                new Intent(RuntimeEnvironment.getApplication(), InverterNetworksActivity.class));
        // 11 s lets the list screen's Wi-Fi scan finish before the camera tip is tapped.
        host.run(11000);
        list.findViewById(R.id.wifi_list_camera_tip_layout).performClick();
        // waitFor returns null if the scanner never comes to the top, which fails the assert.
        QrCodeScannerActivity scanner = InstallerScreens.waitFor(host, QrCodeScannerActivity.class);
        assertNotNull(scanner);
        // This second lets the scanner read the image and put up its password dialog.
        host.run(1000);

        // the password dialog offers the inverter's default Wi-Fi password
        AlertDialog dialog = (AlertDialog) InstallerScreens.dialog();
        assertEquals("WIFI_PASSWORD_PLACEHOLDER",
                ((android.widget.EditText) dialog.findViewById(R.id.dialog_wifi_password_txt)).getText().toString());
        // Accepting sends the Wi-Fi request. The 500 ms run lets the app register its network
        // callback, because answerWifiRequest reaches only callbacks already registered.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.run(500);
        InstallerDevice.answerWifiRequest("acmesolar_CCM333333A33");

        InverterPageActivity page = InstallerScreens.waitFor(host, InverterPageActivity.class);
        assertNotNull(page);
        // The page gets the serial alone: the scanned network's SSID without its prefix and
        // underscore.
        assertEquals("CCM333333A33", page.getIntent().getStringExtra("INVERTER_SSID"));
    }

    @Test
    public void anInvalidCodeShowsItsDialog() throws Exception {
        AppHost.servers();
        InstallerDevice.setUp("acmesolar_AAM111111A11");
        ProcessCameraProvider.setCameraImage(qr("hello"));
        QrCodeScannerActivity scanner = (QrCodeScannerActivity) host.start(
                new Intent(RuntimeEnvironment.getApplication(), QrCodeScannerActivity.class));
        host.run(1000);

        // getString with the scanned text builds the exact wording the dialog must show, with the
        // code's text put into the message.
        assertTrue(InstallerScreens.dialogTexts().contains(scanner.getString(R.string.camera_code_scan_invalid_code, "hello")));
    }

    @Test
    public void withWifiOffACodeAsksToSwitchItOn() throws Exception {
        AppHost.servers();
        InstallerDevice.setUp("acmesolar_AAM111111A11");
        // setUp turns Wi-Fi on, so it has to be switched off after it.
        InstallerDevice.wifi().setWifiEnabled(false);
        ProcessCameraProvider.setCameraImage(qr("AAM111111A11"));
        QrCodeScannerActivity scanner = (QrCodeScannerActivity) host.start(
                new Intent(RuntimeEnvironment.getApplication(), QrCodeScannerActivity.class));
        host.run(1000);

        assertTrue(InstallerScreens.dialogTexts().contains(scanner.getString(R.string.wifi_activity_wifi_off_msg)));
    }
}
