/*
 * Connects the self-consumption filter screen to its inflated layout. The constructor looks up
 * each required view by id, assigns it to the activity's fields and wires the four period buttons
 * to the activity's click handlers. The clicked views are kept in fields so that unbind can later
 * detach their listeners. Unbind also clears the activity's references and then lets the base
 * binding clear its own.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.filter.selfconsumption;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.filter.BaseChartFilterActivity_ViewBinding;

public class SelfConsumptionChartFilterActivity_ViewBinding extends BaseChartFilterActivity_ViewBinding {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private SelfConsumptionChartFilterActivity target;

  private View viewRbYearly;

  private View viewRbDaily;

  private View viewRbWeekly;

  private View viewRbMonthly;

  public SelfConsumptionChartFilterActivity_ViewBinding(final SelfConsumptionChartFilterActivity target,
      View source) {
    // The base binding runs first, so inherited fields are bound before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view has a different type.
    target.rgFilterPhase = Utils.findRequiredViewAsType(source, R.id.rg_filter_phase, "field 'rgFilterPhase'", RadioGroup.class);
    target.rbTotalPhase = Utils.findRequiredViewAsType(source, R.id.rb_total_phase, "field 'rbTotalPhase'", RadioButton.class);
    target.rgBatteryMode = Utils.findRequiredViewAsType(source, R.id.battery_mode, "field 'rgBatteryMode'", RadioGroup.class);
    target.rbRPhase = Utils.findRequiredViewAsType(source, R.id.rb_r_phase, "field 'rbRPhase'", RadioButton.class);
    target.rbSPhase = Utils.findRequiredViewAsType(source, R.id.rb_s_phase, "field 'rbSPhase'", RadioButton.class);
    target.rbTPhase = Utils.findRequiredViewAsType(source, R.id.rb_t_phase, "field 'rbTPhase'", RadioButton.class);
    target.rbSoc = Utils.findRequiredViewAsType(source, R.id.battery_mode_soc, "field 'rbSoc'", RadioButton.class);
    target.rbVBat = Utils.findRequiredViewAsType(source, R.id.battery_mode_vBat, "field 'rbVBat'", RadioButton.class);
    target.tvBatteryTitle = Utils.findRequiredViewAsType(source, R.id.tv_battery_title, "field 'tvBatteryTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_yearly, "method 'onCheckYearlyPeriod'");
    viewRbYearly = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession after one has been
    // handled. castParam casts the clicked view to RadioButton before the handler is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckYearlyPeriod(Utils.castParam(p0, "doClick", 0, "onCheckYearlyPeriod", 0, RadioButton.class));
      }
    });
    // Daily, weekly and monthly all call the same handler, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.rb_daily, "method 'onCheckDayWeekOrMonth'");
    viewRbDaily = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckDayWeekOrMonth(Utils.castParam(p0, "doClick", 0, "onCheckDayWeekOrMonth", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_weekly, "method 'onCheckDayWeekOrMonth'");
    viewRbWeekly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckDayWeekOrMonth(Utils.castParam(p0, "doClick", 0, "onCheckDayWeekOrMonth", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_monthly, "method 'onCheckDayWeekOrMonth'");
    viewRbMonthly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckDayWeekOrMonth(Utils.castParam(p0, "doClick", 0, "onCheckDayWeekOrMonth", 0, RadioButton.class));
      }
    });
  }

  @Override
  public void unbind() {
    SelfConsumptionChartFilterActivity target = this.target;
    // A second unbind call throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgFilterPhase = null;
    target.rbTotalPhase = null;
    target.rgBatteryMode = null;
    target.rbRPhase = null;
    target.rbSPhase = null;
    target.rbTPhase = null;
    target.rbSoc = null;
    target.rbVBat = null;
    target.tvBatteryTitle = null;

    // Removing the listeners drops the anonymous listeners' reference to the activity.
    viewRbYearly.setOnClickListener(null);
    viewRbYearly = null;
    viewRbDaily.setOnClickListener(null);
    viewRbDaily = null;
    viewRbWeekly.setOnClickListener(null);
    viewRbWeekly = null;
    viewRbMonthly.setOnClickListener(null);
    viewRbMonthly = null;

    super.unbind();
  }
}
