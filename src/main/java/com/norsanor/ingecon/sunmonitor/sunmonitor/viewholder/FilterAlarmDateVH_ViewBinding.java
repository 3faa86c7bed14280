/*
 * Binds the date filter's label, date text and clickable area by id and nulls them on unbind.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;

public class FilterAlarmDateVH_ViewBinding implements Unbinder {
  private FilterAlarmDateVH target;

  public FilterAlarmDateVH_ViewBinding(FilterAlarmDateVH target, View source) {
    this.target = target;

    target.mDateLabel = Utils.findRequiredViewAsType(source, R.id.filter_alarm_date_label, "field 'mDateLabel'", TextView.class);
    target.mDateText = Utils.findRequiredViewAsType(source, R.id.filter_alarm_date_txt, "field 'mDateText'", TextView.class);
    // The clickable area is bound as a plain View because only its click listener is used.
    target.mLayout = Utils.findRequiredView(source, R.id.btn_filter_alarm_date, "field 'mLayout'");
  }

  @Override
  public void unbind() {
    FilterAlarmDateVH target = this.target;
    // A repeated unbind throws here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateLabel = null;
    target.mDateText = null;
    target.mLayout = null;
  }
}
