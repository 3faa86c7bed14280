/*
 * Feeds a list of open-source licences to a RecyclerView: each row is inflated from item_license,
 * wrapped in a LicenceVH and filled from the licence at its position.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.licenses.helper.LicenceVH;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.OpenSourceLicense;

import java.util.List;

/**
 * Rows of the licences screen: library name and licence text.
 */
public class LicenseListAdapter extends RecyclerView.Adapter<LicenceVH> {

    /**
     * The list is kept as given and read on every count and bind, so a change to it shows only
     * after the adapter is notified.
     */
    private final List<OpenSourceLicense> licenses;

    public LicenseListAdapter(List<OpenSourceLicense> licenses) {
        this.licenses = licenses;
    }

    @NonNull
    @Override
    public LicenceVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_license, parent, false);
        return new LicenceVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LicenceVH holder, int position) {
        // Holders are reused, so binding a holder replaces whatever an earlier row put in it.
        holder.bind(licenses.get(position));
    }

    @Override
    public int getItemCount() {
        return licenses.size();
    }
}
