/*
 * Connects PlantSharingActivity's view fields to the views of an inflated layout. The constructor
 * lets the base binding handle the base class fields first, then looks up each id in source and
 * assigns it to the matching field. unbind reverses this by nulling every field so the activity no
 * longer holds the views. A second unbind finds the stored activity already null and throws.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.plant_sharing;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.BaseActivityNavigation_ViewBinding;

public class PlantSharingActivity_ViewBinding extends BaseActivityNavigation_ViewBinding {
    private PlantSharingActivity activity;

    public PlantSharingActivity_ViewBinding(PlantSharingActivity activity, View source) {
        super(activity, source);
        this.activity = activity;

        // findRequiredViewAsType fails if the id is missing or the view has another type. The
        // quoted field name identifies which field failed in that error.
        activity.rvSharedUsers = Utils.findRequiredViewAsType(source, R.id.rv_shared_users, "field 'rvSharedUsers'", RecyclerView.class);
        activity.rvPendingInvitations = Utils.findRequiredViewAsType(source, R.id.rv_pending_invitations, "field 'rvPendingInvitations'", RecyclerView.class);
        activity.pendingInvitationsContainer = Utils.findRequiredView(source, R.id.pending_invitations_container, "field 'pendingInvitationsContainer'");
        activity.sharedUsersContainer = Utils.findRequiredView(source, R.id.shared_users_container, "field 'sharedUsersContainer'");
        activity.screenShareLoading = Utils.findRequiredViewAsType(source, R.id.screen_share_loading, "field 'screenShareLoading'", ProgressBar.class);
        activity.guidelineMiddle = Utils.findRequiredViewAsType(source, R.id.guideline_middle, "field 'guidelineMiddle'", Guideline.class);
        activity.sharedUsersSection = Utils.findRequiredViewAsType(source, R.id.section_shared_user_title, "field 'sharedUsersSection'", SectionLayout.class);
        activity.tvSharedUsersEmpty = Utils.findRequiredViewAsType(source, R.id.tv_shared_users_empty, "field 'tvSharedUsersEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        // A local copy is taken so the fields can still be cleared after this.activity is nulled
        // to mark the binding as released.
        PlantSharingActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.rvSharedUsers = null;
        activity.rvPendingInvitations = null;
        activity.pendingInvitationsContainer = null;
        activity.sharedUsersContainer = null;
        activity.screenShareLoading = null;
        activity.guidelineMiddle = null;
        activity.sharedUsersSection = null;
        activity.tvSharedUsersEmpty = null;

        // The base fields are cleared last, after this class's own.
        super.unbind();
    }
}
