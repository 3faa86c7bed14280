/*
 * Draws a day's photovoltaic power as a line chart, either for the whole plant or with one line
 * per inverter. setChartData stores the mode, total energy and units, then builds a SunTimes
 * provider and loads the data sets through lifecycleHelper. The result reaches showChart, which
 * sends it to the plant path or the inverter path; each path sets the axes, tooltip and legend,
 * and applyChartData then draws. Legend taps come back through onLegendToggled, which reloads
 * without animation and keeps the legend views in place; reload refreshes with animation.
 * setChartData must run first, because reload, the toggles and the axis code all read dataProvider
 * and dataSource.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.charts_helper.tooltip.PhotovoltaicDailyChartTooltip;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PhotovoltaicChartData;
import com.norsanor.ingecon.sunmonitor.sunmonitor.viewholder.ChartLegendVH;

import app.core.LegendToggleListener;
import app.core.EnergyFormatter;
import app.core.ColorUtils;
import app.core.ChartSettings;
import app.core.SunTimes;
import app.core.LabeledYAxisRenderer;
import app.core.ChartDataSource;
import com.norsanor.ingecon.sunmonitor.sunmonitor.charts_helper.tooltip.PhotovoltaicInvertersTooltip;
import app.core.EnergyUnitAxisFormatter;
import app.core.LegendItemView;
import app.core.DateUtils;
import app.core.ChartType;
import app.core.AppUtils;
import app.core.LegendFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Line chart para mostrar datos de generación fotovoltaica
 * Muestra datos por planta o por inversor según el modo seleccionado
 */
public class PhotovoltaicLineChart extends CustomLineChart implements LegendToggleListener {

    @BindView(R.id.tv_energy_value)
    TextView mTvEnergyValue;

    @BindView(R.id.photovoltaic_line_legends_flexbox)
    FlexboxLayout legendView;

    private SunTimes dataProvider;

    // Datos locales
    private float totalEnergy;
    private boolean skipAnimation = false;

    // Unidades
    private ChartSettings plantUnit;
    private ChartSettings energyUnit;
    private ChartType chartMode;
    private ChartDataSource dataSource;

    public PhotovoltaicLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // isFullScreen is read after the superclass constructor has run, and it picks which layout
        // is inflated into this view.
        int thr = isFullScreen ?
                R.layout.pv_custom_full_screen_line_chart : R.layout.pv_custom_line_chart;
        LayoutInflater.from(context).inflate(thr, this);
    }

    /**
     * Elimina los datasets de los extremos
     */
    private void removeEdgeDataSets(List<ILineDataSet> dataSets) {
        // Drops the last data set and then the first, so the list needs at least two entries; with
        // fewer, List.remove throws IndexOutOfBoundsException.
        dataSets.remove(dataSets.size() - 1);
        dataSets.remove(0);
    }

    /**
     * Aplica los datos al gráfico
     */
    private void applyChartData(LineData dataSelected, ChartSettings chartSettings) {
        if (mLineChart != null) {
            try {
                mLineChart.setData(dataSelected);
                updateLegendLeftText(chartSettings);

                AxisBase xl = mLineChart.getAxisLeft();
                // Adds 0.3% of headroom so the highest point sits just below the top edge, e.g. a
                // provider maximum of 1000 gives an axis maximum of 1003.
                xl.setAxisMaximum(dataProvider.getMaxValue() * 1.003F);
                // The axis labels use the same unit as the legend text set just above, so the
                // numbers and the unit shown beside them agree.
                xl.setValueFormatter(new EnergyUnitAxisFormatter(chartSettings));

                mLineChart.setMaxVisibleValueCount(1100);

                // A legend toggle sets skipAnimation, so the redraw happens at once (0 ms) instead
                // of running the 1.5 s animation on both axes.
                if (!skipAnimation) {
                    mLineChart.animateXY(1500, 1500, Easing.EaseInOutQuart);
                } else {
                    mLineChart.animateXY(0, 0, Easing.EaseInOutQuart);
                }

                mLineChart.notifyDataSetChanged();
                updateEnergyText();
                setChartVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.INVISIBLE);
            } catch (OutOfMemoryError e) {
                // Running out of memory while setting or drawing the data is passed to
                // handleMemoryError, so the later steps, such as showing the chart and hiding the
                // progress bar, do not run.
                handleMemoryError(e);
            }
        }
    }

    /**
     * Actualiza el texto de energía total
     */
    private void updateEnergyText() {
        String text = EnergyFormatter.formatEnergy(totalEnergy);

        // Any exception from setText is swallowed, including a NullPointerException when the text
        // view is not bound, so the energy total is simply not shown.
        try {
            mTvEnergyValue.setText(text);
        } catch (Exception e) {
            // No disponible
        }
    }

    /**
     * Actualiza la unidad mostrada en la leyenda izquierda
     */
    private void updateLegendLeftText(ChartSettings chartSettings) {
        // GWH and MWH get their own unit strings, and every other setting, including kWh, falls
        // through to the kW text.
        if (chartSettings.equals(ChartSettings.GWH)) {
            mTvLineChartLegendLeft.setText(R.string.fragment_day_consumption_gw);
        } else if (chartSettings.equals(ChartSettings.MWH)) {
            mTvLineChartLegendLeft.setText(R.string.fragment_day_consumption_mw);
        } else {
            mTvLineChartLegendLeft.setText(R.string.fragment_day_consumption_kw);
        }
    }

    /**
     * Reconstruye la leyenda
     */
    private void rebuildLegend() {
        if (legendView == null) return;

        legendView.removeAllViews();
        // Passing this as the listener means taps on the rebuilt items reach onLegendToggled, and
        // the irradiance flag decides whether an irradiance item is created along with power.
        Deque<LegendItemView> legends =
                LegendFactory.createPowerLegends(getContext(), dataSource.hasIrradianceSamples(), this);
        legends.forEach(this::addLegendView);
    }

    /**
     * Oculta el eje derecho si no hay datos de irradiancia
     */
    private void hideRightAxis() {
        if (mLineChart != null) {
            mLineChart.getAxisRight().setEnabled(false);
        }
    }

    /**
     * Muestra la leyenda del gráfico
     */
    private void showLegend() {
        if (legendView != null) {
            // During a toggle the legend is not rebuilt, so the item the user just tapped keeps
            // its state; it is still made visible.
            if (!skipAnimation) {
                rebuildLegend();
            }
            legendView.setVisibility(VISIBLE);
            // Plant mode keeps its legend on one row, while the inverter legend switches the same
            // flexbox to WRAP.
            legendView.setFlexWrap(FlexWrap.NOWRAP);
        }
    }

    /**
     * Construye la leyenda para el modo por inversores
     */
    private void buildInverterLegend() {
        // The data sets are copied first, so the removal and reversal below leave the chart's own
        // LineData unchanged.
        List<ILineDataSet> lines = new ArrayList<>(mLineChart.getLineData().getDataSets());
        if (legendView == null) return;
        legendView.removeAllViews();

        // The first and last data sets are left out of the inverter legend, and reversing puts the
        // remaining ones in reverse order.
        removeEdgeDataSets(lines);
        Collections.reverse(lines);

        // distinct gives one legend row per colour, and row i takes its label from the data set at
        // the same index.
        List<Integer> colors = (List<Integer>) lines.stream()
                .map(ILineDataSet::getColor)
                .distinct()
                .collect(Collectors.toList());

        for (int i = 0; i < colors.size(); i++) {
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.legend_default_item, null, false);
            ChartLegendVH chartLegendVH = new ChartLegendVH(view);
            chartLegendVH.setLegend(colors.get(i), lines.get(i).getLabel(), false);
            legendView.addView(view);
        }
        legendView.setFlexWrap(FlexWrap.WRAP);
    }

    /**
     * Configura el eje derecho con datos de irradiancia
     */
    private void configureRightAxis() {
        Map<Float, Float> map = dataProvider.getIrradianceValues();
        // Collections.max needs a non-empty map and throws NoSuchElementException otherwise; the
        // axis then gets 10% of headroom, e.g. a peak of 800 gives a maximum of 880.
        Float value = Collections.max(map.values());
        YAxis axis = mLineChart.getAxisRight();
        axis.setAxisMaximum(value * 1.1f);
        axis.setAxisMinimum(0);
        axis.setEnabled(true);
        axis.enableGridDashedLine(10, 10, 10);
        axis.setDrawAxisLine(true);
        axis.setDrawZeroLine(false);
        axis.setDrawLimitLinesBehindData(true);
        axis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // A custom renderer draws the right axis so that it can show the irradiance label text.
        mLineChart.setRendererRightYAxis(
                new LabeledYAxisRenderer(mLineChart, getResources().getString(R.string.irradiance_label)));
    }

    /**
     * Calcula el máximo de la potencia sumada en cada instante
     */
    private float maxDailySum(List<PhotovoltaicChartData> data) {
        // With no data the peak is 0, and that value is what decides the plant power unit in
        // setChartData.
        if (data.isEmpty()) return 0f;

        Map<Float, Float> dateToTotal = new HashMap<>();

        for (PhotovoltaicChartData entry : data) {
            float dateKey = DateUtils.toTimeValue(entry.getDateTime());
            Float pac = entry.getPac();

            // Samples that share a time value are added together, so several inverters reporting
            // at the same moment count as one plant total.
            float accumulatedValue = dateToTotal.containsKey(dateKey)
                    ? dateToTotal.get(dateKey)
                    : 0f;
            accumulatedValue += pac;
            dateToTotal.put(dateKey, accumulatedValue);
        }

        // For example, 3 and 4 at 10:00 and 5 and 1 at 11:00 give totals of 7 and 6, so the result
        // is 7.
        return (float) Collections.max(dateToTotal.values());
    }

    /**
     * Calcula la energía total según el modo de visualización
     */
    private float resolveEnergy(ChartDataSource wrapper, ChartType photovoltaicType) {
        // In per-inverter mode the energy is recomputed by summing every inverter's samples;
        // otherwise the wrapper's own total is used.
        return photovoltaicType == ChartType.PER_INVERTER ?
                sumInverterValues(wrapper.getDataByInverter()) : wrapper.getTotalEnergy();
    }

    /**
     * Muestra el gráfico en modo inversores
     */
    private void setChartDataByInverter(List<ILineDataSet> list) {
        LineData data = new LineData(list);
        // The energy unit is derived again from the stored total, and it is used both for the axis
        // labels and for the tooltip.
        energyUnit = AppUtils.getEnergyUnit(totalEnergy);

        if (list.isEmpty()) {
            showNoDataMessage(R.string.no_chart_data_available);
        } else {
            // Irradiance is only drawn in plant mode, so the right axis is switched off here.
            mLineChart.getAxisRight().setEnabled(false);
            applyChartData(data, energyUnit);

            // The tooltip receives the set of inverter keys and its size, so it can show one value
            // per inverter.
            Set<String> serialNumbers = dataSource.getDataByInverter().keySet();
            List<Map<Float, Float>> entry = dataProvider.getInverterValues(dataSource);
            PhotovoltaicInvertersTooltip markerView =
                    new PhotovoltaicInvertersTooltip(getContext(), serialNumbers.size(), energyUnit, dataProvider);
            markerView.setChartValues(entry);
            markerView.setChartView(mLineChart);
            markerView.setGIds(serialNumbers);
            mLineChart.setMarker(markerView);
            buildInverterLegend();
        }
    }

    /**
     * Muestra el gráfico en modo planta
     */
    private void setChartDataByPlant(List<ILineDataSet> list) {
        LineData data = new LineData(list);
        // Si hay datos de irradiancia, crear el eje correspondiente
        if (dataProvider.hasIrradiance()) {
            configureRightAxis();
        } else {
            hideRightAxis();
        }
        MarkerView photovoltaicDailyChartTooltip =
                new PhotovoltaicDailyChartTooltip(getContext(), dataProvider, plantUnit);
        photovoltaicDailyChartTooltip.setChartView(mLineChart);

        // If anything other than an OutOfMemoryError fails while setting the marker or drawing, it
        // is ignored, and the legend code below still runs.
        try {
            mLineChart.setMarker(photovoltaicDailyChartTooltip);
            applyChartData(data, plantUnit);
        } catch (Exception e) {
            // Ignore if fails
        }

        // The legend ends up visible; showLegend also sets it back to one row after inverter mode
        // has switched it to wrap.
        hideLegend();
        showLegend();
    }

    private void setEnergyValueVisibility(int visibility) {
        mTvEnergyValue.setVisibility(visibility);
    }

    /**
     * Suma los valores de todos los inversores
     */
    private float sumInverterValues(Map<String, List<PhotovoltaicChartData>> values) {
        List<PhotovoltaicChartData> photovoltaicChartData = new ArrayList<>();
        for (List<PhotovoltaicChartData> dataList : values.values()) {
            photovoltaicChartData.addAll(dataList);
        }
        // All inverters' samples are merged into one list, so AppUtils.sumEnergy sees every sample
        // exactly once.
        return AppUtils.sumEnergy(photovoltaicChartData);
    }

    /**
     * Oculta el panel de leyenda
     */
    private void hideLegend() {
        if (legendView != null) {
            legendView.setVisibility(GONE);
        }
    }

    /**
     * Añade un item a la leyenda
     */
    private void addLegendView(LegendItemView view) {
        legendView.addView(view);
    }

    // ===== IMPLEMENTACIÓN DE LegendToggleListener =====

    /**
     * Toggle de series en el gráfico
     */
    @Override
    public void onLegendToggled(int legendId, boolean isActive) {
        // This stays true until showChart has finished drawing, so the redraw does not animate and
        // the legend is not rebuilt.
        skipAnimation = true;

        // Actualizar visibilidad del dataset
        if (legendId == R.color.irradianceColor) {
            // Only the irradiance choice is also saved in ColorUtils, where updateIrradianceColor
            // reads it back; power visibility lives only in dataSource.
            dataSource.setIrradianceVisible(isActive);
            ColorUtils.setEnabled(legendId, isActive);
        } else if (legendId == R.color.powerColor) {
            dataSource.setPowerVisible(isActive);
        }

        clearHighlight();
        // The provider is asked again after the visibility flags on dataSource have changed, so it
        // returns data sets that match the new choice.
        lifecycleHelper.execute(dataProvider, this::reloadAfterToggle);
    }

    private void reloadAfterToggle(List<ILineDataSet> list, Exception ex) {
        // The chart is only drawn when showsNoData returns false for this result.
        if (!showsNoData(list, ex)) {
            showChart(list);
        }
    }

    /**
     * Muestra los datasets según el modo seleccionado
     */
    public void showChart(List<ILineDataSet> list) {
        // Any mode other than PER_INVERTER, including a null mode, takes the plant path.
        if (this.chartMode == ChartType.PER_INVERTER) {
            setChartDataByInverter(list);
        } else {
            setChartDataByPlant(list);
        }
        // Resetting the flag here means the next load after a toggle animates again and rebuilds
        // the legend.
        skipAnimation = false;
    }

    /**
     * Muestra datos cuando se solicita una recarga
     */
    public void reload() {
        // Before setChartData has built a provider, a reload does nothing.
        if (dataProvider != null) {
            skipAnimation = false;
            // A refresh shows power again, as its rebuilt legend does, and restores irradiance from
            // the saved state before reloading.
            dataSource.setPowerVisible(true);
            updateIrradianceColor();
            // resetData runs before execute, so the provider loads again instead of handing back
            // its previous result.
            dataProvider.resetData();
            lifecycleHelper.execute(dataProvider, this::reloadAfterRefresh);
        }
    }

    private void reloadAfterRefresh(List<ILineDataSet> list, Exception ex) {
        if (!showsNoData(list, ex)) {
            showChart(list);
        }
    }

    /**
     * Muestra el gráfico con datos fotovoltaicos
     */
    public void setChartData(ChartDataSource wrapper, ChartType chartType) {
        this.chartMode = chartType;
        this.totalEnergy = resolveEnergy(wrapper, chartType);
        // dataSource has to be assigned before updateIrradianceColor runs, because that method
        // writes to it.
        this.dataSource = wrapper;
        this.energyUnit = AppUtils.getEnergyUnit(totalEnergy);
        // The power unit comes from the highest summed plant power at any moment, not from a
        // single sample.
        this.plantUnit = AppUtils.getPowerUnit(maxDailySum(wrapper.getChartData()));

        // With no samples, no provider is created, so an earlier provider, if there is one, stays
        // in place.
        if (wrapper.getChartData().isEmpty()) {
            showNoDataMessage(R.string.no_chart_data_available);
        } else {
            updateIrradianceColor();
            this.dataProvider = new SunTimes(getContext(), wrapper, plantUnit, chartType);
            lifecycleHelper.execute(dataProvider, this::onDataLoaded);
        }
    }

    private void onDataLoaded(List<ILineDataSet> list, Exception ex) {
        if (!showsNoData(list, ex)) {
            showChart(list);
        }
    }

    /**
     * Restaura la visibilidad guardada de la irradiancia
     */
    public void updateIrradianceColor() {
        // The saved irradiance state is applied only if ColorUtils has an entry for it; otherwise
        // dataSource keeps its current setting.
        if (ColorUtils.contains(R.color.irradianceColor)) {
            dataSource.setIrradianceVisible(ColorUtils.isEnabled(R.color.irradianceColor));
        }
    }

    @OnClick(R.id.tv_energy_value)
    public void clickOnText() {
        // Tapping the energy total removes any highlighted point and its tooltip.
        clearHighlight();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // The energy total is hidden while loading and comes back with the chart through
        // setChartVisibility.
        setEnergyValueVisibility(INVISIBLE);
    }

    @Override
    public void setChartVisibility(int visibility) {
        super.setChartVisibility(visibility);
        setEnergyValueVisibility(visibility);
    }

    @Override
    protected void setLegendVisibility(int visibility) {
        // The legend flexbox is bound as optional and can be null, so every access to it is
        // checked first.
        if (legendView != null) {
            legendView.setVisibility(visibility);
        }
    }

    @Override
    public boolean isChartLoading() {
        return lifecycleHelper.isLoading();
    }
}
