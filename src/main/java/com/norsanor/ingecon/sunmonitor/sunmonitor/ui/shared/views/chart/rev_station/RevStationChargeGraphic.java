/*
 * Compound view that inflates its chart layout into itself and switches four child views between a
 * loading state, a data state and a no-data state. A caller usually calls showLoading first, then
 * either setTotal with a value or showNoDataState. setTotal formats the value with its unit
 * through EnergyFormatter and shows the icon and the total. It also hides the spinner and the
 * no-data text. All child fields are set by ButterKnife at the end of construction, so every
 * public method needs the constructor to have finished.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.chart.rev_station;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsanor.ingecon.sunmonitor.R;

import app.core.EnergyFormatter;

public class RevStationChargeGraphic extends ConstraintLayout {
    @BindView(R.id.tv_rev_station_total_value)
    TextView tvRevStationTotal;

    @BindView(R.id.tv_data_available)
    TextView tvNoDataAvailable;

    @BindView(R.id.progress_rev_station)
    ProgressBar progressIndicatorRevStation;

    @BindView(R.id.ic_rev_station_icon)
    ImageView imgRevStationIcon;

    /**
     * Inflating in the constructor binds the child fields before any caller can use them.
     */
    public RevStationChargeGraphic(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflateLayout(context);
    }

    public void hideIcon() {
        imgRevStationIcon.setVisibility(INVISIBLE);
    }

    public void hideProgress() {
        progressIndicatorRevStation.setVisibility(GONE);
    }

    public void showDataState() {
        showIcon();
        hideProgress();
        tvNoDataAvailable.setVisibility(GONE);
    }

    public void hideTotal() {
        tvRevStationTotal.setVisibility(INVISIBLE);
    }

    /**
     * Protected, so a subclass can override it, but the fields must still end up bound.
     */
    protected void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's children to this view and returns this
        // view, so rootView is the view itself.
        View rootView = inflater.inflate(R.layout.mobility_rev_station_charge_chart, this);
        // Binding the returned root binds the annotated fields of this class.
        ButterKnife.bind(rootView);
    }

    /**
     * Makes the icon and total visible and hides the spinner and no-data text before the formatted
     * text is written.
     */
    public void setTotal(float value, String unit) {
        showIcon();
        showTotal();
        showDataState();
        tvRevStationTotal.setText(EnergyFormatter.formatEnergyWithUnit(value, unit));
    }

    public void showIcon() {
        imgRevStationIcon.setVisibility(VISIBLE);
    }

    /**
     * Leaves the no-data text as it was.
     */
    public void showLoading() {
        hideIcon();
        hideTotal();
        progressIndicatorRevStation.setVisibility(VISIBLE);
    }

    public void showNoDataState() {
        tvNoDataAvailable.setVisibility(VISIBLE);
        hideIcon();
        hideProgress();
        hideTotal();
    }

    public void showTotal() {
        tvRevStationTotal.setVisibility(VISIBLE);
    }

}
