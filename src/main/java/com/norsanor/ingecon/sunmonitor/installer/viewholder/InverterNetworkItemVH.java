/*
 * Shows one scanned network in a list row: its name, a signal icon, a connection label, a spinner
 * while connecting, and a click that reports the row's network. bind derives the icon from signal
 * level and security through a resource name lookup. It then sets visibilities from the connection
 * state and replaces the click listener, so a recycled holder reports the item it was last bound
 * to.
 */
package com.norsanor.ingecon.sunmonitor.installer.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsanor.ingecon.sunmonitor.R;

import app.core.ConnectionState;
import app.core.DebouncingClickListener;
import app.core.WifiNetworkInfo;

public class InverterNetworkItemVH extends RecyclerView.ViewHolder {
    @BindView(R.id.item_wifi_connecting_pbar)
    ProgressBar mProgressBar;
    @BindView(R.id.item_wifi_ssid_txt)
    TextView mWifiSsid;
    @BindView(R.id.item_wifi_status_txt)
    TextView mWifiStatus;
    @BindView(R.id.item_wifi_strength_img)
    ImageView mWifiStrengthLevel;

    /**
     * Receives the network of the tapped row, exactly as it was passed to bind.
     */
    public interface ItemClickListener {
        void onItemClick(WifiNetworkInfo wifiNetworkInfo);
    }

    public InverterNetworkItemVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Builds a drawable name and looks it up by name. For example, level 2 with secured true
     * gives "ic_wifi_strength_2_lock". getIdentifier returns 0 when no drawable has that name.
     */
    private int getWifiStrengthDrawableId(int i, boolean secured) {
        StringBuilder builder = new StringBuilder();
        builder.append("ic_wifi_strength_");
        builder.append(i);
        if (secured) {
            builder.append("_lock");
        }
        Context context = itemView.getContext();
        String packageName = context.getPackageName();
        Resources resources = context.getResources();
        String iconName = builder.toString();
        return resources.getIdentifier(iconName, "drawable", packageName);
    }

    public void bind(WifiNetworkInfo wifiNetworkInfo, ItemClickListener itemClickListener) {
        // The signal level goes into the drawable name unchanged, so a level with no matching
        // drawable yields id 0.
        int wifiStrengthId = getWifiStrengthDrawableId(wifiNetworkInfo.getSignalLevel(), wifiNetworkInfo.isSecured());
        ConnectionState connectionState = wifiNetworkInfo.getConnectionState();
        mWifiSsid.setText(wifiNetworkInfo.getSsid());
        mWifiStrengthLevel.setImageResource(wifiStrengthId);
        mWifiStatus.setText(connectionState.getLabel());
        // 4 is INVISIBLE and 0 is VISIBLE: a disconnected row hides its label but keeps its space
        // in the layout.
        int statusTextVisibility = connectionState == ConnectionState.DISCONNECTED ? 4 : 0;
        // 8 is GONE, so the spinner takes space only while connecting. CONNECTING shows both the
        // label and the spinner, DISCONNECTED shows neither, and any other state shows the label
        // alone.
        int progressBarVisibility = connectionState == ConnectionState.CONNECTING ? 0 : 8;
        mWifiStatus.setVisibility(statusTextVisibility);
        mProgressBar.setVisibility(progressBarVisibility);
        // A new listener is set on every bind so its closure holds the current item, not one from
        // an earlier binding of this holder.
        itemView.setOnClickListener(new DebouncingClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                itemClickListener.onItemClick(wifiNetworkInfo);
            }
        });
    }
}
