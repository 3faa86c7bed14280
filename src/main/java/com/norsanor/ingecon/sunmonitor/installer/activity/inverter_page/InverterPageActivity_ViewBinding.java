/*
 * Connects InverterPageActivity's three bound view fields to its layout on top of the base
 * binding: the constructor looks each view up by id and type, and unbind clears them before the
 * base class clears its own.
 */
package com.norsanor.ingecon.sunmonitor.installer.activity.inverter_page;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.installer.activity.BaseInstallerActivity_ViewBinding;

public class InverterPageActivity_ViewBinding extends BaseInstallerActivity_ViewBinding {
    private InverterPageActivity target6;

    public InverterPageActivity_ViewBinding(InverterPageActivity target6, View source) {
        super(target6, source);
        this.target6 = target6;

        // Butterknife throws if a view is missing or has the wrong type; the quoted field name is
        // used in that error message.
        target6.mWebView = Utils.findRequiredViewAsType(source, R.id.inverter_page_webview, "field 'mWebView'", WebView.class);
        target6.mLoadingGroup = Utils.findRequiredViewAsType(source, R.id.inverter_page_loading_group, "field 'mLoadingGroup'", Group.class);
        target6.mMessage = Utils.findRequiredViewAsType(source, R.id.inverter_page_message_txt, "field 'mMessage'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copies to a local and nulls the field first, so a second unbind call throws instead of
        // clearing twice.
        InverterPageActivity target6 = this.target6;
        if (target6 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target6 = null;

        target6.mWebView = null;
        target6.mLoadingGroup = null;
        target6.mMessage = null;

        // The subclass's fields are cleared before the base binding clears its own.
        super.unbind();
    }
}
