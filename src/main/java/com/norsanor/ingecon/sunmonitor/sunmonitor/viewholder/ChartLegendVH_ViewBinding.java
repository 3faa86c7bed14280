/*
 * Binds the legend holder's three views by id and nulls them on unbind.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;

public class ChartLegendVH_ViewBinding implements Unbinder {
  private ChartLegendVH target;

  public ChartLegendVH_ViewBinding(ChartLegendVH target, View source) {
    this.target = target;

    // Plain findViewById leaves mIcon null when the id is absent. The other two lookups throw
    // instead.
    target.mIcon = source.findViewById(R.id.legend_square);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.legend_title, "field 'mTitle'", TextView.class);
    // findRequiredView needs no type cast because the field is a plain View.
    target.mInsideIcon = Utils.findRequiredView(source, R.id.legend_square_inside, "field 'mInsideIcon'");
  }

  @Override
  public void unbind() {
    ChartLegendVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind throw.
    this.target = null;

    target.mIcon = null;
    target.mTitle = null;
    target.mInsideIcon = null;
  }
}
