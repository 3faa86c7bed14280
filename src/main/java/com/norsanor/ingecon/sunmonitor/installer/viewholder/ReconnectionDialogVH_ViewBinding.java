/*
 * Binds the message text view of ReconnectionDialogVH by id and clears it on unbind; a second
 * unbind throws.
 */
package com.norsanor.ingecon.sunmonitor.installer.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;

public class ReconnectionDialogVH_ViewBinding implements Unbinder {
    private ReconnectionDialogVH target;

    public ReconnectionDialogVH_ViewBinding(ReconnectionDialogVH reconnectionDialogVH, View view) {
        this.target = reconnectionDialogVH;
        // Throws with the quoted field name when the layout lacks the id or holds another view
        // type.
        reconnectionDialogVH.tvDialogMessage = Utils.findRequiredViewAsType(view, R.id.dialog_message, "field 'tvDialogMessage'", TextView.class);
    }

    @Override
    public void unbind() {
        ReconnectionDialogVH reconnectionDialogVH = this.target;
        if (reconnectionDialogVH == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // The holder's dots must be stopped before this, since a posted run writes to this field.
        reconnectionDialogVH.tvDialogMessage = null;
    }
}
