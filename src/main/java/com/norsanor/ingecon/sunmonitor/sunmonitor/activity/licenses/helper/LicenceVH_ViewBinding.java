/*
 * Attaches the two TextView fields of LicenceVH to views found under the row root, and throws with
 * the field name if an id is missing or has the wrong type. unbind releases both fields.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.licenses.helper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;

public class LicenceVH_ViewBinding implements Unbinder {
  private LicenceVH target;

  public LicenceVH_ViewBinding(LicenceVH target, View source) {
    this.target = target;

    target.libraryName = Utils.findRequiredViewAsType(source, R.id.library_name, "field 'libraryName'", TextView.class);
    target.libraryLicenseDescription = Utils.findRequiredViewAsType(source, R.id.library_license_description, "field 'libraryLicenseDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    LicenceVH target = this.target;
    // Calling unbind twice throws, since the first call nulls the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.libraryName = null;
    target.libraryLicenseDescription = null;
  }
}
