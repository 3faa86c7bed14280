/*
 * Renders per-inverter photovoltaic energy as a bar chart, with one data set per inverter.
 * renderChart builds the data through an InvertersBarDataBuilder and sums energy across all
 * inverters for the header value. It then picks a display unit from the largest bar and sets up
 * the axes, bar grouping, tooltip and legends on mBarChart. valueUnit and chartDataBuilder are
 * shared state that renderChart assigns and the helpers read, so the helpers only work after
 * renderChart has set them. Selecting a bar highlights every inverter's bar at the same x.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts_fullscreen.photovoltaic;

import android.view.LayoutInflater;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.charts_helper.tooltip.InvertersBarChartTooltip;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PhotovoltaicChartData;
import com.norsanor.ingecon.sunmonitor.sunmonitor.viewholder.ChartLegendVH;

import app.core.AxisUtils;
import app.core.EnergyFormatter;
import app.core.ChartSettings;
import app.core.ChartDataBuilder;
import app.core.ChartDataSource;
import app.core.LabelAxisFormatter;
import app.core.UnitAxisFormatter;
import app.core.InvertersBarDataBuilder;
import app.core.DecimalAxisFormatter;
import app.core.MonthAxisFormatter;
import app.core.ChartPeriod;
import app.core.AppUtils;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InvertersPhotovoltaicBarChart extends BasePhotovoltaicBarChart {

  private ChartSettings valueUnit;

  /**
   * Data must be set on the chart before the axis setup, because the left axis maximum is read
   * from the chart's current data.
   */
  private void applyChartData(ChartDataSource dataSource, BarData data) {
    mBarChart.setData(data);
    mBarChart.setOnChartValueSelectedListener(createHighlightListener(data));
    setupLeftAxis();
    setupXAxis(dataSource.getPeriod());
    // With a single data set there is nothing to group, so the lone bar gets half the slot width.
    if (data.getDataSetCount() >= 2) {
      groupBars(data);
    } else {
      mBarChart.getBarData().setBarWidth(0.5f);
    }
    setupTooltip(dataSource);
  }

  private void updateLegends() {
    View view;
    // Colors are picked by data set index, so inverterColors needs at least as many entries as
    // there are data sets.
    final int[] inverterColors = getResources().getIntArray(R.array.inverterColors);
    final List<IBarDataSet> dataSets = mBarChart.getBarData().getDataSets();
    fbLegends.removeAllViews();
    for (int i = 0; i < dataSets.size(); i++) {
      view = LayoutInflater.from(getContext()).inflate(R.layout.legend_default_item, null, false);
      ChartLegendVH holder = new ChartLegendVH(view);
      holder.setLegend(inverterColors[i], dataSets.get(i).getLabel(), true);
      fbLegends.addView(view);
    }

  }

  private void setupTooltip(ChartDataSource dataSource) {
    Set<String> gIds = dataSource.getInverterData().keySet();
    // The cast holds because renderChart assigns chartDataBuilder from createChartData, which
    // returns an InvertersBarDataBuilder here. An override that returns another builder type would
    // fail at this cast.
    List<Map<String, Float>> values = ((InvertersBarDataBuilder) chartDataBuilder).getInverterValues();
    InvertersBarChartTooltip tooltip = new InvertersBarChartTooltip(getContext(), gIds.size(), valueUnit, dataSource
        .getPeriod());
    tooltip.setChartView(mBarChart);
    tooltip.setData(values);
    tooltip.setGIds(gIds);
    mBarChart.setMarker(tooltip);
  }

  private void setupXAxis(ChartPeriod period) {
    AxisBase xAxis = mBarChart.getXAxis();
    if (ChartPeriod.YEARLY == period) {
      xAxis.setLabelCount(5, false);
      xAxis.setValueFormatter(new MonthAxisFormatter());
    } else {
      xAxis.setLabelCount(15, false);
      xAxis.setValueFormatter(new LabelAxisFormatter(chartDataBuilder.getXAxisLabels()));
    }
  }

  private void setupLeftAxis() {
    AxisBase leftAxis = mBarChart.getAxisLeft();
    leftAxis.setAxisMaximum(DecimalAxisFormatter.inflate(AxisUtils.getYMaxValue(mBarChart)));
    leftAxis.setValueFormatter(new UnitAxisFormatter(valueUnit));
  }

  private float sumRenewableEnergy(Collection<List<PhotovoltaicChartData>> chartData) {
    float sum = 0;
    for (final List<PhotovoltaicChartData> data : chartData) {
      sum += chartDataBuilder.sumEnergy(data);
    }
    return sum;
  }

  // Highlights the bars of every data set at the selected x position.
  private OnChartValueSelectedListener createHighlightListener(final BarData data) {
    return new OnChartValueSelectedListener() {
      @Override
      public void onValueSelected(Entry e, Highlight h) {
        if (e == null) return;
        if (mBarChart.getBarData() == null) return;
        // Rounding snaps the touch to an integer x slot, so each data set's bar in that slot is
        // highlighted; the touched entry's y is reused for all of them.
        final int roundedX = Math.round(e.getX());
        final Highlight[] highs = new Highlight[data.getDataSetCount()];
        for (int i = 0; i < data.getDataSetCount(); i++) {
          highs[i] = new Highlight(roundedX, e.getY(), i);
        }
        mBarChart.highlightValues(highs);
      }

      @Override
      public void onNothingSelected() {
      }
    };
  }

  private void groupBars(BarData data) {
    // Example: with 2 data sets each bar is 0.4 wide. A group spans 2 × (0.4 + 0) + 0.2 = 1.0,
    // starting at -0.5, so group k is centred on x = k.
    data.setBarWidth(0.8f / data.getDataSetCount());
    mBarChart.groupBars(-0.5f, 0.2f, 0.0f);
  }

  private void showRenewableEnergy(float sum) {
    setLegendUnit(valueUnit);
    String formatEnergy = EnergyFormatter.formatEnergy(sum);
    mRenewableEnergyValue.setText(formatEnergy);
    mRenewableEnergyValue.setVisibility(View.VISIBLE);
  }

  @Override
  protected void renderChart(ChartDataSource chartDataSource) {
    chartDataBuilder = createChartData(chartDataSource);
    BarData data = chartDataBuilder.build();
    // The builder is assigned before this check, so chartDataBuilder is replaced even when nothing
    // is drawn.
    if (!chartDataSource.hasData()) {
      showNoChartData();
      return;
    }
    float sumRenewableEnergy = sumRenewableEnergy(chartDataSource.getInverterData()
        .values());
    // valueUnit must be set before showRenewableEnergy and applyChartData, because both read it.
    valueUnit = AppUtils.getUnitFor(data.getYMax());
    showRenewableEnergy(sumRenewableEnergy);
    applyChartData(chartDataSource, data);
    mBarChart.animateXY(1500, 1500);
    mBarChart.notifyDataSetChanged();
    updateLegends();
  }

  protected ChartDataBuilder createChartData(ChartDataSource chartDataSource) {
    return new InvertersBarDataBuilder(chartDataSource);
  }

}
