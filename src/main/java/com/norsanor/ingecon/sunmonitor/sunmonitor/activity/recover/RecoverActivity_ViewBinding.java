/*
 * Wires RecoverActivity's annotated fields to views in the inflated layout and routes continue
 * button clicks to onClickRecover. The constructor looks up every view as required and assigns it,
 * and unbind clears those fields and the click listener.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.recover;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.CustomTextInputLayout;

public class RecoverActivity_ViewBinding implements Unbinder {
  private RecoverActivity target;

  private View continueButton;

  public RecoverActivity_ViewBinding(final RecoverActivity target, View source) {
    this.target = target;

    View view;
    target.editTextUsername = Utils.findRequiredViewAsType(source, R.id.recoverEdtUserName, "field 'editTextUsername'", EditText.class);
    target.tilUsername = Utils.findRequiredViewAsType(source, R.id.recoverUserName, "field 'tilUsername'", CustomTextInputLayout.class);
    target.progressIndicator = Utils.findRequiredViewAsType(source, R.id.recoverPb, "field 'progressIndicator'", ProgressBar.class);
    // One lookup serves both the btnContinue field and the click handler, so the view is found
    // once and then cast for the field.
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onClickRecover'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
    // Kept so unbind can remove the listener after the target's fields are cleared.
    continueButton = view;
    // The debouncing listener suppresses rapid repeated clicks before they reach onClickRecover.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickRecover();
      }
    });
    target.rootLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
  }

  @Override
  public void unbind() {
    RecoverActivity target = this.target;
    // The first call clears the target reference, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextUsername = null;
    target.tilUsername = null;
    target.progressIndicator = null;
    target.btnContinue = null;
    target.rootLayout = null;

    continueButton.setOnClickListener(null);
    continueButton = null;
  }
}
