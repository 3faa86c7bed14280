/*
 * Renders the whole plant's photovoltaic energy as one bar series. renderChart builds the data
 * with a PhotovoltaicBarDataBuilder, shows the summed energy and chooses valueUnit from the
 * tallest bar. It then sets up the axes and a tooltip chosen by period. valueUnit and
 * chartDataBuilder are assigned in renderChart before the helpers that read them run.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts_fullscreen.photovoltaic;

import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.norsanor.ingecon.sunmonitor.sunmonitor.charts_helper.tooltip.DateOffsetTooltip;
import com.norsanor.ingecon.sunmonitor.sunmonitor.charts_helper.tooltip.LabelledTooltip;

import app.core.AxisUtils;
import app.core.EnergyFormatter;
import app.core.ChartSettings;
import app.core.ChartDataBuilder;
import app.core.ChartDataSource;
import app.core.LabelAxisFormatter;
import app.core.DateUtils;
import app.core.UnitAxisFormatter;
import app.core.DecimalAxisFormatter;
import app.core.PhotovoltaicBarDataBuilder;
import app.core.MonthAxisFormatter;
import app.core.ChartPeriod;
import app.core.AppUtils;

import java.util.Calendar;

public class PlantPhotovoltaicBarChart extends BasePhotovoltaicBarChart {

  private ChartSettings valueUnit;

  private void applyChartData(ChartDataSource chartDataSource, BarData data) {
    mBarChart.setData(data);
    setupLeftAxis();
    ChartPeriod period = chartDataSource.getPeriod();
    setupXAxis(period);
    setupMarker(period, chartDataSource.getDate());
  }

  /**
   * Yearly bars are labelled by month name; other periods use a tooltip built from the selected
   * date.
   */
  private void setupMarker(ChartPeriod period, Calendar selectedDate) {
    MarkerView marker;
    if (ChartPeriod.YEARLY == period) {
      String[] months = DateUtils.getMonthNames();
      marker = new LabelledTooltip(getContext(), months, valueUnit);
    } else {
      marker = new DateOffsetTooltip(getContext(), selectedDate, valueUnit);
    }
    marker.setChartView(mBarChart);
    mBarChart.setMarker(marker);
  }

  /**
   * Daily charts get the builder's labels with 5 label positions, monthly charts the same labels
   * with 15, and yearly charts the month formatter with 5. The label formatter is built even when
   * the yearly branch replaces it.
   */
  private void setupXAxis(ChartPeriod period) {
    AxisBase xAxis = mBarChart.getXAxis();
    IAxisValueFormatter formatter = new LabelAxisFormatter(chartDataBuilder.getXAxisLabels());
    int count = 5;
    if (ChartPeriod.YEARLY == period) {
      formatter = new MonthAxisFormatter();
    } else if (ChartPeriod.MONTHLY == period) {
      count = 15;
    }
    xAxis.setLabelCount(count, false);
    xAxis.setValueFormatter(formatter);
  }

  private void setupLeftAxis() {
    AxisBase leftAxis = mBarChart.getAxisLeft();
    leftAxis.setAxisMaximum(DecimalAxisFormatter.inflate(AxisUtils.getYMaxValue(mBarChart)));
    leftAxis.setValueFormatter(new UnitAxisFormatter(valueUnit));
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
    // The builder is created and built before this check, so chartDataBuilder is replaced even
    // when the no-data message is shown.
    if (chartDataSource.getData()
        .isEmpty()) {
      showNoChartData();
      return;
    }
    float sumRenewableEnergy = chartDataBuilder.sumEnergy(chartDataSource.getData());
    // The unit comes from the largest bar and must be set before showRenewableEnergy and
    // applyChartData read it.
    valueUnit = AppUtils.getUnitFor(data.getYMax());
    showRenewableEnergy(sumRenewableEnergy);
    applyChartData(chartDataSource, data);
    mBarChart.animateXY(1500, 1500);
    mBarChart.notifyDataSetChanged();
  }

  protected ChartDataBuilder createChartData(ChartDataSource chartDataSource) {
    return new PhotovoltaicBarDataBuilder(getContext(), chartDataSource);
  }

}
