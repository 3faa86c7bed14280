/*
 * Binds a list of inverter items to RecyclerView rows built from the inverter_item layout. Each
 * row gets name, address, power and energy texts and a tinted status badge. The badge shows the
 * item's presence: online, unknown, or the time since the last log in minutes, hours or days. A
 * detail button passes the item's detail id to the listener, so setListener must be called before
 * any detail button is clicked.
 */
package app.core;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Presence;

import java.util.List;

public class InverterAdapter extends RecyclerView.Adapter<InverterViewHolder> {
    protected InverterClickListener listener;

    List<InverterItem> items;

    public InverterAdapter(List<InverterItem> items) {
        this.items = items;
    }

    /**
     * Padding is reset because a recycled view may still have the 20-pixel padding added by
     * showUnknownStatus; the badge's background drawable is tinted in place.
     */
    private void showPresence(Presence presence, View view) {
        view.setVisibility(View.VISIBLE);
        TextView status = view.findViewById(R.id.status_text);
        Drawable drawable = view.getBackground();
        if (presence == null) {
            showUnknownStatus(view);
        } else {
            status.setPadding(0, 0, 0, 0);
            if (presence.isConnected()) {
                drawable.setColorFilter(ContextCompat.getColor(view.getContext(), R.color.inverter_online), PorterDuff.Mode.SRC_IN);
                status.setText(R.string.inverter_status_online);
            } else if (presence.getLastLog() == null) {
                showUnknownStatus(view);
            } else if (presence.getLastLog() < 60) {
                drawable.setColorFilter(ContextCompat.getColor(view.getContext(), R.color.inverter_offline_minutes), PorterDuff.Mode.SRC_IN);
                status.setText(String.format("%d min", presence.getLastLog()));
            } else if (presence.getLastLog() < 1440) {
                drawable.setColorFilter(ContextCompat.getColor(view.getContext(), R.color.inverter_offline_hour), PorterDuff.Mode.SRC_IN);
                status.setText(String.format("%d h", presence.getLastLog() / 60));
            } else {
                drawable.setColorFilter(ContextCompat.getColor(view.getContext(), R.color.inverter_offline_day), PorterDuff.Mode.SRC_IN);
                status.setText(String.format("%d d", presence.getLastLog() / 1440));
            }
        }
    }

    /**
     * The listener field starts null, so a click before setListener throws a NullPointerException.
     */
    private void onDetailClick(InverterItem inverterItem, View view) {
        this.listener.onInverterClick(inverterItem.getDetailId());
    }

    /**
     * Tints the view's background with the unknown colour and adds 20-pixel side padding, which
     * showPresence removes again for every other state.
     */
    public void showUnknownStatus(View view) {
        TextView mensaje = view.findViewById(R.id.status_text);
        Drawable background = view.getBackground();
        background.setColorFilter(ContextCompat.getColor(view.getContext(), R.color.inverter_status_unknown), PorterDuff.Mode.SRC_IN);
        mensaje.setText(R.string.inverter_status_unknown);
        mensaje.setPadding(20, 0, 20, 0);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public InverterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.inverter_item, parent, false);
        return new InverterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InverterViewHolder holder, int position) {
        final InverterItem item = this.items.get(position);

        holder.nameText.setText(item.getName());

        holder.addressText.setText(item.getModbusAddress());

        holder.powerText.setText(item.getPower());

        holder.energyText.setText(item.getEnergy());

        // Estat
        showPresence(item.getPresence(), holder.statusView);

        // INVISIBLE rather than GONE keeps the button's space in the row. The click handler is
        // reattached on every bind so a recycled holder never reports a previous item.
        holder.detailButton.setVisibility(item.getDetailId().isEmpty() ? View.INVISIBLE : View.VISIBLE);
        holder.detailButton.setOnClickListener(view -> {
            onDetailClick(item, view);
        });
    }

    public void setListener(InverterClickListener inverterClickListener) {
        this.listener = inverterClickListener;
    }
}
