/*
 * Wires the production screen's views to its fields. The constructor looks up the inverter list,
 * the sort button and the sort layout in the source view, and it attaches a debounced click
 * handler that calls onClickSortInverters. unbind reverses this by clearing the fields and the
 * listener before the base binding is released, and it may run only once.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.now;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.BaseActivityNavigation_ViewBinding;

public class PhotovoltaicNowProductionActivity_ViewBinding extends BaseActivityNavigation_ViewBinding {

    private PhotovoltaicNowProductionActivity target;

    private View sortButtonView;

    public PhotovoltaicNowProductionActivity_ViewBinding(PhotovoltaicNowProductionActivity target,
                                                         View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the ID is absent or the view has another type; the text
        // names the field in that message.
        target.rvInverters = Utils.findRequiredViewAsType(source, R.id.rv_inverters, "field 'rvInverters'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.inverters_sort_button, "field 'invertersSortButton' and method 'onClickSortInverters'");
        target.invertersSortButton = view;
        // Kept separately so unbind can remove the click listener after the target field is
        // cleared.
        sortButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSortInverters();
            }
        });
        target.sortLayout = Utils.findRequiredView(source, R.id.inverters_sort_layout, "field 'sortLayout'");
    }

    @Override
    public void unbind()
    {
        PhotovoltaicNowProductionActivity target = this.target;
        // A second unbind fails here because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvInverters = null;
        target.invertersSortButton = null;
        target.sortLayout = null;

        sortButtonView.setOnClickListener(null);
        sortButtonView = null;

        super.unbind();
    }
}
