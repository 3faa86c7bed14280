/*
 * Base installer screen that checks whether the inverter on the current Wi-Fi network can be
 * reached. connectWithDelay shows a progress bar, waits one second on the main looper and then
 * calls tryConnect, which sends an inverter info request guarded by the connecting flag. A
 * supported device opens InverterPageActivity with the network info and, for newer API versions,
 * the inverter SSID. An unsupported or missing device shows a dialog, and a failed request goes to
 * onConnectFailed. Subclasses supply the dialog listener and the failure handling, and this class
 * also offers Wi-Fi, GPS and retry-limit helpers.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.installer.activity.BaseInstallerActivity;
import com.norsanor.ingecon.sunmonitor.installer.activity.inverter_page.InverterPageActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.InverterSystemInfoDevice;

public abstract class WifiCheckActivity<P extends InstallerPresenter> extends BaseInstallerActivity<P> {
    /**
     * Set before the request and cleared in both of its callbacks, so a tryConnect call made while
     * a request is outstanding is dropped.
     */
    private boolean connecting;
    /**
     * Counts attempts against the limit of 3 in canRetry. This class only resets it.
     */
    protected int retryCount;

    public abstract DialogInterface.OnClickListener createUnsupportedListener(String str);

    public abstract void onConnectFailed(WifiNetworkInfo wifiNetworkInfo);

    private DialogInterface.OnClickListener createWifiSettingsListener() {
        return new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public final void onClick(DialogInterface dialogInterface, int i) {
                WifiCheckActivity.this.openWifiSettings(dialogInterface, i);
            }
        };
    }

    private void openWifiSettings(DialogInterface dialogInterface, int i) {
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        // Clears the base class's dialog reference once the settings screen has been opened.
        this.alertDialog = null;
    }

    private void tryConnect(final ProgressBar progressBar, final Context context, final WifiNetworkInfo wifiNetworkInfo) {
        if (this.connecting) {
            return;
        }
        this.connecting = true;
        new InverterInfoRequest() {
            @Override
            public void onDeviceInfo(InverterSystemInfoDevice inverterSystemInfoDevice) {
                // Hides the bar that connectWithDelay made visible.
                WifiCheckActivity.this.showProgress(progressBar, View.GONE);
                // A null device info is treated the same as an unsupported device.
                if (inverterSystemInfoDevice != null && AppUtils.isSupportedDevice(inverterSystemInfoDevice)) {
                    Intent intent = new Intent(context, InverterPageActivity.class);
                    intent.putExtra("CONNECTED_NETWORK_DATA", wifiNetworkInfo);
                    WifiCheckActivity.this.putInverterSsid(inverterSystemInfoDevice, wifiNetworkInfo, intent);
                    // The result of this launch comes back with request code 4834.
                    WifiCheckActivity.this.startActivityForResult(intent, 4834);
                } else {
                    WifiCheckActivity.this.showUnsupportedDialog(wifiNetworkInfo.getSsid());
                }
                WifiCheckActivity.this.connecting = false;
            }

            @Override
            public void onFailure() {
                WifiCheckActivity.this.connecting = false;
                // The flag is cleared before the handler runs, so onConnectFailed can start a new
                // attempt at once.
                onConnectFailed(wifiNetworkInfo);
            }
        }.execute();
    }

    private static void setProgressVisibility(ProgressBar progressBar, int i) {
        if (progressBar != null) {
            progressBar.setVisibility(i);
        }
    }

    /**
     * Switches to the UI thread so the request callbacks can change the bar from any thread. A
     * null bar is ignored.
     */
    private void showProgress(final ProgressBar progressBar, final int visibility) {
        runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                WifiCheckActivity.setProgressVisibility(progressBar, visibility);
            }
        });
    }

    public void showUnsupportedDialog(String ssid) {
        showDialog(R.string.not_supported_inverter_title, getString(R.string.not_supported_inverter_msg), R.string.ok, createUnsupportedListener(ssid));
    }

    private String extractSsid(String str) {
        // Returns the text between the first and second underscore, so "AB_CD_EF" gives "CD"; an
        // SSID with no underscore (no prefix) is the inverter's name itself.
        String[] parts = str.split("_");
        // A trailing underscore, as in "AB_", yields "AB" because split drops trailing empty
        // strings. A leading one, as in "_CD", yields "CD".
        return parts.length > 1 ? parts[1] : parts[0];
    }

    public void putInverterSsid(InverterSystemInfoDevice inverterSystemInfoDevice, WifiNetworkInfo wifiNetworkInfo, Intent intent) {
        String ssid = wifiNetworkInfo.getSsid();
        // Below API version 41, or with a null SSID, the intent gets no INVERTER_SSID extra. At
        // version 41, "AB_CD_EF" gives "CD".
        if (inverterSystemInfoDevice.getApiVersion() < 41 || ssid == null) {
            return;
        }
        intent.putExtra("INVERTER_SSID", extractSsid(ssid));
    }

    protected boolean isGpsDisabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Without a LocationManager this reports GPS as enabled.
        if (locationManager != null) {
            return !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return false;
    }

    protected void showLocationDialog(DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onClickListener2) {
        showDialogWithButtons(R.string.wifi_activity_enable_location_title, getString(R.string.wifi_activity_enable_location_message), R.string.wifi_activity_open_location_settings, onClickListener, android.R.string.cancel, onClickListener2);
    }

    public void connectWithDelay(final WifiNetworkInfo wifiNetworkInfo, final ProgressBar progressBar) {
        showProgress(progressBar, View.VISIBLE);
        // Because the Handler uses the main looper, tryConnect and its request start on the main
        // thread one second after the bar is shown.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                WifiCheckActivity.this.tryConnect(progressBar, WifiCheckActivity.this, wifiNetworkInfo);
            }
        }, 1000L);
    }

    public boolean canRetry() {
        // Allows counts 0, 1 and 2, and returns false from 3 onward.
        return this.retryCount < 3;
    }

    public boolean isWifiOn() {
        // Reads the Wi-Fi manager held by the base activity.
        return this.wifiManager.isWifiEnabled();
    }

    public void showWifiOffDialog() {
        // Pressing OK opens the system Wi-Fi settings and clears the dialog reference.
        showDialog(R.string.wifi_activity_wifi_off_title, getString(R.string.wifi_activity_wifi_off_msg), R.string.ok, createWifiSettingsListener());
    }

    public void resetRetryCount() {
        this.retryCount = 0;
    }
}
