/*
 * Horizontal bar chart card that inflates a layout and binds its title, total, progress, no-data,
 * chart and legend views, leaving the segment values, legend entries and title to subclasses.
 * Callers set the data with setChartModel and the unit with setEnergyUnit, then call drawChart and
 * updateLegends, which read both through convertValue. The show and hide methods switch between
 * the progress, chart and no-data states. Chart and legends become INVISIBLE and keep their space,
 * while progress and no-data become GONE.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.chart.factory;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SelfConsumptionChartData;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.CustomHorizontalChart;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.SwipeView;

import app.core.EnergyFormatter;
import app.core.LegendView;
import app.core.AppUtils;
import app.core.PowerFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class BarGraphic extends ConstraintLayout {
    @BindView(R.id.progress_consumption_horizontal)
    ProgressBar progressIndicator;
    @BindView(R.id.tv_consumption_value)
    TextView tvTotal;
    @BindView(R.id.tv_chart_title)
    TextView tvChartTitle;
    @BindView(R.id.swipe_icon_legends)
    SwipeView swipeIconsLegends;
    @BindView(R.id.tv_data_available)
    TextView tvNoDataAvailable;
    @BindView(R.id.bar_chart)
    CustomHorizontalChart barChart;
    /**
     * Every subclass's drawChart and getLegendItems read this. It stays null until setChartModel,
     * so it must be set before those calls.
     */
    SelfConsumptionChartData chartData;
    /**
     * Empty until setEnergyUnit. convertValue, setTotal and the subclasses' legend units read it
     * at call time, so set it before drawing.
     */
    String energyUnit = "";

    BarGraphic(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs during super construction, so subclass overrides of getInflaterLayoutId,
        // getChartTitle and inflateLayout execute before the subclass constructor body and its
        // field initializers.
        inflateLayout(context);
    }

    public interface TouchListener {
        void onLegendTouched();
    }

    public abstract void drawChart();

    protected abstract List<LegendItem> getLegendItems();

    public abstract int getChartTitle();

    private void addLegend(LegendView legendView) {
        swipeIconsLegends.addView(legendView);
    }

    public void clearLegends() {
        // The legend view is set to null when the bindings are cleared, which is why this method,
        // hideLegends and showLegends check it first.
        if (swipeIconsLegends != null) {
            swipeIconsLegends.removeAllViews();
        }
    }

    public void showNoTotal() {
        tvTotal.setText(getResources().getString(R.string.no_data));
    }

    public void showChart() {
        barChart.setVisibility(VISIBLE);
        hideNoData();
    }

    public void showProgress() {
        hideNoData();

        progressIndicator.setVisibility(View.VISIBLE);
        hideChart();
    }

    public void showNoData() {
        tvNoDataAvailable.setVisibility(View.VISIBLE);
        hideChart();
    }

    public void hideLegends() {
        if (null != swipeIconsLegends) {
            swipeIconsLegends.setVisibility(INVISIBLE);
        }
    }

    public void showLegends() {
        if (null != swipeIconsLegends) {
            swipeIconsLegends.setVisibility(VISIBLE);
        }
    }

    protected int getInflaterLayoutId() {
        return R.layout.bar_graphic;
    }

    protected void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(getInflaterLayoutId(), this);

        // Binding must follow inflation so the @BindView lookups find the inflated children, and
        // the title can only be set once binding has filled tvChartTitle.
        ButterKnife.bind(this, this);
        tvChartTitle.setText(getChartTitle());
    }

    public float convertValue(float value) {
        // Converts the value to the current energyUnit, then rounds it through AppUtils.
        return AppUtils.roundValue(PowerFormatter.convertPower(value, energyUnit));
    }

    public void setChartModel(SelfConsumptionChartData chartData) {
        this.chartData = chartData;
    }

    public void setEnergyUnit(String unit) {
        this.energyUnit = unit;
    }

    public void setTotal(float total) {
        tvTotal.setText(EnergyFormatter.formatEnergyWithUnit(total, energyUnit));
    }

    public void updateLegends(TouchListener touchListener) {
        clearLegends();

        // Only items whose isVisible returns true become views, and they keep the order that
        // getLegendItems returns.
        toLegendViews(getLegendItems()).forEach(this::addLegend);
        // The method reference evaluates touchListener immediately, so a null listener throws
        // here, after the legends were already added.
        swipeIconsLegends.setTouchEventsListener(touchListener::onLegendTouched);

        showLegends();
    }

    List<LegendView> toLegendViews(List<LegendItem> legendItems) {

        List<LegendView> legendViews = new ArrayList<>();
        legendItems.forEach(legendEntry -> addLegendIfVisible(legendViews, legendEntry));
        return legendViews;
    }

    private void addLegendIfVisible(List<LegendView> legendViewList, LegendItem legendEntry) {

        if (legendEntry.isVisible()) {
            legendViewList.add(new LegendView(getContext(), legendEntry));
        }

    }

    public void hideChart() {
        barChart.setVisibility(INVISIBLE);
    }

    public void hideProgress() {
        progressIndicator.setVisibility(GONE);
    }

    public void hideNoData() {
        tvNoDataAvailable.setVisibility(GONE);
    }
}
