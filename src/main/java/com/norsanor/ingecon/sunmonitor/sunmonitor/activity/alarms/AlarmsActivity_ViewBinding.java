/*
 * Looks up the pager and tab layout of AlarmsActivity by id after the base filter binding has run,
 * and checks each against its expected type. A missing view, or one of another type, throws with
 * the field named. unbind clears both fields before handing off to the base class, and throws
 * IllegalStateException if called a second time.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.alarms;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.filter.alarm.BaseAlarmFilter_ViewBinding;

public class AlarmsActivity_ViewBinding extends BaseAlarmFilter_ViewBinding {
  private AlarmsActivity target;

  @UiThread
  public AlarmsActivity_ViewBinding(AlarmsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'mViewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    AlarmsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.tabLayout = null;

    super.unbind();
  }
}
