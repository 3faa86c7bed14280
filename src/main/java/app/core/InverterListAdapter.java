/*
 * Adapter of the alarm filter's inverter rows; it reads the AlarmFilterPresenter's current data on
 * every bind and count instead of holding a list. Each view holder gets this adapter as its
 * FilterListener, so check changes go to presenter.onInverterToggled and refusals to
 * presenter.onError.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.exception.InverterException;
import com.norsanor.ingecon.sunmonitor.sunmonitor.viewholder.FilterCheckMarkerVH;

/**
 * Check box rows of the inverters of the alarm filter; toggles go to the presenter.
 */
public class InverterListAdapter extends RecyclerView.Adapter<FilterCheckMarkerVH> implements FilterListener {

    private final AlarmFilterPresenter presenter;

    public InverterListAdapter(AlarmFilterPresenter presenter) {
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public FilterCheckMarkerVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_inverter, parent, false);
        // The adapter itself is the listener, so every row reports to this one presenter.
        return new FilterCheckMarkerVH(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterCheckMarkerVH holder, int position) {
        // Relies on getItemCount having returned zero when the data or its list is null.
        holder.bind(presenter.getData().getInverterGIds().get(position));
    }

    @Override
    public int getItemCount() {
        // Null data or a null list count as an empty list.
        return presenter.getData() == null || presenter.getData().getInverterGIds() == null
                ? 0 : presenter.getData().getInverterGIds().size();
    }

    @Override
    public void onInverterChecked(int position, boolean checked) throws InverterException {
        // Any InverterException from the presenter goes back to the caller uncaught.
        presenter.onInverterToggled(position, checked);
    }

    @Override
    public void onInverterError(InverterException exception) {
        presenter.onError(exception);
    }
}
