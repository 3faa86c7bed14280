/*
 * Login screen that either resumes a stored session or collects credentials. On each onResume,
 * checkSession asks the presenter whether a session exists. If one does, it shows a wait spinner
 * and, one second later, requests login and opens PlantsActivity. If none does, it clears cached
 * data and settings and may report an expired session. The login button checks the network and the
 * fields, locks the inputs and hands the credentials to presenter.login. The LoginView callbacks
 * then drive the screen, and showLoginForm undoes setLoadingState step for step.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.norsanor.ingecon.sunmonitor.NorsanorApp;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.installer.activity.wifi_scan.InverterNetworksActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.plants.PlantsActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.recover.RecoverActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.register_user_info.RegisterUserInfoActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.UserCredentials;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.ButtonWidget;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.CustomTextInputLayout;

import app.core.ActivityTracker;
import app.core.BaseMvpActivity;
import app.core.SessionManager;
import app.core.JsonConverter;
import app.core.JsonStore;
import app.core.KeyboardUtils;
import app.core.LoginView;
import app.core.AppUtils;
import app.core.SsidUtils;

import java.util.Locale;

public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginView {

    @BindView(R.id.loginEdtUserName)
    EditText mEdtUserName;
    @BindView(R.id.loginTilUserName)
    CustomTextInputLayout mTilUserName;
    @BindView(R.id.loginEdtPassword)
    EditText mEdtPassword;
    @BindView(R.id.loginTilPassword)
    CustomTextInputLayout mTilPassword;
    @BindView(R.id.loginPbLoad)
    ProgressBar mPbLoad;
    @BindView(R.id.progress_wait)
    ProgressBar mPbWait;
    @BindView(R.id.loginCbConnected)
    CheckBox mCbConnected;
    @BindView(R.id.loginTvForgotYourPassword)
    TextView mTvForgotPassword;
    @BindView(R.id.keep_me_signed_text)
    TextView mTvKeepMeSigned;
    @BindView(R.id.btnLogin)
    ButtonWidget mBtnLogin;
    @BindView(R.id.login_form_layout)
    ConstraintLayout mLoginFormLayout;
    @BindView(R.id.login_content_container)
    View mLoginContentContainer;
    @BindView(R.id.login_open_installer_fab)
    FloatingActionButton mOpenInstallerFab;
    @BindView(R.id.tv_learn_how_to_register)
    TextView tvLearnHowToRegister;
    @BindView(R.id.tv_havent_register_user_or_plant)
    TextView tvHaventRegisterUserOrPlant;
    @BindView(R.id.learn_how_to_register_layout)
    LinearLayout learnHowToRegisterLayout;

    private final Handler sessionHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one instance so onPause can remove exactly the callback checkSession posted.
     * removeCallbacks matches by identity, so a fresh lambda would not cancel it.
     */
    private final Runnable finishLoginRunnable = this::finishLogin;

    /**
     * Applies only when the default locale's language is "de". getDimension returns pixels, which
     * is what setPadding expects.
     */
    private void adjustHaventRegisterPadding() {
        if (Locale.getDefault().getLanguage().equals("de")) {
            int paddingPx = (int) this.getResources().getDimension(R.dimen.havent_register_user_or_plant_padding_horizontal);
            tvHaventRegisterUserOrPlant.setPadding(paddingPx, 0, paddingPx, 0);
        }
    }

    /**
     * Locks the screen while a stored session resumes: the form and installer button disappear,
     * the wait spinner shows, and the inputs and register link are disabled.
     */
    private void setLoadingState() {
        hideFormShowWait();
        disableInputs();
        hideLearnHowToRegister();
        disableRegisterLink();
    }

    private void disableRegisterLink() {
        tvLearnHowToRegister.setEnabled(false);
        tvLearnHowToRegister.setClickable(false);
    }


    private void disableInputs() {
        mCbConnected.setEnabled(false);
        mTvKeepMeSigned.setEnabled(false);
        mTvForgotPassword.setEnabled(false);
        mEdtPassword.setEnabled(false);
        mEdtUserName.setEnabled(false);
        // INVISIBLE rather than GONE keeps the button's space in the layout while mPbLoad is
        // shown.
        mBtnLogin.setVisibility(View.INVISIBLE);
        mPbLoad.setVisibility(View.VISIBLE);
    }

    private void enableRegisterLink() {
        tvLearnHowToRegister.setEnabled(true);
        tvLearnHowToRegister.setClickable(true);
    }

    /**
     * Inverse of disableInputs. Note that the load spinner is set GONE, not INVISIBLE.
     */
    private void enableInputs() {
        mCbConnected.setEnabled(true);
        mTvKeepMeSigned.setEnabled(true);
        mTvForgotPassword.setEnabled(true);
        mEdtPassword.setEnabled(true);
        mEdtUserName.setEnabled(true);
        mBtnLogin.setVisibility(View.VISIBLE);
        mPbLoad.setVisibility(View.GONE);
    }

    private void hideLearnHowToRegister() {
        learnHowToRegisterLayout.setVisibility(View.GONE);
    }

    private void hideFormShowWait() {
        mLoginFormLayout.setVisibility(View.GONE);
        mOpenInstallerFab.setVisibility(View.GONE);
        mPbWait.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on every resume. With a session it schedules finishLogin after 1000 ms; onPause cancels
     * that, and the next resume posts it again. Without a session it clears cached data and
     * settings first, then checks the SESSION_EXPIRED extra.
     */
    private void checkSession() {
        new JsonStore(new JsonConverter()).track("PLANT_LIST_LOAD_COMPLETED");
        if (presenter.isLoggedIn()) {
            setLoadingState();
            sessionHandler.postDelayed(finishLoginRunnable, 1000);
        } else {
            presenter.clearCachedData();
            presenter.clearSettings();
            if (getIntent().getBooleanExtra("SESSION_EXPIRED", false)) {
                showSessionExpired();
                // Removing the extra from the activity's intent keeps later resumes from showing
                // the expired-session snackbar again.
                getIntent().removeExtra("SESSION_EXPIRED");
            }
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener createKeyboardListener(EditText view) {
        // The listener runs on every global layout pass of the view's tree, so the installer
        // button is re-evaluated both when the keyboard opens and when it closes.
        return () -> updateInstallerFabVisibility(view);
    }

    /**
     * Treats the keyboard as open when the root view's bottom sits more than 100 dp below the
     * bottom of the visible window frame. Example: at density 2.75 the threshold is 275 px. A root
     * bottom of 2000 with a visible bottom of 1200 leaves 800 px, so the result is true; a gap of
     * 0 gives false.
     */
    private boolean isKeyboardVisible(View contentView) {
        Rect rectangle = new Rect();
        contentView.getWindowVisibleDisplayFrame(rectangle);
        DisplayMetrics displayMetrics = contentView.getResources().getDisplayMetrics();
        int unwantedSpaceY = contentView.getBottom() - rectangle.bottom;
        int minTreshold = 100;
        int minTresholdUnwantedPeaceY = (int) (minTreshold * displayMetrics.density);
        return unwantedSpaceY > minTresholdUnwantedPeaceY;
    }

    /**
     * Calls presenter.requestLogin() and then navigateToPlants() directly in that order;
     * navigateToPlants still checks that the app process is running.
     */
    private void finishLogin() {
        presenter.requestLogin();
        navigateToPlants();
    }

    private void updateInstallerFabVisibility(EditText mEdtView) {
        if (isKeyboardVisible(mEdtView.getRootView())) {
            mOpenInstallerFab.setVisibility(View.GONE);
        } else {
            mOpenInstallerFab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Run from onCreate through a 1000 ms delayed post on a local handler. Unlike finishLogin, it
     * is not cancelled in onPause.
     */
    private void configureWindow() {
        AppUtils.setLightStatusBar(this, true);
    }

    /**
     * Device settings are reported on every call. PlantsActivity opens, and this activity
     * finishes, only while NorsanorApp.isAppProcessRunning() is true; otherwise the screen stays
     * as it is.
     */
    private void navigateToPlants() {
        presenter.reportDeviceSettings();
        if (NorsanorApp.isAppProcessRunning()) {
            startActivity(new Intent(getContext(), PlantsActivity.class));
            // finish() removes this login instance, so pressing back from the plant list does not
            // return to it.
            finish();
        }
    }

    /**
     * Prefills the email from stored credentials, then tints both field backgrounds white with one
     * shared SRC_ATOP filter. Keyboard listeners are attached only when the credentials or the
     * session token are missing.
     */
    private void restoreCredentials() {
        SessionManager credentialsManager = SessionManager.getInstance();
        final UserCredentials userCredentials = credentialsManager.getCredentials();
        if (userCredentials != null) {
            mEdtUserName.setText(userCredentials.getEmail());
        }
        mEdtUserName.setSelected(false);
        PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(ContextCompat.getColor(this, R.color.text_white), PorterDuff.Mode.SRC_ATOP);
        mEdtPassword.getBackground().setColorFilter(porterDuffColorFilter);
        mEdtUserName.getBackground().setColorFilter(porterDuffColorFilter);
        if (userCredentials == null || credentialsManager.getSessionToken() == null) {
            mEdtUserName.getViewTreeObserver().addOnGlobalLayoutListener(createKeyboardListener(mEdtUserName));
            mEdtPassword.getViewTreeObserver().addOnGlobalLayoutListener(createKeyboardListener(mEdtPassword));
        }
    }

    private void showLearnHowToRegister() {
        learnHowToRegisterLayout.setVisibility(View.VISIBLE);
    }

    private void showForm() {
        // SessionManager is cleared each time the form is shown, including after showInvalidLogin.
        SessionManager.getInstance().clear();
        mLoginFormLayout.setVisibility(View.VISIBLE);
        mOpenInstallerFab.setVisibility(View.VISIBLE);
        mPbWait.setVisibility(View.GONE);
    }

    private void showNoInternetError() {
        showSnackbar(R.string.activity_login_invalid_internet_connection);
    }

    private void showSessionExpired() {
        showSnackbar(R.string.session_has_expired);
    }

    /**
     * The installer button is the view from which Snackbar.make looks up its parent layout.
     */
    private void showSnackbar(int resource) {
        Snackbar.make(mOpenInstallerFab, resource, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Restores the whole form: it reverses every step of setLoadingState and also the input lock
     * set by onClickLogin.
     */
    @Override
    public void showLoginForm() {
        showForm();
        enableInputs();
        showLearnHowToRegister();
        enableRegisterLink();
    }

    @Override
    protected LoginPresenter createPresenter(Context context) {
        return new LoginPresenter(this);
    }

    @Override
    public void showPasswordError() {
        mTilPassword.setError(R.string.activity_login_alert_empty_password);
    }

    @Override
    public void showUsernameError() {
        mTilUserName.setError(R.string.activity_login_alert_empty_username);
    }

    @Override
    public void showInvalidLogin() {
        showSnackbar(R.string.activity_login_invalid_login);
        // The password is wiped after a rejected login, while the username is kept.
        mEdtPassword.setText("");
        showLoginForm();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @OnClick(R.id.loginTvForgotYourPassword)
    public void goToRecoverActivity() {
        startActivity(new Intent(this, RecoverActivity.class));
    }

    @OnClick(R.id.tv_learn_how_to_register)
    public void goToRegisterUserInfo() {
        startActivity(new Intent(this, RegisterUserInfoActivity.class));
    }

    @Override
    public void onPlantsReady() {
        navigateToPlants();
    }

    @OnClick(R.id.keep_me_signed_text)
    public void keepMeSignedTextOnClick() {
        // Lets the label toggle the checkbox as if the label were part of it.
        mCbConnected.setChecked(!mCbConnected.isChecked());
    }

    @Override
    public void onBackPressed() {
        // Sends the user to the home screen instead of finishing, so this activity stays alive
        // underneath; super is not called.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @OnClick(R.id.btnLogin)
    public void onClickLogin() {
        // The network check wins: when offline, only the no-internet snackbar is shown.
        // presenter.hasEmptyCredentials() runs first either way, and with empty credentials
        // nothing else happens here. Otherwise the fields and register link are locked, with the
        // form still visible, and presenter.login receives the keep-signed-in checkbox state.
        KeyboardUtils.hideKeyboard(this);
        final String username = mEdtUserName.getText().toString();
        final String password = mEdtPassword.getText().toString();
        final boolean hasEmptyCredentials = presenter.hasEmptyCredentials(username, password);
        if (!SsidUtils.isNetworkAvailable()) {
            showNoInternetError();
        } else if (!hasEmptyCredentials) {
            disableInputs();
            disableRegisterLink();
            presenter.login(username, password, mCbConnected.isChecked());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new JsonStore(new JsonConverter()).track("PLANT_LIST_FIRST_ACCESS");
        ActivityTracker.track(this);
        // Layout inflation must come before ButterKnife.bind, and binding before
        // restoreCredentials and adjustHaventRegisterPadding, which use the bound fields.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        restoreCredentials();
        adjustHaventRegisterPadding();
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(this::configureWindow, 1000);
        mTilUserName.setError(null);
        mTilPassword.setError(null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ActivityTracker.track(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The session check runs on every resume, not only on creation, so returning from another
        // screen re-evaluates it.
        checkSession();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a pending finishLogin so navigation does not fire while the activity is paused.
        sessionHandler.removeCallbacks(finishLoginRunnable);
    }

    @OnClick(R.id.login_open_installer_fab)
    void openInstaller(View v) {
        Intent i = new Intent(this, InverterNetworksActivity.class);
        i.putExtra("INSTALLER_REQUESTER", "REQUESTER_LOGIN");
        startActivity(i);
    }
}
