/*
 * Adds the daily tooltip's power and irradiance views to the fields bound by the parent binding
 * class.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.charts_helper.tooltip;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;

public class PhotovoltaicDailyChartTooltip_ViewBinding extends PhotovoltaicTooltip_ViewBinding  {
  private PhotovoltaicDailyChartTooltip target;

  public PhotovoltaicDailyChartTooltip_ViewBinding(PhotovoltaicDailyChartTooltip target,
                                                   View source) {
    super(target, source);
    this.target = target;

    // Plain findViewById and the optional lookups leave a field null when the id is missing,
    // instead of throwing.
    target.powerItemView = source.findViewById(R.id.powerItemView);
    target.tvPowerValue = Utils.findOptionalViewAsType(source, R.id.tvPowerValue, "field 'tvPowerValue'", TextView.class);
    target.irradianceItemView = source.findViewById(R.id.irradianceItemView);
    target.tvIrradianceValue = Utils.findOptionalViewAsType(source, R.id.tvIrradianceValue, "field 'tvIrradianceValue'", TextView.class);
  }

  @Override public void unbind() {
    PhotovoltaicDailyChartTooltip target = this.target;
    // A second unbind throws, because the target is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.powerItemView = null;
    target.tvPowerValue = null;
    target.irradianceItemView = null;
    target.tvIrradianceValue = null;

    // The parent clears the inherited fields after these.
    super.unbind();
  }
}
