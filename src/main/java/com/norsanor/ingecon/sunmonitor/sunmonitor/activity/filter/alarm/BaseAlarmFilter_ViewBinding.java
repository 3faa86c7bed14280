/*
 * Binds BaseAlarmFilter's drawer views to its fields after the superclass binding has run, and
 * wires three click targets: the select-all checkbox, the close icon and the confirm button. Each
 * listener is a DebouncingOnClickListener, which drops repeat taps until a reset posted to the
 * main thread runs. The views that carry listeners are kept so that unbind can detach them. If any
 * required view is missing or has the wrong type, the constructor throws.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.filter.alarm;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.BaseActivityNavigation_ViewBinding;

public class BaseAlarmFilter_ViewBinding extends BaseActivityNavigation_ViewBinding {
  /**
   * Kept apart from the superclass's target so each level clears its own fields; it is nulled
   * first in unbind, so a repeat call throws.
   */
  private BaseAlarmFilter target7;

  /**
   * This view and the two below are held only so unbind can remove their listeners.
   */
  private View selectAllView;

  private View closeDrawerView;

  private View confirmView;

  public BaseAlarmFilter_ViewBinding(BaseAlarmFilter target7, View source) {
    // The superclass binds BaseActivityNavigation's fields first.
    super(target7, source);

    this.target7 = target7;

    View view;
    target7.parentAlarmFilter = Utils.findRequiredViewAsType(source, R.id.parent_alarm_filter, "field 'parentAlarmFilter'", ViewGroup.class);
    target7.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target7.navViewAlarmFilter = Utils.findRequiredViewAsType(source, R.id.nav_view_alarm_filter, "field 'navViewAlarmFilter'", NavigationView.class);
    target7.linearLayoutStartAndEndDate = Utils.findRequiredViewAsType(source, R.id.linear_layout_start_and_end_date, "field 'linearLayoutStartAndEndDate'", LinearLayout.class);
    target7.mCleanFilterBtn = Utils.findRequiredView(source, R.id.filter_alarm_clean_btn, "field 'mCleanFilterBtn'");
    target7.startDateLayout = Utils.findRequiredView(source, R.id.layout_filter_alarm_start_date, "field 'startDateLayout'");
    target7.endDateLayout = Utils.findRequiredView(source, R.id.layout_filter_alarm_end_date, "field 'endDateLayout'");
    // Looked up once as a plain view, so the same reference serves both the typed field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.filter_alarm_select_all_checkbox, "field 'selectAllBox' and method 'changeSelectionAllInverters'");
    target7.selectAllBox = Utils.castView(view, R.id.filter_alarm_select_all_checkbox, "field 'selectAllBox'", CheckBox.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // By the time this runs, the CheckBox has already toggled itself, which
        // changeSelectionAllInverters relies on.
        target7.changeSelectionAllInverters();
      }
    });
    target7.mInverterList = Utils.findRequiredViewAsType(source, R.id.filter_alarm_inverters_list, "field 'mInverterList'", RecyclerView.class);
    target7.mInvertersPbar = Utils.findRequiredViewAsType(source, R.id.filter_alarm_progress_bar, "field 'mInvertersPbar'", ProgressBar.class);
    target7.mInvertersTitle = Utils.findRequiredViewAsType(source, R.id.filter_alarm_inverters_title, "field 'mInvertersTitle'", TextView.class);
    target7.inverterFilterLayout = Utils.findRequiredViewAsType(source, R.id.inverter_filter_layout, "field 'inverterFilterLayout'", ViewGroup.class);
    // The close icon has no field; it is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.img_close_alarm_filter_drawer, "method 'closeDrawerFilter'");
    closeDrawerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target7.closeDrawerFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_alarm_filter, "method 'confirmFilter'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target7.confirmFilter();
      }
    });
  }

  @Override
  public void unbind() {
    BaseAlarmFilter target7 = this.target7;
    // Throws on a second unbind, since the first call cleared the target.
    if (target7 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target7 = null;

    target7.parentAlarmFilter = null;
    target7.drawerLayout = null;
    target7.navViewAlarmFilter = null;
    target7.linearLayoutStartAndEndDate = null;
    target7.mCleanFilterBtn = null;
    target7.startDateLayout = null;
    target7.endDateLayout = null;
    target7.selectAllBox = null;
    target7.mInverterList = null;
    target7.mInvertersPbar = null;
    target7.mInvertersTitle = null;
    target7.inverterFilterLayout = null;

    // The listeners are removed so these views no longer refer to the activity.
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    closeDrawerView.setOnClickListener(null);
    closeDrawerView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    // The superclass unbind runs last, after this level's fields and listeners are cleared.
    super.unbind();
  }
}
