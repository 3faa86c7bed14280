/*
 * Fills the four annotated child-view fields of the chart view from a source view by id, and nulls
 * them again on unbind.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.chart.rev_station;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;

public class RevStationChargeGraphic_ViewBinding implements Unbinder {
  private RevStationChargeGraphic target;

  public RevStationChargeGraphic_ViewBinding(RevStationChargeGraphic target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, naming the
    // field in the message.
    target.tvRevStationTotal = Utils.findRequiredViewAsType(source, R.id.tv_rev_station_total_value, "field 'tvRevStationTotal'", TextView.class);
    target.tvNoDataAvailable = Utils.findRequiredViewAsType(source, R.id.tv_data_available, "field 'tvNoDataAvailable'", TextView.class);
    target.progressIndicatorRevStation = Utils.findRequiredViewAsType(source, R.id.progress_rev_station, "field 'progressIndicatorRevStation'", ProgressBar.class);
    target.imgRevStationIcon = Utils.findRequiredViewAsType(source, R.id.ic_rev_station_icon, "field 'imgRevStationIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    RevStationChargeGraphic target = this.target;
    // A second unbind call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call reaches the check above.
    this.target = null;

    target.tvRevStationTotal = null;
    target.tvNoDataAvailable = null;
    target.progressIndicatorRevStation = null;
    target.imgRevStationIcon = null;
  }
}
