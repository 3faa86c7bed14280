/*
 * Binds the icon button and label of CameraScannerIconVH by id and clears them on unbind, after
 * which a second unbind throws.
 */
package com.norsanor.ingecon.sunmonitor.installer.viewholder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;

public class CameraScannerIconVH_ViewBinding implements Unbinder {
    private CameraScannerIconVH target;

    public CameraScannerIconVH_ViewBinding(CameraScannerIconVH cameraScannerIconVH, View view) {
        this.target = cameraScannerIconVH;
        // A missing id, or a view of another type, makes the lookup throw with an error naming the
        // quoted field.
        cameraScannerIconVH.icon = Utils.findRequiredViewAsType(view, R.id.camera_scanner_icon, "field 'icon'", ImageButton.class);
        cameraScannerIconVH.text = Utils.findRequiredViewAsType(view, R.id.camera_scanner_text, "field 'text'", TextView.class);
    }

    @Override
    public void unbind() {
        CameraScannerIconVH cameraScannerIconVH = this.target;
        if (cameraScannerIconVH == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling these fields makes a still-pending showIcon skip its work once the holder is
        // unbound.
        cameraScannerIconVH.icon = null;
        cameraScannerIconVH.text = null;
    }
}
