package app.core;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.norsanor.ingecon.sunmonitor.R;

/**
 * Content of the plant sharing bottom sheet. After clear() it invites a new user (email and access
 * level); after bindUser() it edits a shared user (change the access level or remove the user).
 * Confirming shows the progress and locks the buttons until resetState().
 */
public class SharePlantLayout extends LinearLayout {

    public interface Listener {
        void onShareRequested(String email, String accessLevel);

        void onUserAccessChanged(int userId, String accessLevelId);

        void onUserRemoved(int userId);
    }

    private final TextView title;
    private final TextInputLayout emailLayout;
    private final EditText emailField;
    private final RadioGroup accessLevels;
    private final ProgressBar progress;
    private final Button removeButton;
    private final Button confirmButton;
    private Listener listener;
    /**
     * The user being edited; null while inviting.
     */
    private UserRole boundUser;

    public SharePlantLayout(Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
        inflate(activity, R.layout.layout_share_plant, this);
        title = findViewById(R.id.share_plant_title_txt);
        emailLayout = findViewById(R.id.share_plant_email_layout);
        emailField = findViewById(R.id.share_plant_email_edt);
        accessLevels = findViewById(R.id.share_plant_access_level_group);
        progress = findViewById(R.id.share_plant_progress);
        removeButton = findViewById(R.id.share_plant_remove_btn);
        confirmButton = findViewById(R.id.share_plant_confirm_btn);
        confirmButton.setOnClickListener(v -> onConfirmClicked());
        removeButton.setOnClickListener(v -> onRemoveClicked());
        clear();
    }

    public void setSharePlantLayoutListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Empty invitation form: editable email, lowest access level selected.
     */
    public void clear() {
        boundUser = null;
        title.setText(R.string.share_plant_invite_title);
        emailField.setText("");
        emailField.setEnabled(true);
        accessLevels.check(R.id.share_plant_level_user);
        removeButton.setVisibility(View.GONE);
        confirmButton.setText(R.string.share_plant_send_invitation);
        clearErrors();
    }

    /**
     * Edit form for a shared user: the email is fixed and its access level is selected.
     */
    public void bindUser(UserRole user, String plantName) {
        boundUser = user;
        title.setText(plantName);
        emailField.setText(user.getEmail());
        emailField.setEnabled(false);
        for (int i = 0; i < accessLevels.getChildCount(); i++) {
            RadioButton level = (RadioButton) accessLevels.getChildAt(i);
            if (String.valueOf(level.getTag()).equalsIgnoreCase(user.getAccessLevel())) {
                accessLevels.check(level.getId());
            }
        }
        removeButton.setVisibility(View.VISIBLE);
        confirmButton.setText(R.string.share_plant_save_access_level);
        clearErrors();
    }

    /**
     * Hides the progress and unlocks the buttons again.
     */
    public void resetState() {
        setBusy(false);
    }

    public void clearErrors() {
        emailLayout.setError(null);
    }

    private void setBusy(boolean busy) {
        progress.setVisibility(busy ? View.VISIBLE : View.GONE);
        confirmButton.setEnabled(!busy);
        removeButton.setEnabled(!busy);
        accessLevels.setEnabled(!busy);
    }

    /**
     * The access level is the tag of the checked radio button ("User", "Installer", "Owner").
     */
    private String selectedAccessLevel() {
        RadioButton checked = findViewById(accessLevels.getCheckedRadioButtonId());
        return String.valueOf(checked.getTag());
    }

    private void onConfirmClicked() {
        setBusy(true);
        if (boundUser == null) {
            listener.onShareRequested(emailField.getText().toString().trim(), selectedAccessLevel());
        } else {
            listener.onUserAccessChanged(boundUser.getUserId(), selectedAccessLevel().toLowerCase());
        }
    }

    private void onRemoveClicked() {
        setBusy(true);
        listener.onUserRemoved(boundUser.getUserId());
    }
}
