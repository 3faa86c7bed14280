/*
 * Binds the toolbar for the about-screen variant, on top of the views bound by the parent binding.
 */
package com.norsanor.ingecon.sunmonitor.installer.activity.about;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.about.AboutActivity_ViewBinding;

public class AgileInstallerAboutActivity_ViewBinding extends AboutActivity_ViewBinding {
    private AgileInstallerAboutActivity target4;

    public AgileInstallerAboutActivity_ViewBinding(AgileInstallerAboutActivity target, View source) {
        // super runs first so the parent's fields are bound. The target is kept in target4,
        // separate from the parent binding's own reference.
        super(target, source);

        this.target4 = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        // Clears this binding's field, and throws on a second call, before the parent unbinds its
        // own fields.
        AgileInstallerAboutActivity target = this.target4;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target4 = null;

        target.toolbar = null;

        super.unbind();
    }
}
