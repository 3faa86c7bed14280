/*
 * Binds the password field and four dialog text views of WifiPasswordDialogVH by id, and clears
 * them all on unbind. The binding is single-use, and a second unbind throws.
 */
package com.norsanor.ingecon.sunmonitor.installer.viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;

public class WifiPasswordDialogVH_ViewBinding implements Unbinder {
    private WifiPasswordDialogVH target;

    public WifiPasswordDialogVH_ViewBinding(WifiPasswordDialogVH wifiPasswordDialogVH, View view) {
        this.target = wifiPasswordDialogVH;
        // Each lookup throws with the quoted field name if the layout lacks the id or has a
        // different view type there, so the dialog layout must include all five views.
        wifiPasswordDialogVH.wifiPassword = Utils.findRequiredViewAsType(view, R.id.dialog_wifi_password_txt, "field 'wifiPassword'", EditText.class);
        wifiPasswordDialogVH.alertMessage = Utils.findRequiredViewAsType(view, R.id.alert_msg, "field 'alertMessage'", TextView.class);
        wifiPasswordDialogVH.alertTitle = Utils.findRequiredViewAsType(view, R.id.alert_title, "field 'alertTitle'", TextView.class);
        wifiPasswordDialogVH.alertUserPleaseWaitMessage = Utils.findRequiredViewAsType(view, R.id.alert_message_user_please_wait, "field 'alertUserPleaseWaitMessage'", TextView.class);
        wifiPasswordDialogVH.alertPasswordDisclaimer = Utils.findRequiredViewAsType(view, R.id.alert_password_disclaimer, "field 'alertPasswordDisclaimer'", TextView.class);
    }

    @Override
    public void unbind() {
        WifiPasswordDialogVH wifiPasswordDialogVH = this.target;
        if (wifiPasswordDialogVH == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first turns any later unbind into the exception rather than a second
        // pass.
        this.target = null;
        // Only the holder's fields are nulled; the views keep any listeners the holder attached,
        // such as the password watcher.
        wifiPasswordDialogVH.wifiPassword = null;
        wifiPasswordDialogVH.alertMessage = null;
        wifiPasswordDialogVH.alertTitle = null;
        wifiPasswordDialogVH.alertUserPleaseWaitMessage = null;
        wifiPasswordDialogVH.alertPasswordDisclaimer = null;
    }
}
