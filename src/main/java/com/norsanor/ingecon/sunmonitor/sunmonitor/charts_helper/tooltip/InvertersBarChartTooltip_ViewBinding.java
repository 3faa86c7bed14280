/*
 * Binds the ten inner square views of InvertersBarChartTooltip on top of the fields bound by the
 * parent binding class. On unbind it clears them, then lets the parent clear its own.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.charts_helper.tooltip;

import android.view.View;

import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;

public class InvertersBarChartTooltip_ViewBinding extends
    PhotovoltaicInvertersTooltip_ViewBinding {
  private InvertersBarChartTooltip target;

  public InvertersBarChartTooltip_ViewBinding(InvertersBarChartTooltip target,
      View source) {
    // The parent binder runs first and fills the inherited fields.
    super(target, source);
    this.target = target;
    // Required lookups throw if the layout lacks the id, and the message names the field.
    target.firstInsideView = Utils.findRequiredView(source, R.id.first_square_inside, "field 'firstInsideView'");
    target.secondInsideView = Utils.findRequiredView(source, R.id.second_square_inside, "field 'secondInsideView'");
    target.thirdInsideView = Utils.findRequiredView(source, R.id.third_square_inside, "field 'thirdInsideView'");
    target.fourthInsideView = Utils.findRequiredView(source, R.id.fourth_square_inside, "field 'fourthInsideView'");
    target.fifthInsideView = Utils.findRequiredView(source, R.id.fifth_square_inside, "field 'fifthInsideView'");
    target.sixthInsideView = Utils.findRequiredView(source, R.id.sixth_square_inside, "field 'sixthInsideView'");
    target.seventhInsideView = Utils.findRequiredView(source, R.id.seventh_square_inside, "field 'seventhInsideView'");
    target.eighthInsideView = Utils.findRequiredView(source, R.id.eighth_square_inside, "field 'eighthInsideView'");
    target.ninthInsideView = Utils.findRequiredView(source, R.id.ninth_square_inside, "field 'ninthInsideView'");
    target.tenthInsideView = Utils.findRequiredView(source, R.id.tenth_square_inside, "field 'tenthInsideView'");
  }

  @Override public void unbind() {
    InvertersBarChartTooltip target = this.target;
    // Unbinding twice throws, because the target is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstInsideView = null;
    target.secondInsideView = null;
    target.thirdInsideView = null;
    target.fourthInsideView = null;
    target.fifthInsideView = null;
    target.sixthInsideView = null;
    target.seventhInsideView = null;
    target.eighthInsideView = null;
    target.ninthInsideView = null;
    target.tenthInsideView = null;

    // This class clears its own fields before the parent clears the inherited ones.
    super.unbind();
  }
}
