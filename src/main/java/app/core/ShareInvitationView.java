/*
 * Callbacks a screen implements to show a plant share invitation, errors, warnings and messages
 * given as int ids, clear its list and report loading.
 */
package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.plant_shared_user.PlantShareInvitation;

public interface ShareInvitationView {
    void showInvitation(PlantShareInvitation invitation);

    void showError(int title, int message);

    boolean isLoading();

    void showMessage(int message);

    void showDetailedMessage(int title, int message, String detail);

    void clearList();

    void showWarning(int title, int message);
}
