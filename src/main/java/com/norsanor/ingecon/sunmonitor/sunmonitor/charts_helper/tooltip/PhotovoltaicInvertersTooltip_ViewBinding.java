/*
 * Binds each annotated view field of the inverters tooltip to its view in the inflated layout by
 * id, and clears those fields again on unbind. The base class's constructor calls
 * ButterKnife.bind(this), which picks this binding for an inverters tooltip. Its super call binds
 * the base class's two fields before these ones. Unbinding mirrors that order: this class's fields
 * are nulled first, then the base binding nulls its own.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.charts_helper.tooltip;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;

public class PhotovoltaicInvertersTooltip_ViewBinding extends PhotovoltaicTooltip_ViewBinding {
  /**
   * This reference is separate from the base binding's own target, so each level can tell whether
   * it has already been cleared.
   */
  private PhotovoltaicInvertersTooltip target;

  /**
   * source is the view that holds the ids; ButterKnife.bind on a view passes the tooltip itself
   * here.
   */
  public PhotovoltaicInvertersTooltip_ViewBinding(PhotovoltaicInvertersTooltip target,
      View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws an IllegalStateException naming the quoted field if the id is
    // missing, so the inverters layout must define all ten row containers.
    target.firstInverterContainer = Utils.findRequiredView(source, R.id.first_inverter_container, "field 'firstInverterContainer'");
    target.secondInverterContainer = Utils.findRequiredView(source, R.id.second_inverter_container, "field 'secondInverterContainer'");
    target.thirdInverterContainer = Utils.findRequiredView(source, R.id.third_inverter_container, "field 'thirdInverterContainer'");
    target.fourthInverterContainer = Utils.findRequiredView(source, R.id.fourth_inverter_container, "field 'fourthInverterContainer'");
    target.fifthInverterContainer = Utils.findRequiredView(source, R.id.fifth_inverter_container, "field 'fifthInverterContainer'");
    target.sixthInverterContainer = Utils.findRequiredView(source, R.id.sixth_inverter_container, "field 'sixthInverterContainer'");
    target.seventhInverterContainer = Utils.findRequiredView(source, R.id.seventh_inverter_container, "field 'seventhInverterContainer'");
    target.eighthInverterContainer = Utils.findRequiredView(source, R.id.eighth_inverter_container, "field 'eighthInverterContainer'");
    target.ninthInverterContainer = Utils.findRequiredView(source, R.id.ninth_inverter_container, "field 'ninthInverterContainer'");
    target.tenthInverterContainer = Utils.findRequiredView(source, R.id.tenth_inverter_container, "field 'tenthInverterContainer'");
    // The typed lookups also cast to TextView and fail with the quoted field description if the
    // view has another type.
    target.tvFirstGId = Utils.findRequiredViewAsType(source, R.id.tv_first_gId, "field 'tvFirstGId'", TextView.class);
    target.tvSecondGId = Utils.findRequiredViewAsType(source, R.id.tv_second_gId, "field 'tvSecondGId'", TextView.class);
    target.tvThirdGId = Utils.findRequiredViewAsType(source, R.id.tv_third_gId, "field 'tvThirdGId'", TextView.class);
    target.tvFourthGId = Utils.findRequiredViewAsType(source, R.id.tv_fourth_gId, "field 'tvFourthGId'", TextView.class);
    target.tvFifthGId = Utils.findRequiredViewAsType(source, R.id.tv_fifth_gId, "field 'tvFifthGId'", TextView.class);
    target.tvSixthGId = Utils.findRequiredViewAsType(source, R.id.tv_sixth_gId, "field 'tvSixthGId'", TextView.class);
    target.tvSeventhGId = Utils.findRequiredViewAsType(source, R.id.tv_seventh_gId, "field 'tvSeventhGId'", TextView.class);
    target.tvEighthGId = Utils.findRequiredViewAsType(source, R.id.tv_eighth_gId, "field 'tvEighthGId'", TextView.class);
    target.tvNinthGId = Utils.findRequiredViewAsType(source, R.id.tv_ninth_gId, "field 'tvNinthGId'", TextView.class);
    target.tvTenthGId = Utils.findRequiredViewAsType(source, R.id.tv_tenth_gId, "field 'tvTenthGId'", TextView.class);
    // The value views for the ten rows, in the same first-to-tenth order the tooltip later copies
    // into its array.
    target.tvFirstValue = Utils.findRequiredViewAsType(source, R.id.tv_first_value, "field 'tvFirstValue'", TextView.class);
    target.tvSecondValue = Utils.findRequiredViewAsType(source, R.id.tv_second_value, "field 'tvSecondValue'", TextView.class);
    target.tvThirdValue = Utils.findRequiredViewAsType(source, R.id.tv_third_value, "field 'tvThirdValue'", TextView.class);
    target.tvFourthValue = Utils.findRequiredViewAsType(source, R.id.tv_fourth_value, "field 'tvFourthValue'", TextView.class);
    target.tvFifthValue = Utils.findRequiredViewAsType(source, R.id.tv_fifth_value, "field 'tvFifthValue'", TextView.class);
    target.tvSixthValue = Utils.findRequiredViewAsType(source, R.id.tv_sixth_value, "field 'tvSixthValue'", TextView.class);
    target.tvSeventhValue = Utils.findRequiredViewAsType(source, R.id.tv_seventh_value, "field 'tvSeventhValue'", TextView.class);
    target.tvEighthValue = Utils.findRequiredViewAsType(source, R.id.tv_eighth_value, "field 'tvEighthValue'", TextView.class);
    target.tvNinthValue = Utils.findRequiredViewAsType(source, R.id.tv_ninth_value, "field 'tvNinthValue'", TextView.class);
    target.tvTenthValue = Utils.findRequiredViewAsType(source, R.id.tv_tenth_value, "field 'tvTenthValue'", TextView.class);
    // This timestamp is separate from the base class's optional timestamp field, which the
    // inverters layout does not need.
    target.tvInverterTimestamp = Utils.findRequiredViewAsType(source, R.id.tv_photovoltaic_inverter_timestamp, "field 'tvInverterTimestamp'", TextView.class);
  }

  @Override
  public void unbind() {
    PhotovoltaicInvertersTooltip target = this.target;
    // A second call to unbind throws here, before any field is touched, because target was nulled
    // by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields are nulled; the arrays the tooltip built from them at construction still
    // hold their own references to the same views.
    target.firstInverterContainer = null;
    target.secondInverterContainer = null;
    target.thirdInverterContainer = null;
    target.fourthInverterContainer = null;
    target.fifthInverterContainer = null;
    target.sixthInverterContainer = null;
    target.seventhInverterContainer = null;
    target.eighthInverterContainer = null;
    target.ninthInverterContainer = null;
    target.tenthInverterContainer = null;
    target.tvFirstGId = null;
    target.tvSecondGId = null;
    target.tvThirdGId = null;
    target.tvFourthGId = null;
    target.tvFifthGId = null;
    target.tvSixthGId = null;
    target.tvSeventhGId = null;
    target.tvEighthGId = null;
    target.tvNinthGId = null;
    target.tvTenthGId = null;
    target.tvFirstValue = null;
    target.tvSecondValue = null;
    target.tvThirdValue = null;
    target.tvFourthValue = null;
    target.tvFifthValue = null;
    target.tvSixthValue = null;
    target.tvSeventhValue = null;
    target.tvEighthValue = null;
    target.tvNinthValue = null;
    target.tvTenthValue = null;
    target.tvInverterTimestamp = null;

    // Clears the two base-class fields and the base binding's own target, finishing the reverse of
    // the bind order.
    super.unbind();
  }
}
