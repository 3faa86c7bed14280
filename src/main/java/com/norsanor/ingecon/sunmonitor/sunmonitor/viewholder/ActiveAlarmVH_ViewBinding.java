/*
 * Binds the three active-alarm text views on top of the base label binding. Unbind clears the
 * fields in reverse layers.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;

public class ActiveAlarmVH_ViewBinding extends AbstractAlarmVH_ViewBinding {
  private ActiveAlarmVH target;

  public ActiveAlarmVH_ViewBinding(ActiveAlarmVH target, View source) {
    // The superclass binds alarmLabel first and keeps its own target reference.
    super(target, source);

    // Kept separately so this class can check and clear its own fields.
    this.target = target;

    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.item_alarm_tv_description, "field 'mTvDescription'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.item_alarm_tv_date_value, "field 'mTvDate'", TextView.class);
    target.mTvDevice = Utils.findRequiredViewAsType(source, R.id.item_alarm_device_tv, "field 'mTvDevice'", TextView.class);
  }

  @Override
  public void unbind() {
    ActiveAlarmVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDescription = null;
    target.mTvDate = null;
    target.mTvDevice = null;

    // Clears the base label last. The superclass's own check throws if it was already unbound.
    super.unbind();
  }
}
