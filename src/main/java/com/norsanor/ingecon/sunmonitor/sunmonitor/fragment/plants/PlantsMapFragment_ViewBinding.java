/*
 * Binds PlantsMapFragment's three view fields from its inflated layout and routes clicks on the
 * installer fab to openInstaller. unbind nulls those fields and detaches the click listener, so
 * the fragment no longer holds the views. The fragment obtains this object from ButterKnife.bind
 * in onCreateView and calls unbind in onDestroyView.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.plants;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norsanor.ingecon.sunmonitor.R;

public class PlantsMapFragment_ViewBinding implements Unbinder {
    private PlantsMapFragment target;

    private View viewSource;

    public PlantsMapFragment_ViewBinding(final PlantsMapFragment target, View source) {
        this.target = target;

        // Each findRequired call throws when the id is missing from source, and the message names
        // the field.
        target.layoutBottomSheet = Utils.findRequiredView(source, R.id.bottom_sheet, "field 'layoutBottomSheet'");
        target.plantsList = Utils.findRequiredViewAsType(source, R.id.list_map_plants, "field 'plantsList'", RecyclerView.class);

        View view = Utils.findRequiredView(source, R.id.plants_open_installer_fab, "field 'fabOpenInstaller' and method 'openInstaller'");
        target.fabOpenInstaller = Utils.castView(view, R.id.plants_open_installer_fab, "field 'fabOpenInstaller'", FloatingActionButton.class);
        // The fab view is kept so that unbind can detach its click listener.
        viewSource = view;

        // DebouncingOnClickListener filters out rapid repeated clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openInstaller();
            }
        });
    }

    /**
     * CALLS THIS METHOD WHEN THE VIEW IS UNBIND.
     */
    @Override
    public void unbind() {
        final PlantsMapFragment target = this.target;

        // target is nulled on the first call, so a second unbind throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.layoutBottomSheet = null;
        target.plantsList = null;
        target.fabOpenInstaller = null;

        viewSource.setOnClickListener(null);
        viewSource = null;
    }
}
