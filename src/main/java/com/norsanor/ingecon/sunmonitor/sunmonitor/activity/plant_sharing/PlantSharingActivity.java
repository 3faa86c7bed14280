/*
 * Shows who a plant is shared with and its pending invitations, and lets the user invite someone,
 * change a user's access level or remove a user. onExtrasApplied builds everything in order:
 * views, the share bottom sheet, both lists, the listeners, then the first fetch, then the help
 * sheet. The presenter does the fetching and calls back through the PlantSharingView methods,
 * which read the lists back from presenter.getSharedUsers() and presenter.getPendingInvitations()
 * into the adapters. A single share sheet serves both new invitations and edits of an existing
 * user. Its actions go to the presenter through SharePlantLayout.Listener; success callbacks close
 * and reset the sheet, and error callbacks show a message and leave it open.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.plant_sharing;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.BaseActivityNavigation;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.plant_shared_user.PlantShareInvitation;

import app.core.ChartStyler;
import app.core.DialogHelper;
import app.core.HelpLayout;
import app.core.PlantShareAdapter;
import app.core.PlantSharingPresenter;
import app.core.PlantSharingView;
import app.core.SharePlantLayout;
import app.core.UserRole;
import app.core.SessionManager;

public class PlantSharingActivity extends BaseActivityNavigation<PlantSharingPresenter> implements PlantSharingView {
    @BindView(R.id.rv_shared_users)
    RecyclerView rvSharedUsers;
    @BindView(R.id.rv_pending_invitations)
    RecyclerView rvPendingInvitations;
    @BindView(R.id.pending_invitations_container)
    View pendingInvitationsContainer;
    @BindView(R.id.shared_users_container)
    View sharedUsersContainer;
    @BindView(R.id.screen_share_loading)
    ProgressBar screenShareLoading;
    @BindView(R.id.guideline_middle)
    Guideline guidelineMiddle;
    @BindView(R.id.section_shared_user_title)
    SectionLayout sharedUsersSection;
    @BindView(R.id.tv_shared_users_empty)
    TextView tvSharedUsersEmpty;

    private PlantShareAdapter sharedUsersAdapter;
    private PlantShareAdapter pendingInvitationsAdapter;
    private BottomSheetDialog shareBottomSheet;
    private BottomSheetDialog helpBottomSheet;
    private SharePlantLayout sharePlantLayout;
    private HelpLayout helpLayout;


    // Splits the screen between shared users and pending invitations
    private void moveGuidelineToMiddle() {
        // guidePercent is a fraction of the parent ConstraintLayout, so 0.5 puts the guideline
        // halfway; setLayoutParams is called again so the changed value is applied.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) guidelineMiddle.getLayoutParams();
        params.guidePercent = 0.5f;
        guidelineMiddle.setLayoutParams(params);
    }

    // Gives the whole screen to the shared users section
    private void moveGuidelineToBottom() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) guidelineMiddle.getLayoutParams();
        // At 1.0 the guideline sits at the far edge, so nothing is left for the pending area;
        // onNoPendingInvitations pairs this with hiding that container.
        params.guidePercent = 1.0f;
        guidelineMiddle.setLayoutParams(params);
    }

    /**
     * Both fetches start one after the other and their results come back separately through the
     * view callbacks. With true, both containers are hidden behind the spinner until those
     * callbacks show them again. onInvitationSent passes false so the lists refresh in place.
     */
    private void loadData(boolean showLoadingState) {
        if (showLoadingState) {
            showLoadingState();
        }

        loadSharedUsers();
        loadPendingInvitations();
    }

    private void loadPendingInvitations() {
        // Pending invitations are fetched for the signed-in user and the plant, while shared users
        // are fetched by plant id only.
        int userId = SessionManager.getInstance().getUserId();
        presenter.fetchPendingInvitations(userId, plantData.getPlant().getPlantId());
    }

    private void loadSharedUsers() {
        presenter.fetchSharedUsers(plantData.getPlant().getPlantId());
    }

    /**
     * Clearing first makes the sheet open blank for a new invitation rather than still holding a
     * user bound earlier by showEditDialog.
     */
    private void showShareDialog(View view) {
        sharePlantLayout.clear();
        shareBottomSheet.show();
    }

    /**
     * The position indexes presenter.getSharedUsers(), the same list that showSharedUsers hands to
     * the adapter.
     */
    private void onUserAction(String email, String accessLevel, int position) {
        showEditDialog(position);
    }

    /**
     * A cancel (back press or a tap outside the sheet) wipes the entered data, so the next open
     * starts empty.
     */
    private void onShareDialogCancel(DialogInterface dialogInterface) {
        sharePlantLayout.clear();
    }

    private void onHelpCloseClick(View v) {
        helpBottomSheet.dismiss();
    }

    /**
     * Each action reports back through a view callback: onInvitationSent, onAccessLevelUpdated and
     * onSharedUserRemoved on success, or the matching error callback.
     */
    private void setShareListener() {
        sharePlantLayout.setSharePlantLayoutListener(new SharePlantLayout.Listener() {
            @Override
            public void onShareRequested(String email, String accessLevel) {
                PlantShareInvitation invitation = new PlantShareInvitation();
                // The id is null because a new invitation has none yet. The access level is sent
                // in lower case, so a mixed-case label reaches the presenter all lower case.
                invitation.setId(null);
                invitation.setPlantId(plantData.getPlantId());
                invitation.setEmail(email);
                invitation.setAccessLevelId(accessLevel.toLowerCase());
                invitation.setSenderId(SessionManager.getInstance().getUserId());

                presenter.sendInvitation(invitation);
            }

            @Override
            public void onUserAccessChanged(int userId, String accessLevelId) {
                presenter.updateAccessLevel(plantData.getPlantId(), userId, accessLevelId);
            }


            @Override
            public void onUserRemoved(int userId) {
                presenter.removeSharedUser(plantData.getPlantId(), userId);
            }
        });

    }

    /**
     * Only the section's add button is wired here, and it opens the sheet in invite mode.
     */
    private void setupSectionClick() {
        sharedUsersSection.setOnClick(this::showShareDialog);
    }

    private void setupListeners() {
        setupSectionClick();
        setShareListener();
    }

    /**
     * Only the shared users adapter gets an action listener, so tapping a pending invitation row
     * opens nothing.
     */
    private void setupRecyclerViews() {
        rvSharedUsers.setLayoutManager(new LinearLayoutManager(this));
        sharedUsersAdapter = new PlantShareAdapter();
        sharedUsersAdapter.setOnUserActionListener(this::onUserAction);
        rvSharedUsers.setAdapter(sharedUsersAdapter);

        rvPendingInvitations.setLayoutManager(new LinearLayoutManager(this));
        pendingInvitationsAdapter = new PlantShareAdapter();
        rvPendingInvitations.setAdapter(pendingInvitationsAdapter);
    }

    /**
     * The sheet and its layout are created once and reused. This must run before setShareListener
     * and before any dialog is shown, since both use sharePlantLayout.
     */
    private void setupShareDialog() {
        sharePlantLayout = new SharePlantLayout(this);
        shareBottomSheet = new BottomSheetDialog(this);
        shareBottomSheet.setContentView(sharePlantLayout);
        shareBottomSheet.setOnCancelListener(this::onShareDialogCancel);
    }

    /**
     * The sheet starts expanded, and its peek height is set to the full display height so it does
     * not open half-collapsed. The content height comes from ChartStyler.getSheetHeight.
     */
    private void setupHelpDialog() {
        helpLayout = new HelpLayout(this);
        helpBottomSheet = new BottomSheetDialog(this);
        helpBottomSheet.setContentView(helpLayout);
        helpBottomSheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        helpBottomSheet.getBehavior().setPeekHeight(Resources.getSystem().getDisplayMetrics().heightPixels);
        helpLayout.setHeight(ChartStyler.getSheetHeight(getContext()));
        helpLayout.setOnCloseClick(this::onHelpCloseClick);

    }

    private void showEditDialog(int position) {
        UserRole user = presenter.getSharedUsers().get(position);
        // Fills the sheet with this user's current data and the plant name, so the same sheet
        // works as an editor.
        sharePlantLayout.bindUser(user, plantData.getPlant().getName());
        shareBottomSheet.show();
    }

    /**
     * The sheet is made cancelable again, as the success paths do. Unlike them, clear() is not
     * called here and the sheet stays open.
     */
    private void showError() {
        DialogHelper.showMessage(this, getString(R.string.gerenic_action_error_message));
        shareBottomSheet.setCancelable(true);
        sharePlantLayout.resetState();
        sharePlantLayout.clearErrors();
    }

    private void showHelp() {
        helpBottomSheet.show();
    }

    /**
     * Re-applies the sizing from setupHelpDialog, because the display height changes after a
     * configuration change such as rotation.
     */
    private void updateHelpHeight() {
        helpLayout.setHeight(ChartStyler.getSheetHeight(getContext()));
        helpBottomSheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        helpBottomSheet.getBehavior().setPeekHeight(Resources.getSystem().getDisplayMetrics().heightPixels);
        helpLayout.setHeight(ChartStyler.getSheetHeight(getContext()));
    }


    @Override
    public void hideLoading() {
        screenShareLoading.setVisibility(View.GONE);
    }

    /**
     * hideLoading hides only the spinner. The containers come back through showSharedUsers,
     * showPendingInvitations or onPendingInvitationsAvailable.
     */
    public void showLoadingState() {
        sharedUsersContainer.setVisibility(View.GONE);
        pendingInvitationsContainer.setVisibility(View.GONE);
        screenShareLoading.setVisibility(View.VISIBLE);
    }

    @Override
    protected PlantSharingPresenter createPresenter() {
        // The presenter receives the session's user id once, when it is created.
        return new PlantSharingPresenter(this, SessionManager.getInstance().getUserId());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    /**
     * Order matters here. Views must be bound before use, the share sheet must exist before
     * setShareListener uses it, and the adapters must exist before loadData's callbacks fill them.
     * The help sheet is used only on a menu tap or a configuration change, so it can be built
     * last.
     */
    @Override
    protected void onExtrasApplied(Bundle savedInstanceState, Intent intentReceive) {
        super.onExtrasApplied(savedInstanceState, intentReceive);
        ButterKnife.bind(this);
        setupShareDialog();
        setupRecyclerViews();
        setupListeners();
        loadData(true);
        setupHelpDialog();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * After a successful invitation the sheet is closed and emptied. Both lists are then fetched
     * again without the loading state, so the new invitation appears.
     */
    @Override
    public void onInvitationSent() {
        hideLoading();
        shareBottomSheet.setCancelable(true);
        shareBottomSheet.dismiss();
        sharePlantLayout.resetState();
        sharePlantLayout.clear();
        loadData(false);
    }

    /**
     * No fetch is made here, unlike onInvitationSent. The adapter is refilled from whatever list
     * the presenter currently holds.
     */
    @Override
    public void onSharedUserRemoved() {
        hideLoading();
        shareBottomSheet.setCancelable(true);
        shareBottomSheet.dismiss();
        sharedUsersAdapter.setItems(presenter.getSharedUsers());
        sharePlantLayout.resetState();
        sharePlantLayout.clear();
        sharedUsersAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideSharedUsersEmpty() {
        tvSharedUsersEmpty.setVisibility(View.GONE);
    }

    @Override
    public void showSharedUsers() {
        // The adapter takes the presenter's list, and notifyDataSetChanged redraws every row.
        sharedUsersAdapter.setItems(presenter.getSharedUsers());
        sharedUsersContainer.setVisibility(View.VISIBLE);
        sharedUsersAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNoPendingInvitations() {
        moveGuidelineToBottom();
        pendingInvitationsContainer.setVisibility(View.GONE);
    }

    @Override
    public void onPendingInvitationsAvailable() {
        moveGuidelineToMiddle();
        pendingInvitationsContainer.setVisibility(View.VISIBLE);

    }

    @Override
    public void showPendingInvitations() {
        pendingInvitationsAdapter.setItems(presenter.getPendingInvitations());
        pendingInvitationsContainer.setVisibility(View.VISIBLE);
        pendingInvitationsAdapter.notifyDataSetChanged();

    }

    @Override
    public void showSharedUsersEmpty() {
        tvSharedUsersEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * Runs when the activity handles a configuration change itself. It resizes the help sheet to
     * the new display size.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateHelpHeight();
    }

    @Override
    public void onInvitationError() {
        showError();
    }

    @Override
    public void onAccessLevelUpdated() {
        hideLoading();
        shareBottomSheet.setCancelable(true);
        shareBottomSheet.dismiss();
        sharedUsersAdapter.setItems(presenter.getSharedUsers());
        sharedUsersAdapter.notifyDataSetChanged();
        sharePlantLayout.resetState();
        sharePlantLayout.clear();
    }

    @Override
    public void onAccessLevelUpdateError() {
        showError();
    }

    @Override
    public void onSharedUserRemoveError() {
        showError();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_share_plant_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The help menu item opens the help sheet and consumes the event. Every other item falls
     * through to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share_plant_help) {
            showHelp();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
