/*
 * Sets an InverterVH's two text fields by looking them up by resource id in a source view, and
 * clears them again on unbind. Both lookups are optional, so if the layout lacks an id, that field
 * stays null instead of failing.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;

public class InverterVH_ViewBinding implements Unbinder {
  private InverterVH target;

  @UiThread
  public InverterVH_ViewBinding(InverterVH target, View source) {
    this.target = target;

    target.quantityTxt = Utils.findOptionalViewAsType(source, R.id.item_plant_info_inverter_quantity_txt, "field 'quantityTxt'", TextView.class);
    target.inverterNameTxt = Utils.findOptionalViewAsType(source, R.id.item_plant_info_inverter_name_txt, "field 'inverterNameTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InverterVH target = this.target;
    // Unbind nulls the stored target, so a second call lands here and throws; each binding can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quantityTxt = null;
    target.inverterNameTxt = null;
  }
}
