/*
 * Connects InfoActivity's annotated view fields to layout views by id, and routes clicks on the
 * map-type button to openMapTypeDialog. The constructor does the binding after the base class
 * binds its own views. unbind releases everything in reverse and may run only once.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.plant_info;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.BaseActivityNavigation_ViewBinding;

public class InfoActivity_ViewBinding extends BaseActivityNavigation_ViewBinding {
    private InfoActivity target;

    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    private View sourceView;

    public InfoActivity_ViewBinding(final InfoActivity target, View source) {
        super(target, source);

        this.target = target;

        // Required lookups throw an exception naming the field when the id is absent from the
        // layout.
        target.mLayout = Utils.findRequiredView(source, R.id.plant_info_content, "field 'mLayout'");
        target.mName = Utils.findRequiredViewAsType(source, R.id.plant_info_name_txt, "field 'mName'", TextView.class);
        // One view serves both a field and a click handler, so the error text names both.
        sourceView
                = Utils.findRequiredView(source, R.id.plant_info_select_map_type_btn, "field 'mMapTypeBtn' and method 'openMapTypeDialog'");
        target.mMapTypeBtn = Utils.castView(sourceView, R.id.plant_info_select_map_type_btn, "field 'mMapTypeBtn'", ImageView.class);
        // ButterKnife's debouncing listener collapses rapid repeated clicks into one call.
        sourceView.setOnClickListener(new DebouncingOnClickListener() {
                                          @Override
                                          public void doClick(View p0) {
                                              target.openMapTypeDialog();
                                          }
                                      }
        );


        target.mStartOperationDate =
                Utils.findRequiredViewAsType(source, R.id.plant_info_start_date_operation_txt, "field 'mStartOperationDate'", TextView.class);
        target.mLocation = Utils.findRequiredViewAsType(source, R.id.plant_info_location_txt, "field 'mLocation'", TextView.class);
        target.mLocationIcon = Utils.findRequiredViewAsType(source, R.id.plant_info_location_icon, "field 'mLocationIcon'", ImageView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.plant_info_loading_pbar, "field 'mProgressBar'", ProgressBar.class);
        target.mInvertersList = Utils.findRequiredViewAsType(source, R.id.plant_info_inverter_list, "field 'mInvertersList'", RecyclerView.class);
        target.mCommboard = Utils.findRequiredViewAsType(source, R.id.plant_info_commboard_txt, "field 'mCommboard'", TextView.class);
    }

    @Override
    public void unbind() {
        InfoActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The fields are nulled so the activity stops holding views, and the listener is
            // removed before the base class unbinds.
            this.target = null;
            target.mLayout = null;
            target.mName = null;
            target.mMapTypeBtn = null;
            target.mStartOperationDate = null;
            target.mLocation = null;
            target.mLocationIcon = null;
            target.mProgressBar = null;
            target.mInvertersList = null;
            target.mCommboard = null;

            sourceView.setOnClickListener(null);
            sourceView = null;
            super.unbind();
        }
    }
}
