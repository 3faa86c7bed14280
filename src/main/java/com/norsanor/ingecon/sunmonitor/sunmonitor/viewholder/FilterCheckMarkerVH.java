/*
 * Checkbox row for selecting an inverter by GId in a filter. A check change goes through a
 * callback to the listener, together with the row's adapter position. If the listener rejects the
 * change with InverterException, the box is forced back to unchecked and the error is reported.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.dto.InverterGIdDTO;
import com.norsanor.ingecon.sunmonitor.sunmonitor.exception.InverterException;

import app.core.CheckCallback;
import app.core.FilterListener;

public class FilterCheckMarkerVH extends RecyclerView.ViewHolder {

    /**
     * The binding is optional, so the field can be null if the layout lacks the id, yet bind uses
     * it without a check.
     */
    @Nullable
    @BindView(R.id.element_filter_checkbox)
    CheckBox mCheckbox;

    private final FilterListener listener;
    /**
     * Set on every bind, so it is null until bind first runs.
     */
    private CheckCallback callback;

    public FilterCheckMarkerVH(View view, FilterListener listener) {
        super(view);
        ButterKnife.bind(this, view);
        this.listener = listener;
    }

    /**
     * Unchecking here fires the change listener again with false, which calls onInverterChecked
     * for this position a second time.
     */
    private void applyCheckState(int position, boolean isChecked) {
        try {
            listener.onInverterChecked(position, isChecked);
        } catch (InverterException ex) {
            mCheckbox.setChecked(false); //Force Checkbox to unchecked state
            listener.onInverterError(ex);
        }
    }

    private void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is not attached
        // to an adapter position.
        callback.onChecked(getAdapterPosition(), isChecked);
    }

    private void setCallback(CheckCallback callback) {
        this.callback = callback;
    }

    public void bind(InverterGIdDTO dto) {
        String gid = dto.getGId();
        mCheckbox.setText(gid);
        setCallback(this::applyCheckState);
        // The listener is set before the checked state, so a recycled row whose box state differs
        // from dto.isSelected() reports that change to the listener during bind.
        mCheckbox.setOnCheckedChangeListener(this::onCheckedChanged);
        mCheckbox.setChecked(dto.isSelected());
    }

}
