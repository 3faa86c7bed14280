/*
 * Drives the plant-sharing screen of one plant, opened by its owner through PlantScreens, in a
 * single Robolectric test. It waits for the shared-user and pending-invitation lists to load, then
 * invites, changes the access level of and removes a user through the sheet dialogs. After each
 * step it checks both the drawn rows and the server state read back with screens.http. The steps
 * must run in this order because each one builds on the previous state. A refused invite leaves
 * the same sheet open for the next attempt, and later steps assume the earlier change has been
 * saved.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.plant_sharing;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.ScreenTest;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.PlantScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlantSharingActivityTest extends ScreenTest {

    /**
     * Reads a TextView inside the row at the given child index. Children exist only after a layout
     * pass, so callers run PlantScreens.layOut first, otherwise getChildAt returns null.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    /** Plant 2004, seen by its owner Luis: Irene shares it as installer and Ana has a pending invitation. */
    @Test
    public void listsInvitesChangesAndRemovesSharedUsers() {
        PlantScreens screens = new PlantScreens("luis.martin@example.com", "Sunny#77");
        PlantSharingActivity screen = screens.open(PlantSharingActivity.class, 2004);
        RecyclerView shared = screen.findViewById(R.id.rv_shared_users);
        RecyclerView pending = screen.findViewById(R.id.rv_pending_invitations);
        // Both lists fill from separate asynchronous loads, so the test waits on both item counts
        // before any row is laid out.
        PlantScreens.waitFor(() -> shared.getAdapter().getItemCount() == 1 && pending.getAdapter().getItemCount() == 1);
        // Without a layout pass the RecyclerView has no child views for rowText to read.
        PlantScreens.layOut(screen);
        assertEquals("installer@example.com", rowText(shared, 0, R.id.share_user_email_txt));
        assertEquals("Installer", rowText(shared, 0, R.id.share_user_access_level_txt));
        assertEquals("ana.garcia@example.com", rowText(pending, 0, R.id.share_user_email_txt));

        // a malformed email: the portal refuses it and the screen shows its error
        screen.findViewById(R.id.section_shared_user_title).findViewById(R.id.img_add).performClick();
        // The add icon opens the invite sheet, which is the most recently shown dialog. The same
        // reference is kept and reused after the error dialog closes.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.share_plant_email_edt)).setText("pedro.ruiz-at-example.com");
        sheet.findViewById(R.id.share_plant_confirm_btn).performClick();
        // The refusal arrives asynchronously, so the test polls until an AlertDialog has replaced
        // the sheet as the latest dialog.
        PlantScreens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.gerenic_action_error_message),
                ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        // Dismissing only the error dialog leaves the sheet open, with the rejected text still in
        // its field, for the next attempt.
        error.dismiss();

        // a good one, as installer: it joins the pending invitations
        ((EditText) sheet.findViewById(R.id.share_plant_email_edt)).setText("pedro.ruiz@example.com");
        ((RadioButton) sheet.findViewById(R.id.share_plant_level_installer)).setChecked(true);
        sheet.findViewById(R.id.share_plant_confirm_btn).performClick();
        // On success a second pending row appears and the sheet closes. Both are checked, because
        // a failed request would leave the sheet open.
        PlantScreens.waitFor(() -> pending.getAdapter().getItemCount() == 2);
        assertFalse(sheet.isShowing());
        // The pattern needs the email and the access level to be adjacent in the served JSON, in
        // that key order.
        assertTrue(screens.http("GET", "plant/2004/invitations", null)
                .matches(".*\"email\":\"pedro.ruiz@example.com\",\"accessLevelId\":\"installer\".*"));

        // Irene becomes a user
        PlantScreens.layOut(screen);
        // Clicking a shared row opens the same sheet in edit mode, prefilled with that user's
        // email.
        shared.getChildAt(0).performClick();
        sheet = ShadowDialog.getLatestDialog();
        assertEquals("installer@example.com", ((EditText) sheet.findViewById(R.id.share_plant_email_edt)).getText().toString());
        ((RadioButton) sheet.findViewById(R.id.share_plant_level_user)).setChecked(true);
        sheet.findViewById(R.id.share_plant_confirm_btn).performClick();
        // The sheet closes only once the change is saved, so its closing is the signal to
        // re-layout and check the row.
        PlantScreens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        PlantScreens.layOut(screen);
        assertEquals("User", rowText(shared, 0, R.id.share_user_access_level_txt));
        assertTrue(screens.http("GET", "plant/2004/users", null).contains("\"accessLevelId\":\"user\""));

        // and is removed
        shared.getChildAt(0).performClick();
        // The remove button belongs to the sheet opened for the first shared row.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_plant_remove_btn).performClick();
        PlantScreens.waitFor(() -> shared.getAdapter().getItemCount() == 0);
        // Once the list is empty, its placeholder text becomes visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_shared_users_empty).getVisibility());
        assertEquals("[]", screens.http("GET", "plant/2004/users", null));

        // the help sheet opens from the menu and closes with its button
        shadowOf(screen).clickMenuItem(R.id.action_share_plant_help);
        // The menu item opens the help sheet, which is now the latest dialog.
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        help.findViewById(R.id.share_help_close_btn).performClick();
        assertFalse(help.isShowing());
    }
}
