/*
 * Shared fragment base for the self-consumption summary: a ratio label, three BarGraphic bars for
 * production, consumption and grid balance, and a charging-station graphic. setChartData stores
 * the data, gives each graphic its unit, total and model, draws and shows it, then reapplies model
 * and legends and hides the spinners that showProgress started. resetCharts puts every view into
 * its no-data state and drops the stored data. The charging-station section follows the host
 * activity's flag, but any energy sent to the station forces it visible, and the stored data is
 * redrawn after a configuration change.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts.selfconsumption;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.production.selfconsumption.SelfConsumptionProductionActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts.BaseChartFragment;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SelfConsumptionChartData;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.chart.factory.BarGraphic;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.chart.rev_station.RevStationChargeGraphic;

import app.core.ChartDataView;
import app.core.PowerFormatter;
import app.core.Presenter;

public abstract class SCChartsFragment<P extends Presenter>
        extends BaseChartFragment<P>
        implements ChartDataView {

    @BindView(R.id.tv_consumption_ratio_value)
    TextView tvConsumptionRatio;

    @BindView(R.id.consumption_bar_graphic)
    BarGraphic consumptionBarGraphic;

    @BindView(R.id.production_bar_graphic)
    BarGraphic productionBarGraphic;

    @BindView(R.id.grid_balance_bar_graphic)
    BarGraphic gridBalanceBarGraphic;

    @BindView(R.id.rev_station_charge_graphic)
    RevStationChargeGraphic revStationChargeGraphic;

    /**
     * Bound as optional, so it is null in layouts without the charging-station section; the show
     * and hide methods check for that.
     */
    @BindView(R.id.linear_layout_rev_station_section)
    View revStationSection;

    /**
     * Last data passed to setChartData; resetCharts sets it back to null, which stops the
     * configuration-change redraw.
     */
    private SelfConsumptionChartData chartData;

    /**
     * Reapplies model and legends to the three bars from the stored data without calling drawChart
     * again.
     */
    private void refreshCharts() {
        updateProductionChart(chartData);
        updateConsumptionChart(chartData);
        updateGridBalanceChart(chartData);
    }

    /**
     * Returns early on null data or before the fragment is ready; the legend callback clears the
     * highlight through the base class.
     */
    private void updateConsumptionChart(SelfConsumptionChartData chartDataDTO) {
        if (chartDataDTO == null || !isFragmentReady()) {
            return;
        }
        consumptionBarGraphic.setChartModel(chartDataDTO);
        consumptionBarGraphic.updateLegends(this::clearHighlight);
    }

    private void updateGridBalanceChart(SelfConsumptionChartData chartDataDTO) {
        if (chartDataDTO == null || !isFragmentReady()) {
            return;
        }
        gridBalanceBarGraphic.setChartModel(chartDataDTO);
        gridBalanceBarGraphic.updateLegends(this::clearHighlight);
    }

    private void updateProductionChart(SelfConsumptionChartData chartDataDTO) {
        if (chartDataDTO == null || !isFragmentReady()) {
            return;
        }
        productionBarGraphic.setChartModel(chartDataDTO);
        productionBarGraphic.updateLegends(this::clearHighlight);
    }

    /**
     * Each graphic update catches any Exception, so a failure in one graphic is logged and
     * setChartData still fills the rest.
     */
    private void updateGridBalanceGraphic(SelfConsumptionChartData chartDataDTO) {
        try {
            gridBalanceBarGraphic.setEnergyUnit(chartDataDTO.getSharedPowerUnit());
            gridBalanceBarGraphic.setChartModel(chartDataDTO);
            gridBalanceBarGraphic.drawChart();
            gridBalanceBarGraphic.showChart();
        } catch (Exception e) {
            Log.e("ERROR", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * Visibility is first set from the host flag and then overridden: with the flag false and 2.5
     * sent to the station, the section is hidden and then shown again.
     */
    private void updateRevStationGraphic(SelfConsumptionChartData chartDataDTO) {
        try {
            revStationChargeGraphic.setTotal(chartDataDTO.getFromPlantToRevStation(),
                chartDataDTO.getSharedPowerUnit());
            updateRevStationVisibility();
            // Any energy sent to the charging station forces its section to show
            if (chartDataDTO.getFromPlantToRevStation() > 0) {
                showRevStation();
            }
        } catch (Exception e) {
            Log.e("ERROR", String.valueOf(e.getMessage()));
        }
    }

    /**
     * The bar's total is the consumption figure, in the data's shared unit.
     */
    private void updateConsumptionGraphic(SelfConsumptionChartData chartDataDTO) {
        try {

            consumptionBarGraphic.setEnergyUnit(chartDataDTO.getSharedPowerUnit());
            consumptionBarGraphic.setTotal(chartDataDTO.getConsumption());
            consumptionBarGraphic.setChartModel(chartDataDTO);
            consumptionBarGraphic.drawChart();
            consumptionBarGraphic.showChart();
        } catch (Exception e) {

            Log.e("ERROR", String.valueOf(e.getMessage()));
        }
    }

    /**
     * The bar's total is the PV generation figure.
     */
    private void updateProductionGraphic(SelfConsumptionChartData chartDataDTO) {
        try {
            productionBarGraphic.setEnergyUnit(chartDataDTO.getSharedPowerUnit());
            productionBarGraphic.setTotal(chartDataDTO.getPvGeneration());
            productionBarGraphic.setChartModel(chartDataDTO);
            productionBarGraphic.drawChart();
            productionBarGraphic.showChart();
        } catch (Exception e) {

            Log.e("ERROR", String.valueOf(e.getMessage()));
        }
    }

    /**
     * Also drops the stored data, so a redraw already posted by onConfigurationChanged finds null
     * and each update method returns early.
     */
    @Override
    public void resetCharts() {
        tvConsumptionRatio.setText(R.string.no_data);
        updateRevStationVisibility();
        productionBarGraphic.showNoTotal();
        consumptionBarGraphic.showNoTotal();
        gridBalanceBarGraphic.showNoTotal();
        consumptionBarGraphic.clearLegends();
        productionBarGraphic.clearLegends();
        gridBalanceBarGraphic.clearLegends();
        productionBarGraphic.showNoData();
        consumptionBarGraphic.showNoData();
        gridBalanceBarGraphic.showNoData();
        revStationChargeGraphic.showNoDataState();
        chartData = null;
    }

    /**
     * Expects the host to be a SelfConsumptionProductionActivity; a host of any other type makes
     * the cast throw, and no host yields false.
     */
    public boolean isRevStationEnabled() {
        SelfConsumptionProductionActivity parent =
            (SelfConsumptionProductionActivity) getParentActivity();
        return parent != null && parent.isContainsRevStation();
    }

    /**
     * Ends a load started by showProgress: hides every spinner and brings the three legends back.
     */
    protected void resetGraphics() {
        consumptionBarGraphic.hideProgress();
        productionBarGraphic.hideProgress();
        gridBalanceBarGraphic.hideProgress();
        revStationChargeGraphic.hideProgress();
        consumptionBarGraphic.showLegends();
        productionBarGraphic.showLegends();
        gridBalanceBarGraphic.showLegends();
    }

    /**
     * The charge graphic is changed only when the section exists, so both are always hidden
     * together.
     */
    public void hideRevStation() {
        if (revStationSection != null) {
            revStationSection.setVisibility(View.GONE);
            revStationChargeGraphic.setVisibility(View.GONE);
        }
    }

    /**
     * The posted redraw reads chartData only when it runs, so a resetCharts within the 300 ms
     * leaves nothing to redraw.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (chartData != null) {
            // Redraw once the new layout has been applied
            new Handler(Looper.getMainLooper())
                .postDelayed(this::refreshCharts, 300);
        }
    }

    /**
     * Puts every graphic into its loading state and hides the legends until resetGraphics runs.
     */
    @Override
    protected void showProgress() {
        updateRevStationVisibility();
        productionBarGraphic.showProgress();
        consumptionBarGraphic.showProgress();
        gridBalanceBarGraphic.showProgress();
        revStationChargeGraphic.showLoading();
        consumptionBarGraphic.hideLegends();
        productionBarGraphic.hideLegends();
        gridBalanceBarGraphic.hideLegends();
        // getContext is used only once isFragmentReady allows it.
        if (isFragmentReady()) {
            String placeholder = getContext()
                .getString(R.string.no_data);
            tvConsumptionRatio.setText(placeholder);
        }
    }

    public void showRevStation() {
        if (revStationSection != null) {
            revStationSection.setVisibility(View.VISIBLE);
            revStationChargeGraphic.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs non-null data, since the ratio is read before any null check. The draw steps come
     * first, then the model and legend updates, then resetGraphics hides the spinners.
     */
    @Override
    public void setChartData(SelfConsumptionChartData chartDataDTO) {
        this.chartData = chartDataDTO;
        tvConsumptionRatio.setText(PowerFormatter.formatRatio(chartDataDTO.getSelfConsumptionRatio()));
        updateProductionGraphic(chartDataDTO);
        updateConsumptionGraphic(chartDataDTO);
        updateGridBalanceGraphic(chartDataDTO);
        updateRevStationGraphic(chartDataDTO);
        updateConsumptionChart(chartDataDTO);
        updateProductionChart(chartDataDTO);
        updateGridBalanceChart(chartDataDTO);
        resetGraphics();
    }

    public void updateRevStationVisibility() {
        if (isRevStationEnabled()) {
            showRevStation();
        } else {
            hideRevStation();
        }
    }

}
