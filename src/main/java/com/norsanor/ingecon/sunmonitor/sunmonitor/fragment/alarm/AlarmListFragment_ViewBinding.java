/*
 * Binds AlarmListFragment's view fields by id from the inflated layout, and wires the sort
 * button's click to onClickSortInverters; unbind reverses this. The constructor runs during
 * ButterKnife.bind. Every lookup is required, so a layout missing any of these ids fails at bind
 * time rather than later. unbind may be called once; a second call throws IllegalStateException.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.alarm;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;

public class AlarmListFragment_ViewBinding implements Unbinder {
  private AlarmListFragment target;

  /**
   * Kept so that unbind can detach the click listener from the sort button.
   */
  private View sortButtonView;

  public AlarmListFragment_ViewBinding(final AlarmListFragment target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mAlarmsList = Utils.findRequiredViewAsType(source, R.id.alarms_list, "field 'mAlarmsList'", RecyclerView.class);
    target.mAlarmsTv = Utils.findRequiredViewAsType(source, R.id.tv_alarms_message, "field 'mAlarmsTv'", TextView.class);
    target.progressLoadingAlarms = Utils.findRequiredViewAsType(source, R.id.progress_alarms, "field 'progressLoadingAlarms'", ProgressBar.class);
    target.tvPlantName = Utils.findRequiredViewAsType(source, R.id.tv_plant_name, "field 'tvPlantName'", TextView.class);
    target.tvPeriod = Utils.findRequiredViewAsType(source, R.id.tv_period, "field 'tvPeriod'", TextView.class);
    target.tvGroupId = Utils.findRequiredViewAsType(source, R.id.tv_group_id, "field 'tvGroupId'", TextView.class);
    target.alarmsSortLayout = Utils.findRequiredView(source, R.id.alarms_sort_layout, "field 'alarmsSortLayout'");
    target.invertersSortButton = Utils.findRequiredViewAsType(source, R.id.alarms_sort_button_text, "field 'invertersSortButton'", TextView.class);
    view = Utils.findRequiredView(source, R.id.alarms_sort_button, "method 'onClickSortInverters'");
    sortButtonView = view;
    // ButterKnife's debouncing listener filters repeated clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSortInverters();
      }
    });
  }

  @Override
  public void unbind() {
    AlarmListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail the null check above.
    this.target = null;

    target.mRefreshLayout = null;
    target.mAlarmsList = null;
    target.mAlarmsTv = null;
    target.progressLoadingAlarms = null;
    target.tvPlantName = null;
    target.tvPeriod = null;
    target.tvGroupId = null;
    target.alarmsSortLayout = null;
    target.invertersSortButton = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    sortButtonView.setOnClickListener(null);
    sortButtonView = null;
  }
}
