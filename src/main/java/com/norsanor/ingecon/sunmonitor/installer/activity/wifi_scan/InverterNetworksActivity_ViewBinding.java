/*
 * Binds the activity's list, progress, refresh and error views from the inflated layout and wires
 * three views to activity methods, on top of what the base binding already binds. The constructor
 * runs the base binding first, then looks up each view by id. unbind reverses this: it nulls the
 * activity fields, detaches the click listeners and lets the base class clear its own part last. A
 * binding is single-use, and a second unbind throws.
 */
package com.norsanor.ingecon.sunmonitor.installer.activity.wifi_scan;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.installer.activity.BaseInstallerActivity_ViewBinding;

public class InverterNetworksActivity_ViewBinding extends BaseInstallerActivity_ViewBinding {
    /**
     * Held only so unbind can reach the activity and detect a repeated unbind. The click listeners
     * capture the constructor argument instead, so nulling this field does not detach them.
     */
    private InverterNetworksActivity target2;
    /**
     * Kept so unbind can remove the retry listener, even though the same view is also stored on
     * the activity as mTryAgain.
     */
    private View retryButtonView;
    private View refreshButtonView;
    private View cameraTipView;

    public InverterNetworksActivity_ViewBinding(InverterNetworksActivity installerActivity, View view) {
        super(installerActivity, view);
        target2 = installerActivity;
        // Each required lookup throws with the quoted field name when the id is missing from the
        // layout or the view has another type, so layout ids and fields must change together.
        installerActivity.mWifiRecyclerView = Utils.findRequiredViewAsType(view, R.id.wifi_list_recycler_view, "field 'mWifiRecyclerView'", RecyclerView.class);
        installerActivity.mPbar = Utils.findRequiredViewAsType(view, R.id.wifi_activity_inverter_pbar, "field 'mPbar'", ProgressBar.class);
        installerActivity.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipe_refresh_wifi_list, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // Looked up as a plain View first, so the same instance is both cast into the field and
        // given the click listener.
        View retryBtn = Utils.findRequiredView(view, R.id.wifi_list_retry_scan, "field 'mTryAgain' and method 'requestInverterNetworks'");
        installerActivity.mTryAgain = Utils.castView(retryBtn, R.id.wifi_list_retry_scan, "field 'mTryAgain'", Button.class);
        retryButtonView = retryBtn;
        retryBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                installerActivity.requestInverterNetworks();
            }
        });
        installerActivity.mErrorMessage = Utils.findRequiredViewAsType(view, R.id.wifi_list_not_found, "field 'mErrorMessage'", TextView.class);
        installerActivity.mWifiListContainer = Utils.findRequiredView(view, R.id.wifi_list_container, "field 'mWifiListContainer'");

        View refreshBtn = Utils.findRequiredView(view, R.id.wifi_list_refresh_button, "field 'mRefreshButton' and method 'clickOnRefreshWifiList'");
        installerActivity.mRefreshButton = Utils.castView(refreshBtn, R.id.wifi_list_refresh_button, "field 'mRefreshButton'", ImageButton.class);
        refreshButtonView = refreshBtn;
        refreshBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                installerActivity.clickOnRefreshWifiList();
            }
        });

        // This view is not stored on the activity and only its click is bound, so this binding
        // holds the only reference used to detach its listener.
        cameraTipView = Utils.findRequiredView(view, R.id.wifi_list_camera_tip_layout, "method 'openBarcodeActivity'");
        cameraTipView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                installerActivity.openBarcodeActivity();
            }
        });
    }

    @Override
    public void unbind() {
        // Reads target2 into a local so the null check and the clearing act on the same reference.
        InverterNetworksActivity installerActivity = target2;
        if (installerActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target2 = null;
        installerActivity.mWifiRecyclerView = null;
        installerActivity.mPbar = null;
        installerActivity.swipeRefreshLayout = null;
        installerActivity.mTryAgain = null;
        installerActivity.mErrorMessage = null;
        installerActivity.mWifiListContainer = null;
        installerActivity.mRefreshButton = null;

        // Each listener captures the activity, so leaving it set would keep the activity reachable
        // through the view tree after unbind.
        retryButtonView.setOnClickListener(null);
        retryButtonView = null;
        refreshButtonView.setOnClickListener(null);
        refreshButtonView = null;
        cameraTipView.setOnClickListener(null);
        cameraTipView = null;
        // The base class is unbound after this class's own fields, so its state check runs once
        // the subclass part is already cleared.
        super.unbind();
    }
}
