/*
 * Binds the inverter page's web view, loading group and message text on top of the navigation base
 * bindings. Lookups are optional, so a layout without one of these ids leaves that field null
 * instead of failing.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.remote_inverter_webpage;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.BaseActivityNavigation_ViewBinding;

public class RemoteInverterWebPageActivity_ViewBinding extends BaseActivityNavigation_ViewBinding {
  private RemoteInverterWebPageActivity target;

  public RemoteInverterWebPageActivity_ViewBinding(RemoteInverterWebPageActivity target,
      View source) {
    // The base constructor binds the navigation views before the page fields are looked up.
    super(target, source);
    this.target = target;

    target.mWebView = Utils.findOptionalViewAsType(source, R.id.inverter_page_webview, "field 'mWebView'", WebView.class);
    target.mLoadingGroup = Utils.findOptionalViewAsType(source, R.id.inverter_page_loading_group, "field 'mLoadingGroup'", Group.class);
    target.mMessage = Utils.findOptionalViewAsType(source, R.id.inverter_page_message_txt, "field 'mMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    RemoteInverterWebPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target makes a second unbind throw before super.unbind could run again.
    this.target = null;

    target.mWebView = null;
    target.mLoadingGroup = null;
    target.mMessage = null;

    // Base bindings are released after this class's own fields.
    super.unbind();
  }
}
