/*
 * Binds the filter checkbox by id, leaving it null when absent, and nulls it on unbind.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.viewholder;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;

public class FilterCheckMarkerVH_ViewBinding implements Unbinder {
  private FilterCheckMarkerVH target;

  public FilterCheckMarkerVH_ViewBinding(FilterCheckMarkerVH target, View source) {
    this.target = target;

    // findOptionalViewAsType returns null instead of throwing when the id is missing.
    target.mCheckbox = Utils.findOptionalViewAsType(source, R.id.element_filter_checkbox, "field 'mCheckbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    FilterCheckMarkerVH target = this.target;
    // A repeated unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckbox = null;
  }
}
