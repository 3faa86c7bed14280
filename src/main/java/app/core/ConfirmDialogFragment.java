/*
 * Wraps a caller-supplied Dialog in a DialogFragment so the fragment manager shows it, and passes
 * cancel events to an optional listener. newInstance stores the dialog on the fragment. A fragment
 * built any other way has no dialog of its own, so it falls back to an empty AlertDialog and stops
 * showing as a dialog.
 */
package app.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.core.util.Preconditions;

public class ConfirmDialogFragment extends DialogFragment {
   private Dialog dialog;
   private DialogInterface.OnCancelListener cancelListener;
   private Dialog defaultDialog;

   public static ConfirmDialogFragment newInstance(Dialog dialog, DialogInterface.OnCancelListener cancelListener) {
      ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
      dialog = Preconditions.checkNotNull(dialog, "Cannot display null dialog");
      // Listeners already set on the dialog are removed, so cancellation reaches the caller only
      // through this fragment's onCancel.
      dialog.setOnCancelListener(null);
      dialog.setOnDismissListener(null);
      dialogFragment.dialog = dialog;
      // A null listener leaves the field null, and onCancel then does nothing.
      if (cancelListener != null) {
         dialogFragment.cancelListener = cancelListener;
      }

      return dialogFragment;
   }

   public void onCancel(DialogInterface dialogInterface) {
      if (this.cancelListener != null) {
         this.cancelListener.onCancel(dialogInterface);
      }
   }

   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Dialog dialog = this.dialog;
      if (dialog == null) {
         // With no wrapped dialog, the fragment stops showing as a dialog and uses a blank
         // AlertDialog, built once from the host activity; checkNotNull fails if the fragment has
         // no activity.
         this.setShowsDialog(false);
         if (this.defaultDialog == null) {
            this.defaultDialog = new AlertDialog.Builder(Preconditions.checkNotNull(this.getActivity())).create();
         }

         dialog = this.defaultDialog;
      }

      return dialog;
   }

   public void show(FragmentManager manager, String tag) {
      super.show(manager, tag);
   }
}
