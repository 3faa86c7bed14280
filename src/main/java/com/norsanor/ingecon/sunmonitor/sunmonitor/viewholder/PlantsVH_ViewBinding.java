/*
 * Sets every view field of a PlantsVH by looking it up by resource id in a source view, and nulls
 * them all on unbind. Every lookup is required, so if the layout lacks any of these ids,
 * construction fails instead of leaving a null field. The clock item is fetched as a plain View,
 * while each of the others is cast to its declared widget type.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.PlantLocationLegend;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.monitoring.MonitoringProblemLayout;

public class PlantsVH_ViewBinding implements Unbinder {
  private PlantsVH target;

  @UiThread
  public PlantsVH_ViewBinding(PlantsVH target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.itemPlantTvName, "field 'mTvName'", TextView.class);
    target.mTvValue = Utils.findRequiredViewAsType(source, R.id.itemPlantTvValue, "field 'mTvValue'", TextView.class);
    target.mAlarm = Utils.findRequiredViewAsType(source, R.id.itemPlantImvNotifications, "field 'mAlarm'", LinearLayout.class);
    target.mAlarmTextView = Utils.findRequiredViewAsType(source, R.id.alarm_text_qty, "field 'mAlarmTextView'", TextView.class);
    target.mLocalPlantHour = Utils.findRequiredViewAsType(source, R.id.tv_local_time, "field 'mLocalPlantHour'", TextClock.class);
    // No type is asked for, because the field is declared as a plain View.
    target.mClockItem = Utils.findRequiredView(source, R.id.img_clock, "field 'mClockItem'");
    target.mPlantLocationView = Utils.findRequiredViewAsType(source, R.id.item_plant_location, "field 'mPlantLocationView'", PlantLocationLegend.class);
    target.monitoringProblemLayout = Utils.findRequiredViewAsType(source, R.id.monitoring_problem_icon, "field 'monitoringProblemLayout'", MonitoringProblemLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlantsVH target = this.target;
    // Unbind nulls the stored target, so calling it twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the inflated layout be collected even if the holder lives
    // on.
    target.mTvName = null;
    target.mTvValue = null;
    target.mAlarm = null;
    target.mAlarmTextView = null;
    target.mLocalPlantHour = null;
    target.mClockItem = null;
    target.mPlantLocationView = null;
    target.monitoringProblemLayout = null;
  }
}
