/*
 * Extends the base alarm binding: the parent sets its own fields first, then the four
 * resolved-alarm text views are looked up as required views. On unbind, this class clears its own
 * fields and then hands off to the parent, so parent and subclass fields are both released.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;

public class ResolvedAlarmVH_ViewBinding extends AbstractAlarmVH_ViewBinding {
  private ResolvedAlarmVH target;

  @UiThread
  public ResolvedAlarmVH_ViewBinding(ResolvedAlarmVH target, View source) {
    // The parent lookups run first, so inherited fields are set before this class's own.
    super(target, source);

    // Holds a separate typed reference, because the four fields below belong to ResolvedAlarmVH.
    this.target = target;

    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.item_resolved_alarm_tv_description, "field 'mTvDescription'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.item_resolved_alarm_tv_date_value, "field 'mTvDate'", TextView.class);
    target.mTvDDate = Utils.findRequiredViewAsType(source, R.id.item_resolved_alarm_tv_deactivation_date_value, "field 'mTvDDate'", TextView.class);
    target.mTvDevice = Utils.findRequiredViewAsType(source, R.id.item_resolved_alarm_device, "field 'mTvDevice'", TextView.class);
  }

  @Override
  public void unbind() {
    ResolvedAlarmVH target = this.target;
    // Unbind nulls this reference, so a second call throws before the parent is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDescription = null;
    target.mTvDate = null;
    target.mTvDDate = null;
    target.mTvDevice = null;

    // Runs last, after this class's fields are cleared, so the parent's own unbind can then clear
    // the fields it set.
    super.unbind();
  }
}
