package app.core;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Plain message dialogs.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    /**
     * Shows the message with a single OK button that closes the dialog.
     */
    public static void showMessage(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
