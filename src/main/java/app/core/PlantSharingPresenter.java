/*
 * Each operation enqueues one call on the inverter service and answers the view from its callback.
 * A load builds a new list, sorts it and replaces the stored field before the view is told to show
 * it. A successful access level change edits the stored users in place. A successful removal
 * replaces the stored list with one lacking that user. Failures reach the view as empty lists or
 * as the matching error callback, and nothing is retried.
 */
package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.http_module.ApiClient;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.plant_shared_user.PlantShareInvitation;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.plant_shared_user.PlantWithSharedUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Presenter of the plant sharing screen: loads the users a plant is shared with and its pending
 * invitations, and sends invitations, access level changes and removals to the portal. The lists
 * are kept here (sorted by email) and read back by the view through getSharedUsers and
 * getPendingInvitations.
 */
public class PlantSharingPresenter extends Presenter {

    private final PlantSharingView view;
    /**
     * Both lists start empty so the getters never return null before the first load; each load
     * replaces the list object.
     */
    private List<UserRole> sharedUsers = new ArrayList<>();
    private List<UserRole> pendingInvitations = new ArrayList<>();

    /**
     * userId is the signed-in user's; fetchPendingInvitations is given it again and lists the
     * invitations that user sent.
     */
    public PlantSharingPresenter(PlantSharingView view, int userId) {
        this.view = view;
    }

    public List<UserRole> getSharedUsers() {
        // The stored list itself is returned, so the view sees later in-place level changes but
        // not a list swapped in afterwards.
        return sharedUsers;
    }

    public List<UserRole> getPendingInvitations() {
        return pendingInvitations;
    }

    /**
     * A failed load shows the list as empty.
     */
    public void fetchSharedUsers(int plantId) {
        ApiClient.getInstance().inverterService().getSharedUsers(plantId)
                .enqueue(new ApiCallback<List<PlantWithSharedUser>>() {
                    @Override
                    public void onResponse(Call<List<PlantWithSharedUser>> call, Response<List<PlantWithSharedUser>> response) {
                        // Built fresh so an unsuccessful response or empty body shows as an empty
                        // list instead of keeping old entries.
                        List<UserRole> users = new ArrayList<>();
                        if (response.isSuccessful() && response.body() != null) {
                            for (PlantWithSharedUser shared : response.body()) {
                                // Shared users carry the user id, which updateAccessLevel and
                                // removeSharedUser match on later.
                                users.add(new UserRole(shared.getUser().getId(), shared.getUser().getEmail(),
                                        shared.getAccessLevelId()));
                            }
                        }
                        showSharedUsers(users);
                    }

                    @Override
                    public void onFailure(Call<List<PlantWithSharedUser>> call, Throwable t) {
                        // Keeps the base ApiCallback's failure handling, then shows the list as
                        // empty.
                        super.onFailure(call, t);
                        showSharedUsers(new ArrayList<>());
                    }
                });
    }

    /**
     * Only the invitations this user sent are listed; a failed load lists none.
     */
    public void fetchPendingInvitations(int userId, int plantId) {
        ApiClient.getInstance().inverterService().getPendingInvitations(plantId)
                .enqueue(new ApiCallback<List<PlantShareInvitation>>() {
                    @Override
                    public void onResponse(Call<List<PlantShareInvitation>> call, Response<List<PlantShareInvitation>> response) {
                        List<UserRole> invitations = new ArrayList<>();
                        if (response.isSuccessful() && response.body() != null) {
                            for (PlantShareInvitation invitation : response.body()) {
                                // An invitation without a sender id is kept too; for userId 5,
                                // senders 5 and null are listed and sender 8 is not.
                                if (invitation.getSenderId() == null || invitation.getSenderId() == userId) {
                                    // A pending invitation has only an email, so its user id is
                                    // null.
                                    invitations.add(new UserRole(null, invitation.getEmail(), invitation.getAccessLevelId()));
                                }
                            }
                        }
                        showPendingInvitations(invitations);
                    }

                    @Override
                    public void onFailure(Call<List<PlantShareInvitation>> call, Throwable t) {
                        super.onFailure(call, t);
                        showPendingInvitations(new ArrayList<>());
                    }
                });
    }

    /**
     * The portal rejects an empty or malformed email, which ends in onInvitationError.
     */
    public void sendInvitation(PlantShareInvitation invitation) {
        ApiClient.getInstance().inverterService().sendInvitation(invitation.getPlantId(), invitation)
                .enqueue(new ApiCallback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Any 2xx counts as sent; every other status goes to onInvitationError.
                        if (response.isSuccessful()) {
                            view.onInvitationSent();
                        } else {
                            view.onInvitationError();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        super.onFailure(call, t);
                        view.onInvitationError();
                    }
                });
    }

    public void updateAccessLevel(int plantId, int sharedUserId, String accessLevel) {
        ApiClient.getInstance().inverterService()
                .updateAccessLevel(plantId, sharedUserId, new PlantShareInvitation.AccessLevelBody(accessLevel))
                .enqueue(new ApiCallback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            // Only the stored entries change, with no reload; every entry with
                            // that id gets the new level.
                            for (UserRole user : sharedUsers) {
                                if (user.getUserId() == sharedUserId) {
                                    user.setAccessLevel(accessLevel);
                                }
                            }
                            // By now the stored list already holds the new level, so the view can
                            // redraw from getSharedUsers.
                            view.onAccessLevelUpdated();
                        } else {
                            view.onAccessLevelUpdateError();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        super.onFailure(call, t);
                        view.onAccessLevelUpdateError();
                    }
                });
    }

    public void removeSharedUser(int plantId, int sharedUserId) {
        ApiClient.getInstance().inverterService().removeSharedUser(plantId, sharedUserId)
                .enqueue(new ApiCallback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            List<UserRole> users = new ArrayList<>();
                            for (UserRole user : sharedUsers) {
                                if (user.getUserId() != sharedUserId) {
                                    users.add(user);
                                }
                            }
                            // A new list replaces the stored one, so a list got earlier from
                            // getSharedUsers still holds the removed user.
                            sharedUsers = users;
                            // No reload follows a removal, so the empty state is set here before
                            // the view is told.
                            if (sharedUsers.isEmpty()) {
                                view.showSharedUsersEmpty();
                            }
                            view.onSharedUserRemoved();
                        } else {
                            view.onSharedUserRemoveError();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        super.onFailure(call, t);
                        view.onSharedUserRemoveError();
                    }
                });
    }

    private void showSharedUsers(List<UserRole> users) {
        // Sorted in place with UserRole's compareTo before being stored, so the view reads it
        // already ordered.
        Collections.sort(users);
        sharedUsers = users;
        // Loading is hidden on every path, success or failure, since all of them end here.
        view.hideLoading();
        if (users.isEmpty()) {
            view.showSharedUsersEmpty();
        } else {
            view.hideSharedUsersEmpty();
        }
        // Called even for an empty list, after the empty state is set, so the view redraws with
        // nothing.
        view.showSharedUsers();
    }

    private void showPendingInvitations(List<UserRole> invitations) {
        Collections.sort(invitations);
        pendingInvitations = invitations;
        // Unlike shared users, this list is shown only when it has entries; an empty result just
        // calls onNoPendingInvitations.
        if (invitations.isEmpty()) {
            view.onNoPendingInvitations();
        } else {
            view.onPendingInvitationsAvailable();
            view.showPendingInvitations();
        }
    }
}
