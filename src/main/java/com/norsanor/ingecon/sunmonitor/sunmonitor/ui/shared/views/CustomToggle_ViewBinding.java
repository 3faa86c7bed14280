/*
 * Binds CustomToggle's three view fields to children of the inflated view by id, and clears them
 * again on unbind.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;

public class CustomToggle_ViewBinding implements Unbinder {
  private CustomToggle target;

  public CustomToggle_ViewBinding(CustomToggle target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when its id is missing from the source
    // view.
    target.toggleContainer = Utils.findRequiredView(source, R.id.toggle_container, "field 'toggleContainer'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgChangeIcon = Utils.findRequiredViewAsType(source, R.id.img_change_icon, "field 'imgChangeIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    CustomToggle target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toggleContainer = null;
    target.tvTitle = null;
    target.imgChangeIcon = null;
  }
}
