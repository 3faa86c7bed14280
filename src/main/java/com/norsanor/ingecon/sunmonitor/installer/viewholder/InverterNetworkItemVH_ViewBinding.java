/*
 * Binds the four row views of InverterNetworkItemVH by id and clears them on unbind; unbinding
 * twice throws an IllegalStateException.
 */
package com.norsanor.ingecon.sunmonitor.installer.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;

public class InverterNetworkItemVH_ViewBinding implements Unbinder {
    private InverterNetworkItemVH target;

    public InverterNetworkItemVH_ViewBinding(InverterNetworkItemVH inverterNetworkItemVH, View view) {
        this.target = inverterNetworkItemVH;
        // Each lookup throws with the quoted field name when the layout lacks the id or holds a
        // view of another type, so the row layout must provide all four.
        inverterNetworkItemVH.mProgressBar = Utils.findRequiredViewAsType(view, R.id.item_wifi_connecting_pbar, "field 'mProgressBar'", ProgressBar.class);
        inverterNetworkItemVH.mWifiSsid = Utils.findRequiredViewAsType(view, R.id.item_wifi_ssid_txt, "field 'mWifiSsid'", TextView.class);
        inverterNetworkItemVH.mWifiStatus = Utils.findRequiredViewAsType(view, R.id.item_wifi_status_txt, "field 'mWifiStatus'", TextView.class);
        inverterNetworkItemVH.mWifiStrengthLevel = Utils.findRequiredViewAsType(view, R.id.item_wifi_strength_img, "field 'mWifiStrengthLevel'", ImageView.class);
    }

    @Override
    public void unbind() {
        InverterNetworkItemVH inverterNetworkItemVH = this.target;
        if (inverterNetworkItemVH == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a later unbind hits the null check instead of
        // clearing again.
        this.target = null;
        inverterNetworkItemVH.mProgressBar = null;
        inverterNetworkItemVH.mWifiSsid = null;
        inverterNetworkItemVH.mWifiStatus = null;
        inverterNetworkItemVH.mWifiStrengthLevel = null;
    }
}
