/*
 * Binds RegisterUserInfoActivity's image and two text views and routes exit button clicks to
 * onClickExit. unbind clears the fields and the listener, and it can run only once.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.register_user_info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;

public class RegisterUserInfoActivity_ViewBinding implements Unbinder {
  private RegisterUserInfoActivity target;

  private View exitButton;

  public RegisterUserInfoActivity_ViewBinding(final RegisterUserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", ImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemDetails = Utils.findRequiredViewAsType(source, R.id.item_details, "field 'itemDetails'", TextView.class);
    // The exit button has no field in the activity, so the view is kept only here, where unbind
    // needs it to remove the listener.
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onClickExit'");
    exitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickExit();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterUserInfoActivity target = this.target;
    // The cleared target marks the binding as released, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImage = null;
    target.itemTitle = null;
    target.itemDetails = null;

    // Removing the listener drops the anonymous class that holds a reference to the activity.
    exitButton.setOnClickListener(null);
    exitButton = null;
  }
}
