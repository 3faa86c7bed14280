/*
 * Connects SettingsActivity to its layout by finding the two switches and the progress bar in the
 * source view and assigning them to the activity's fields. It builds on the navigation binding,
 * which handles the base activity's views. unbind releases these references and then calls the
 * parent's unbind.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.settings;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.BaseActivityNavigation_ViewBinding;

public class SettingsActivity_ViewBinding extends BaseActivityNavigation_ViewBinding {
    private SettingsActivity target;

    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        super(target, source);
        this.target = target;
        // A view that is missing or of the wrong type makes the lookup fail here. The quoted field
        // name is used in that error.
        target.mSwtSaving = Utils.findRequiredViewAsType(source, R.id.settingsActivitySwtSaving, "field 'mSwtSaving'", SwitchCompat.class);
        target.mSwtSustainability = Utils.findRequiredViewAsType(source, R.id.settingsActivitySwtSustainability, "field 'mSwtSustainability'", SwitchCompat.class);
        target.pbLoadingSettings = Utils.findRequiredViewAsType(source, R.id.loading_settings, "field 'pbLoadingSettings'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        // A second unbind throws, because target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mSwtSaving = null;
        target.mSwtSustainability = null;
        target.pbLoadingSettings = null;
        super.unbind();
    }
}
