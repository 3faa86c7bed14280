/*
 * Binds the views of the bar-chart fragment. The constructor finds the date chooser and both
 * charts in the given view, failing if any is missing, and makes taps on the main container call
 * clickMainConstraintConsumption. unbind must run only once after construction; it sets those
 * fields to null and removes the click listener before the superclass clears its own bindings.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts.selfconsumption.bars;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts.selfconsumption.SCChartsFragment_ViewBinding;

public class SCBarChartsFragment_ViewBinding extends SCChartsFragment_ViewBinding {

    private SCBarChartsFragment target;
    private View mainLayoutView;

    public SCBarChartsFragment_ViewBinding(final SCBarChartsFragment target, View mainFrameView) {
        // The superclass binds its own fields first, and this class then adds its fields.
        super(target, mainFrameView);
        this.target = target;
        target.chooseDateView = Utils.findRequiredView(mainFrameView, R.id.choose_date_view, "field 'chooseDateView'");
        target.consumptionVerticalChart = Utils.findRequiredViewAsType(mainFrameView, R.id.consumption_vertical_chart, "field 'consumptionVerticalChart'", BaseSelfConsumptionVerticalChart.class);
        target.generationVerticalChart = Utils.findRequiredViewAsType(mainFrameView, R.id.generation_vertical_chart, "field 'generationVerticalChart'", BaseSelfConsumptionVerticalChart.class);
        // The description names the method the click is meant for and appears in the error if the
        // view is missing.
        mainLayoutView = Utils.findRequiredView(mainFrameView, R.id.main_layout_container, "method 'clickMainConstraintConsumption'");
        mainLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickMainConstraintConsumption();
            }
        });
    }

    @Override
    public void unbind() {
        SCBarChartsFragment target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chooseDateView = null;
        target.consumptionVerticalChart = null;
        target.generationVerticalChart = null;

        // Removing the listener stops the container from calling back into the fragment after
        // unbind.
        mainLayoutView.setOnClickListener(null);
        mainLayoutView = null;

        super.unbind();
    }
}
