/*
 * Binds PhotovoltaicLineChart's energy text (a required view) and its legend flexbox (an optional
 * one), and sends clicks on the text, debounced, to clickOnText. unbind clears both fields and the
 * click listener before the superclass unbinds its own views.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.chart;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.norsanor.ingecon.sunmonitor.R;

/**
 * ViewBinding for PhotovoltaicLineChart
 */
public class PhotovoltaicLineChart_ViewBinding extends CustomLineChart_ViewBinding {
    private PhotovoltaicLineChart target;
    private View viewEnergyValue;

    public PhotovoltaicLineChart_ViewBinding(final PhotovoltaicLineChart target, View source) {
        super(target, source);

        this.target = target;

        View view =
                Utils.findRequiredView(source, R.id.tv_energy_value, "field 'mTvEnergyValue' and method 'clickOnText'");
        target.mTvEnergyValue = Utils.castView(view, R.id.tv_energy_value, "field 'mTvEnergyValue'", TextView.class);
        viewEnergyValue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOnText();
            }
        });
        // An optional lookup leaves legendView null when the layout has no legend flexbox, which
        // is why the chart checks legendView before every use.
        target.legendView = Utils.findOptionalViewAsType(source, R.id.photovoltaic_line_legends_flexbox,
                "field 'legendView'", FlexboxLayout.class);
    }

    @Override
    public void unbind() {
        PhotovoltaicLineChart target = this.target;
        // A second call to unbind throws, because target was set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvEnergyValue = null;
        target.legendView = null;

        viewEnergyValue.setOnClickListener(null);
        viewEnergyValue = null;

        super.unbind();
    }
}
