/*
 * Binds the info window's title, subtitle and icon by id, throwing if any is missing, and nulls
 * them on unbind.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;

public class InfoWindowVH_ViewBinding implements Unbinder {
  private InfoWindowVH target;

  public InfoWindowVH_ViewBinding(InfoWindowVH target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_cluster_title, "field 'mTvTitle'", TextView.class);
    target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_cluster_subtitle, "field 'mTvSubTitle'", TextView.class);
    // The icon is bound as a plain View because only its visibility changes.
    target.mImgClusterIcon = Utils.findRequiredView(source, R.id.img_item_info, "field 'mImgClusterIcon'");
  }

  @Override
  public void unbind() {
    InfoWindowVH target = this.target;
    // This check makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvSubTitle = null;
    target.mImgClusterIcon = null;
  }
}
