/*
 * Shows a reconnection dialog for an inverter, with a close button and, when asked, a retry
 * button. Either create method must run before show, dismiss or isShowing means anything. The
 * message names the Wi-Fi network the caller gives, or else the one found as described in build.
 * While the dialog shows, its dots animate.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.installer.viewholder.ReconnectionDialogVH;

/**
 * "Reconnecting to the inverter..." dialog (dialog_reconnection with its animated dots), with a
 * close button and optionally a retry button.
 */
public class ConnectDialog {

    /**
     * Both fields are replaced by each create call, so the last built dialog is the one shown and
     * dismissed.
     */
    private AlertDialog dialog;
    private ReconnectionDialogVH holder;

    /**
     * @param cancelable whether back/outside taps close the dialog
     * @param ssid       the network named in the message; null names the network being connected
     */
    public void create(Activity activity, boolean cancelable, String ssid, DialogInterface.OnClickListener closeListener) {
        build(activity, ssid, null, closeListener);
        // This overrides the builder's setCancelable(false); createWithRetry keeps the dialog
        // non-cancelable.
        dialog.setCancelable(cancelable);
    }

    public void createWithRetry(Activity activity, DialogInterface.OnClickListener retryListener, DialogInterface.OnClickListener closeListener) {
        build(activity, null, retryListener, closeListener);
    }

    private void build(Activity activity, String ssid, DialogInterface.OnClickListener retryListener, DialogInterface.OnClickListener closeListener) {
        if (ssid == null) {
            // The cached network wins over the device's current SSID, so the message names the
            // network being connected rather than any network joined meanwhile.
            WifiNetworkInfo network = NetworkCache.getInstance().getNetwork();
            ssid = network != null ? network.getSsid() : SsidUtils.getCurrentSsid();
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_reconnection, null);
        holder = new ReconnectionDialogVH(view, ssid);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.inverter_page_dialog_reconnection_title)
                .setView(view)
                .setCancelable(false)
                .setNegativeButton(R.string.close, closeListener);
        if (retryListener != null) {
            builder.setPositiveButton(R.string.retry_connection, retryListener);
        }
        dialog = builder.create();
    }

    public void show() {
        dialog.show();
        // The dots start only once the dialog is on screen.
        holder.startDots();
    }

    public void dismiss() {
        // The animation stops before the dialog goes, so it doesn't keep running for a view that
        // has closed.
        holder.stop();
        dialog.dismiss();
    }

    public boolean isShowing() {
        // This is false before any create call instead of failing on a null dialog.
        return dialog != null && dialog.isShowing();
    }
}
