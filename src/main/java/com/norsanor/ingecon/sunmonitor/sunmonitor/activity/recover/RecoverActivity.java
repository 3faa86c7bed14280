/*
 * Collects a username, asks RecoverPresenter to send a password recovery request, and shows the
 * outcome on screen. A tap on the continue button hides the keyboard and validates the text
 * through the presenter. If the text is valid, it clears the field error, shows the progress bar,
 * disables the button and starts the request. The presenter answers through RecoverView: an error
 * response shows a message, a failure re-enables the button and hides progress, and a success
 * shows a message that opens the login screen when it is dismissed.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.recover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.login.LoginActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.CustomTextInputLayout;

import app.core.BaseMvpActivity;
import app.core.KeyboardUtils;

public class RecoverActivity extends BaseMvpActivity<RecoverPresenter> implements RecoverView {

    @BindView(R.id.root_layout)
    View rootLayout;

    @BindView(R.id.recoverEdtUserName)
    EditText editTextUsername;

    @BindView(R.id.recoverUserName)
    CustomTextInputLayout tilUsername;

    @BindView(R.id.recoverPb)
    ProgressBar progressIndicator;

    @BindView(R.id.btn_continue)
    Button btnContinue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover);
        // Binding must follow setContentView so the annotated fields resolve against the inflated
        // layout; every field is bound as required, so a missing id fails here.
        ButterKnife.bind(this);
        editTextUsername.setSelected(false);
    }

    @Override
    protected RecoverPresenter createPresenter(Context context) {
        // The presenter keeps this activity as its RecoverView; the context argument is not used.
        return new RecoverPresenter(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void setRecoverButtonEnabled(boolean enabled) {
        btnContinue.setEnabled(enabled);
    }

    @OnClick(R.id.btn_continue)
    public void onClickRecover() {
        KeyboardUtils.hideKeyboard(this);
        // Trimming is applied only for the check, so " bob " passes and the untrimmed text is what
        // gets sent, while blank input such as "   " shows the field error instead.
        if (presenter.isValidUsername(editTextUsername.getText().toString())) {
            tilUsername.setError(null);

            String username = editTextUsername.getText().toString();
            showProgress();
            // The button stays disabled until onRecoverFinished or showRecoverError re-enables it,
            // so further taps cannot start another request in the meantime.
            setRecoverButtonEnabled(false);
            presenter.requestRecover(username);
        } else {
            showUsernameError();
        }
    }

    private void showUsernameError() {
        // The message is set only when no error is showing, so repeated invalid taps leave the
        // current error in place.
        if (tilUsername.getError() == null) {
            tilUsername.setError(R.string.activity_recover_username);
        }
    }

    private void showProgress() {
        progressIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressIndicator.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRecoverFinished() {
        setRecoverButtonEnabled(true);
        hideProgress();
    }

    @Override
    public void showRecoverSuccess() {
        // Returns to the login screen once the message is dismissed
        Snackbar.make(rootLayout, R.string.activity_recover_successfully, Snackbar.LENGTH_LONG)
                .addCallback(new Snackbar.Callback() {
                    // onDismissed runs for every dismissal event, whether the snackbar timed out,
                    // was swiped or was replaced, so the login screen opens in each case; the
                    // button is not re-enabled on this path.
                    @Override
                    public void onDismissed(Snackbar transientBottomBar, int event) {
                        super.onDismissed(transientBottomBar, event);
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                })
                .show();
    }

    @Override
    public void showRecoverError() {
        Snackbar.make(
                rootLayout,
                R.string.activity_recover_invalid,
                Snackbar.LENGTH_LONG
        ).show();
        // Only the button is restored here; the progress bar is hidden by the presenter's
        // hideProgress call that follows this one.
        setRecoverButtonEnabled(true);
    }
}
