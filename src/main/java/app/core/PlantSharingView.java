package app.core;

/**
 * View of PlantSharingPresenter: the plant sharing screen. Each request ends in one of these
 * callbacks; the lists themselves are read back from the presenter.
 */
public interface PlantSharingView extends ContextProvider {

    void hideLoading();

    void onInvitationSent();

    void onInvitationError();

    void onSharedUserRemoved();

    void onSharedUserRemoveError();

    void onAccessLevelUpdated();

    void onAccessLevelUpdateError();

    void showSharedUsers();

    void showSharedUsersEmpty();

    void hideSharedUsersEmpty();

    void showPendingInvitations();

    void onPendingInvitationsAvailable();

    void onNoPendingInvitations();
}
