/*
 * Binds the activity's view fields to their layout ids and routes clicks on the select-all
 * checkbox and on both filter-type radio buttons to the activity's handlers. The constructor lets
 * the base binding run first, then looks up each view in source and fails if it is missing or of
 * the wrong class. unbind reverses this by clearing the fields and listeners, and it may run only
 * once.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.filter.photovoltaic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.filter.BaseChartFilterActivity_ViewBinding;

public class PhotovoltaicChartFilterActivity_ViewBinding extends BaseChartFilterActivity_ViewBinding {

    /**
     * Cleared in unbind; null means the binding has already been released.
     */
    private PhotovoltaicChartFilterActivity target;

    /**
     * The three clickable views are kept so that unbind can detach their listeners.
     */
    private View selectAllView;
    private View perPlantView;
    private View perInverterView;

    public PhotovoltaicChartFilterActivity_ViewBinding(final PhotovoltaicChartFilterActivity target, View source) {
        super(target, source);

        this.target = target;

        // The description strings only appear in the error raised when a required view is absent
        // or has the wrong class.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ViewGroup.class);
        target.rgFilterType = Utils.findRequiredViewAsType(source, R.id.rg_filter_type, "field 'rgFilterType'", RadioGroup.class);
        target.mInvertersTitle = Utils.findRequiredViewAsType(source, R.id.filter_inverters_title, "field 'mInvertersTitle'", TextView.class);
        target.mInvertersGIdRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_inverters_list, "field 'mInvertersGIdRecyclerView'", RecyclerView.class);
        target.mInvertersPbar = Utils.findRequiredViewAsType(source, R.id.filter_inverters_pbar, "field 'mInvertersPbar'", ProgressBar.class);
        target.containerInvertersBackground = Utils.findRequiredView(source, R.id.container_inverters_background, "field 'containerInvertersBackground'");

        View view;

        // This view is both a field and a click target, so it is looked up once as a plain View
        // and then cast.
        view = Utils.findRequiredView(source, R.id.checkbox_filter_inverter_select_all, "field 'checkboxFilterInverterSelectAll' and method 'onSelectedAllInverters'");
        target.checkboxFilterInverterSelectAll = Utils.castView(view, R.id.checkbox_filter_inverter_select_all, "field 'checkboxFilterInverterSelectAll'", CheckBox.class);
        selectAllView = view;
        // The debouncing listener ignores repeated clicks until the current one has been handled,
        // so rapid taps do not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSelectedAllInverters(Utils.castParam(clickedView, "doClick", 0, "onSelectedAllInverters", 0, CheckBox.class));

            }
        });

        // The radio buttons are not fields of the activity; they are looked up only to attach the
        // shared onCheckedTypeChange handler, which receives the clicked button.
        view = Utils.findRequiredView(source, R.id.rb_per_plant, "method 'onCheckedTypeChange'");

        perPlantView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCheckedTypeChange(Utils.castParam(clickedView, "doClick", 0, "onCheckedTypeChange", 0, RadioButton.class));
            }
        });

        view = Utils.findRequiredView(source, R.id.rb_per_inverter, "method 'onCheckedTypeChange'");
        perInverterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCheckedTypeChange(Utils.castParam(clickedView, "doClick", 0, "onCheckedTypeChange", 0, RadioButton.class));
            }
        });
    }

    /**
     * Clears this class's bindings before calling super, so the base fields are released last; a
     * second call throws IllegalStateException.
     */
    @Override
    public void unbind() {
        PhotovoltaicChartFilterActivity target = this.target;

        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.rootLayout = null;
        target.rgFilterType = null;
        target.mInvertersTitle = null;
        target.mInvertersGIdRecyclerView = null;
        target.mInvertersPbar = null;
        target.containerInvertersBackground = null;
        target.checkboxFilterInverterSelectAll = null;

        selectAllView.setOnClickListener(null);
        selectAllView = null;

        perPlantView.setOnClickListener(null);
        perPlantView = null;

        perInverterView.setOnClickListener(null);
        perInverterView = null;

        super.unbind();
    }
}
