/*
 * Binds the alarm label by id for the base holder and nulls it on unbind.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;

public class AbstractAlarmVH_ViewBinding implements Unbinder {
  private AbstractAlarmVH target;

  public AbstractAlarmVH_ViewBinding(AbstractAlarmVH target, View source) {
    this.target = target;

    target.alarmLabel = Utils.findRequiredViewAsType(source, R.id.alarm_label, "field 'alarmLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    AbstractAlarmVH target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alarmLabel = null;
  }
}
