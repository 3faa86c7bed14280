/*
 * Shows a modal dialog that asks for a Wi-Fi password for a given SSID and reports the result
 * through a ConnectListener. showDialog inflates the layout, wraps it in a WifiPasswordDialogVH
 * holder, wires the buttons, and keeps the created dialog in a field so that a later call,
 * dismissDialog or isDialogShowing can act on it. The optional title and network name must be set
 * before showDialog to take effect. The listener hears about both the entered password and every
 * dismissal.
 */
package com.norsanor.ingecon.sunmonitor.installer.viewholder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.norsanor.ingecon.sunmonitor.R;

import java.util.Objects;

public class WifiConnectDialog {

    /**
     * The most recently created dialog; it is replaced on each showDialog call and stays null
     * until the first one.
     */
    private AlertDialog dialog;
    private ConnectListener listener;
    private String networkName;
    private String title;

    /**
     * A title given through setTitle takes priority; otherwise the string resource is used.
     */
    private String resolveTitle(Context context) {
        String defaultTitle = context.getString(R.string.wifi_activity_dialog_connect_to_title);
        return title != null ? title : defaultTitle;
    }

    /**
     * The password is read from the holder's field when the button is tapped, so it is whatever
     * the user typed, paired with the ssid captured when the dialog was built.
     */
    private void onPositiveClick(WifiPasswordDialogVH holder, String ssid, DialogInterface dialog, int which) {
        String password = holder.wifiPassword.getText().toString();
        if (listener != null) {
            listener.onPasswordEntered(ssid, password);
        }
    }

    private void onDismiss(DialogInterface dialog) {
        if (listener != null) {
            listener.onDismissed();
        }
    }

    /**
     * The dialog is not cancelable, so only the buttons close it. The negative button runs the
     * caller's onCancel, and any dismissal also reaches listener.onDismissed. The holder is
     * populated only after show().
     */
    public AlertDialog showDialog(Context context,
                           String ssid,
                           String password,
                           boolean showPasswordMessage,
                           boolean showWaitMessage,
                           String positiveButtonTitle,
                           DialogInterface.OnClickListener onCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);
        // Get the layout inflater
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View view = inflater.inflate(R.layout.dialog_installer_wifi_connection, null);

        String dialogTitle = resolveTitle(context);

        final WifiPasswordDialogVH holder = new WifiPasswordDialogVH(view, password);
        DialogInterface.OnClickListener onOk = (dialog, which) -> onPositiveClick(holder, ssid, dialog, which);
        DialogInterface.OnDismissListener onDismiss = this::onDismiss;
        builder.setCancelable(false)
                .setView(view)
                .setPositiveButton(positiveButtonTitle, onOk)
                .setNegativeButton(android.R.string.cancel, onCancel)
                .setOnDismissListener(onDismiss);
        // Closing the earlier dialog keeps only one open, and its dismiss listener reports
        // onDismissed to the current listener before the new dialog appears.
        dismissDialog();
        dialog = builder.create();
        // If show() fails, the error is logged and the method still binds the holder and returns
        // the dialog.
        try {
            dialog.show();
        } catch (Exception e) {
            Log.e("Connect Alert Dialog", Objects.requireNonNull(e.getMessage()));
        }

        holder.bindDialog(dialog);
        if (networkName != null) {
            holder.setMessage(networkName);
        }
        holder.setTitle(dialogTitle);
        holder.setMessageVisible(showPasswordMessage);
        // This call can only switch the wait message on and never hides it.
        if (showWaitMessage) {
            holder.setWaitMessageVisible(showWaitMessage);
        }
        holder.hideDisclaimer();
        return dialog;
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Only valid after showDialog has run once, since dialog starts out null.
     */
    public boolean isDialogShowing(){
        return dialog.isShowing();
    }

    public void setListener(ConnectListener listener) {
        this.listener = listener;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * onPasswordEntered comes from the positive button, and onDismissed comes from any dismissal,
     * including a replacement by a new showDialog call.
     */
    public interface ConnectListener {
        void onPasswordEntered(String ssid, String password);

        void onDismissed();
    }
}
