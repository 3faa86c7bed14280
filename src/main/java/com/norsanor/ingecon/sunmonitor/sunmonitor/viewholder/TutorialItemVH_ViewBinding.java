/*
 * Sets the three optional TutorialItemVH views by resource id from a source view and nulls them on
 * unbind. Because each lookup is optional, a layout without one of the ids leaves that field null
 * instead of failing, which matches the null checks in bindItem.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;

public class TutorialItemVH_ViewBinding implements Unbinder {
  private TutorialItemVH target;

  @UiThread
  public TutorialItemVH_ViewBinding(TutorialItemVH target, View source) {
    this.target = target;

    // An optional lookup yields null, not an error, when the id is absent.
    target.itemImage = Utils.findOptionalViewAsType(source, R.id.item_image, "field 'itemImage'", ImageView.class);
    target.itemTitle = Utils.findOptionalViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemDetails = Utils.findOptionalViewAsType(source, R.id.item_details, "field 'itemDetails'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialItemVH target = this.target;
    // Unbind nulls the stored target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImage = null;
    target.itemTitle = null;
    target.itemDetails = null;
  }
}
