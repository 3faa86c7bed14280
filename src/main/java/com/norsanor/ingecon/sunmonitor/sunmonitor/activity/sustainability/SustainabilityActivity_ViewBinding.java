/*
 * Connects SustainabilityActivity to its layout by finding the value and plant text views and the
 * CO2 image, and assigning them to the activity's fields. It builds on the navigation binding for
 * the base activity's views. unbind clears these fields and then calls the parent's unbind.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.sustainability;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.BaseActivityNavigation_ViewBinding;

public class SustainabilityActivity_ViewBinding extends BaseActivityNavigation_ViewBinding {
    private SustainabilityActivity target;

    public SustainabilityActivity_ViewBinding(SustainabilityActivity target, View source) {
        super(target, source);
        this.target = target;
        // A view that is missing or of the wrong type makes the lookup fail. The quoted field name
        // is used in that error.
        target.mTvValue = Utils.findRequiredViewAsType(source, R.id.sustainabilityActivityTvValue, "field 'mTvValue'", TextView.class);
        target.mTvPlant = Utils.findRequiredViewAsType(source, R.id.sustainabilityTvPlant, "field 'mTvPlant'", TextView.class);
        target.mImvCo = Utils.findRequiredViewAsType(source, R.id.sustainabilityImvCo, "field 'mImvCo'", ImageView.class);
    }

    @Override
    public void unbind() {
        SustainabilityActivity target = this.target;
        // Calling unbind a second time throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTvValue = null;
        target.mTvPlant = null;
        target.mImvCo = null;
        super.unbind();
    }
}
