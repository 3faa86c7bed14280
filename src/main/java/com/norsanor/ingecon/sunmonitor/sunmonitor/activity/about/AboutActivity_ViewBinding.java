/*
 * Binds the three clickable views of AboutActivity from the inflated view tree after the base
 * binding has run, and clears them again on unbind. findRequiredView throws if an id is missing
 * from the layout, and the message names the field. unbind works only once: a second call throws
 * IllegalStateException because target is already null.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.about;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.BaseActivityNavigation_ViewBinding;

public class AboutActivity_ViewBinding extends BaseActivityNavigation_ViewBinding {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rateAppView = Utils.findRequiredView(source, R.id.about_buttons_rate_app, "field 'rateAppView'");
    target.shareAppView = Utils.findRequiredView(source, R.id.about_buttons_share, "field 'shareAppView'");
    target.companyInformation = Utils.findRequiredView(source, R.id.about_buttons_company_information, "field 'companyInformation'");
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rateAppView = null;
    target.shareAppView = null;
    target.companyInformation = null;

    super.unbind();
  }
}
