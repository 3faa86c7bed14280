/*
 * Connects the three view fields of LicensesActivity to their views under the given root. Each
 * lookup throws an exception naming the field if the id is missing or the view has another type.
 * unbind nulls those fields and the stored target.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.licenses;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;

public class LicensesActivity_ViewBinding implements Unbinder {
  private LicensesActivity target;

  public LicensesActivity_ViewBinding(LicensesActivity target, View source) {
    this.target = target;

    target.licensesList = Utils.findRequiredViewAsType(source, R.id.licenses_list, "field 'licensesList'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.licensesPB = Utils.findRequiredViewAsType(source, R.id.licenses_progress_bar, "field 'licensesPB'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LicensesActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.licensesList = null;
    target.toolbar = null;
    target.licensesPB = null;
  }
}
