/*
 * Wires LoginActivity to its layout. The constructor resolves sixteen view fields under the source
 * root and gives five of them click listeners that call the matching activity methods; unbind
 * reverses both. Each lookup throws with the quoted field and method description when the id is
 * absent or the view has the wrong type. A layout change therefore surfaces at bind time rather
 * than as a null later.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.ButtonWidget;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.CustomTextInputLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The clicked views are kept apart from the activity's fields, so unbind can still detach their
   * listeners after nulling those fields.
   */
  private View forgotPasswordView;

  private View keepMeSignedView;

  private View loginButtonView;

  private View installerFabView;

  private View learnHowToRegisterView;

  /**
   * target is final so the anonymous click listeners can capture it and keep calling its methods
   * until unbind removes them.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mEdtUserName = Utils.findRequiredViewAsType(source, R.id.loginEdtUserName, "field 'mEdtUserName'", EditText.class);
    target.mTilUserName = Utils.findRequiredViewAsType(source, R.id.loginTilUserName, "field 'mTilUserName'", CustomTextInputLayout.class);
    target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.loginEdtPassword, "field 'mEdtPassword'", EditText.class);
    target.mTilPassword = Utils.findRequiredViewAsType(source, R.id.loginTilPassword, "field 'mTilPassword'", CustomTextInputLayout.class);
    target.mPbLoad = Utils.findRequiredViewAsType(source, R.id.loginPbLoad, "field 'mPbLoad'", ProgressBar.class);
    target.mPbWait = Utils.findRequiredViewAsType(source, R.id.progress_wait, "field 'mPbWait'", ProgressBar.class);
    target.mCbConnected = Utils.findRequiredViewAsType(source, R.id.loginCbConnected, "field 'mCbConnected'", CheckBox.class);
    // Clickable views are found as plain Views first and cast second, so the same View is stored
    // both as the typed field and as the listener holder.
    view = Utils.findRequiredView(source, R.id.loginTvForgotYourPassword, "field 'mTvForgotPassword' and method 'goToRecoverActivity'");
    target.mTvForgotPassword = Utils.castView(view, R.id.loginTvForgotYourPassword, "field 'mTvForgotPassword'", TextView.class);
    forgotPasswordView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks until a re-enable posted to the main
    // thread has run. That flag is shared by all such listeners, so two fast taps on any of these
    // views fire only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToRecoverActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.keep_me_signed_text, "field 'mTvKeepMeSigned' and method 'keepMeSignedTextOnClick'");
    target.mTvKeepMeSigned = Utils.castView(view, R.id.keep_me_signed_text, "field 'mTvKeepMeSigned'", TextView.class);
    keepMeSignedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.keepMeSignedTextOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'mBtnLogin' and method 'onClickLogin'");
    target.mBtnLogin = Utils.castView(view, R.id.btnLogin, "field 'mBtnLogin'", ButtonWidget.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLogin();
      }
    });
    target.mLoginFormLayout = Utils.findRequiredViewAsType(source, R.id.login_form_layout, "field 'mLoginFormLayout'", ConstraintLayout.class);
    // The field is declared as View, so no cast is needed.
    target.mLoginContentContainer = Utils.findRequiredView(source, R.id.login_content_container, "field 'mLoginContentContainer'");
    view = Utils.findRequiredView(source, R.id.login_open_installer_fab, "field 'mOpenInstallerFab' and method 'openInstaller'");
    target.mOpenInstallerFab = Utils.castView(view, R.id.login_open_installer_fab, "field 'mOpenInstallerFab'", FloatingActionButton.class);
    installerFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // openInstaller is the only handler here that receives the clicked view.
        target.openInstaller(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_learn_how_to_register, "field 'tvLearnHowToRegister' and method 'goToRegisterUserInfo'");
    target.tvLearnHowToRegister = Utils.castView(view, R.id.tv_learn_how_to_register, "field 'tvLearnHowToRegister'", TextView.class);
    learnHowToRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToRegisterUserInfo();
      }
    });
    target.tvHaventRegisterUserOrPlant = Utils.findRequiredViewAsType(source, R.id.tv_havent_register_user_or_plant, "field 'tvHaventRegisterUserOrPlant'", TextView.class);
    target.learnHowToRegisterLayout = Utils.findRequiredViewAsType(source, R.id.learn_how_to_register_layout, "field 'learnHowToRegisterLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before the listeners are detached. The stored view references stay valid
    // because they were kept apart from target.
    target.mEdtUserName = null;
    target.mTilUserName = null;
    target.mEdtPassword = null;
    target.mTilPassword = null;
    target.mPbLoad = null;
    target.mPbWait = null;
    target.mCbConnected = null;
    target.mTvForgotPassword = null;
    target.mTvKeepMeSigned = null;
    target.mBtnLogin = null;
    target.mLoginFormLayout = null;
    target.mLoginContentContainer = null;
    target.mOpenInstallerFab = null;
    target.tvLearnHowToRegister = null;
    target.tvHaventRegisterUserOrPlant = null;
    target.learnHowToRegisterLayout = null;

    // Removing each listener drops its captured reference to the activity.
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    keepMeSignedView.setOnClickListener(null);
    keepMeSignedView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    installerFabView.setOnClickListener(null);
    installerFabView = null;
    learnHowToRegisterView.setOnClickListener(null);
    learnHowToRegisterView = null;
  }
}
