/*
 * Holder for a map cluster info window that shows a title and, when present, a subtitle that
 * replaces the icon.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsanor.ingecon.sunmonitor.R;

import app.core.ClusterInfo;

public class InfoWindowVH {
 
    @BindView(R.id.tv_cluster_title)
    TextView mTvTitle;

    @BindView(R.id.tv_cluster_subtitle)
    TextView mTvSubTitle;
    
    @BindView(R.id.img_item_info)
    View mImgClusterIcon;

    public InfoWindowVH(View parent) {
        ButterKnife.bind(this, parent);
    }

    public void bind(ClusterInfo info) {
        mTvTitle.setText(info.getTitle());
        // With a null subtitle the subtitle and icon keep whatever visibility the layout gave
        // them.
        if (info.getSubtitle() != null) {
            mTvSubTitle.setVisibility(View.VISIBLE);
            mTvSubTitle.setText(info.getSubtitle());

            //Do not show Icon when a subtitle is shown
            mImgClusterIcon.setVisibility(View.GONE);
        }
    }
}
