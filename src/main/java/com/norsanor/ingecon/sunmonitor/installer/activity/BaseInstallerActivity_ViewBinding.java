/*
 * Binds the required toolbar view into its activity's field and clears that field on unbind.
 */
package com.norsanor.ingecon.sunmonitor.installer.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;

public class BaseInstallerActivity_ViewBinding implements Unbinder {
    private BaseInstallerActivity target;

    public BaseInstallerActivity_ViewBinding(BaseInstallerActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        BaseInstallerActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
