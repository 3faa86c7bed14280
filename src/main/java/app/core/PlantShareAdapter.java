/*
 * RecyclerView adapter showing one row per UserRole, with its email and capitalized access level.
 * The listener decides whether rows are editable. With one set, each bound row shows the edit icon
 * and reports taps. Without one, the icon is hidden and clicks are cleared. setItems swaps the
 * list reference and triggers no redraw itself.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norsanor.ingecon.sunmonitor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the plant sharing lists (shared users or pending invitations): email and access level.
 * With an action listener set, tapping a row reports its email, access level and position.
 */
public class PlantShareAdapter extends RecyclerView.Adapter<PlantShareAdapter.ShareUserVH> {

    public interface OnUserActionListener {
        /**
         * accessLevel is the raw level, not the capitalized text shown in the row.
         */
        void onUserAction(String email, String accessLevel, int position);
    }

    /**
     * Starts empty so getItemCount works before setItems; the list passed to setItems is kept as
     * given, not copied.
     */
    private List<UserRole> items = new ArrayList<>();
    private OnUserActionListener listener;

    public PlantShareAdapter() {
    }

    public void setItems(List<UserRole> items) {
        this.items = items;
    }

    public void setOnUserActionListener(OnUserActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ShareUserVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_plant_share_user, parent, false);
        return new ShareUserVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShareUserVH holder, int position) {
        UserRole user = items.get(position);
        holder.email.setText(user.getEmail());
        holder.accessLevel.setText(user.getCapitalizedAccessLevel());
        // Both branches are needed because holders are recycled: a row bound earlier with a
        // listener would otherwise keep its icon and click handler.
        holder.editIcon.setVisibility(listener != null ? View.VISIBLE : View.GONE);
        if (listener != null) {
            // The position is read at tap time, since it can shift after inserts or removals; it
            // is RecyclerView.NO_POSITION (-1) if the row has gone meanwhile.
            holder.itemView.setOnClickListener(v -> listener.onUserAction(user.getEmail(),
                    user.getAccessLevel(), holder.getAdapterPosition()));
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the three views once per inflated row, so binding doesn't search the layout again.
     */
    static class ShareUserVH extends RecyclerView.ViewHolder {
        final TextView email;
        final TextView accessLevel;
        final View editIcon;

        ShareUserVH(View itemView) {
            super(itemView);
            email = itemView.findViewById(R.id.share_user_email_txt);
            accessLevel = itemView.findViewById(R.id.share_user_access_level_txt);
            editIcon = itemView.findViewById(R.id.share_user_edit_icon);
        }
    }
}
