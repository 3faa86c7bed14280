/*
 * Backs a Wi-Fi password dialog. It binds the password field and the dialog's texts, prefills the
 * password, blocks the selection menu on the field, and keeps the confirm button's enabled state
 * and color in step with the typed length. The constructor runs first, then bindDialog attaches
 * the watcher once the dialog exists. The remaining setters change the title and message and
 * toggle the wait notice and disclaimer.
 */
package com.norsanor.ingecon.sunmonitor.installer.viewholder;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsanor.ingecon.sunmonitor.R;

public class WifiPasswordDialogVH {
    @BindView(R.id.dialog_wifi_password_txt)
    EditText wifiPassword;
    @BindView(R.id.alert_msg)
    TextView alertMessage;
    @BindView(R.id.alert_title)
    TextView alertTitle;
    @BindView(R.id.alert_message_user_please_wait)
    TextView alertUserPleaseWaitMessage;
    @BindView(R.id.alert_password_disclaimer)
    TextView alertPasswordDisclaimer;

    public WifiPasswordDialogVH(View view, String password) {
        ButterKnife.bind(this, view);
        wifiPassword.setCustomSelectionActionModeCallback(createActionModeCallback());
        // A non-empty password is shown as given, null fills the field with a fixed default, and
        // an empty string leaves the field as inflated.
        if (password != null && !password.isEmpty()) {
            wifiPassword.setText(password);
        } else if (password == null) {
            wifiPassword.setText("DEFAULT_WIFI_PASSWORD");
        }
        wifiPassword.requestFocus();
    }

    // Blocks the text selection menu (copy/paste) on the password field
    private ActionMode.Callback createActionModeCallback() {
        return new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {
            }
        };
    }

    private void updateConfirmButton(AlertDialog alertDialog) {
        // The button is enabled for an empty field or for at least 8 characters: 0 and 8
        // characters enable it, while 5 disables it and greys its text.
        boolean isEnabled = wifiPassword.getText().toString().length() >= 8 || wifiPassword.getText().toString().isEmpty();
        int colorId = isEnabled ? R.color.colorAccent : R.color.soft_gray;
        // -1 is the positive button. An AlertDialog has its buttons only once it is created, so
        // this needs a shown dialog.
        Button confirmButton = alertDialog.getButton(-1);
        confirmButton.setEnabled(isEnabled);
        confirmButton.setTextColor(androidx.core.content.ContextCompat.getColor(alertDialog.getContext(), colorId));
    }

    private int toVisibility(boolean isEnabled) {
        // 0 is VISIBLE and 8 is GONE, so a hidden view also gives up its space.
        return isEnabled ? 0 : 8;
    }

    private TextWatcher createPasswordWatcher(AlertDialog alertDialog) {
        // Applying the state once before returning makes the button match any prefilled text
        // without waiting for an edit.
        updateConfirmButton(alertDialog);
        return new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                updateConfirmButton(alertDialog);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        };
    }

    private void setVisible(View view, boolean visible) {
        view.setVisibility(toVisibility(visible));
    }

    void setMessage(String message) {
        alertMessage.setText(message);
    }

    void setMessageVisible(boolean visible) {
        setVisible(alertMessage, visible);
    }

    public void bindDialog(AlertDialog alertDialog) {
        // Each call adds another watcher, so call this once per dialog, after the dialog has been
        // shown.
        wifiPassword.addTextChangedListener(createPasswordWatcher(alertDialog));
    }

    void setTitle(String title) {
        alertTitle.setText(title);
    }

    void setWaitMessageVisible(boolean visible) {
        setVisible(alertUserPleaseWaitMessage, visible);
    }

    void hideDisclaimer() {
        // Only hiding is offered; nothing here shows the disclaimer again.
        setVisible(alertPasswordDisclaimer, false);
    }
}
