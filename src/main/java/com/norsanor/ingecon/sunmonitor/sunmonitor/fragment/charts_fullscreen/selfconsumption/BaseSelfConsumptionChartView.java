/*
 * Base fragment for self-consumption bar charts; subclasses supply the bar data, the chart mode
 * and whether values are shown as a ratio. updateChart stores a copy of the wrapper, sets the
 * title from the summary's self-consumption ratio and, for non-daily periods, renders either a
 * month-axis yearly chart or a labelled detailed chart. Each render builds the data and creates
 * the tooltip, then configureChart sets units, axes, marker and legends. Toggling a legend
 * re-renders the stored copy with animation suppressed. An OutOfMemoryError during rendering is
 * recorded to Crashlytics and replaced by a message.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts_fullscreen.selfconsumption;

import android.graphics.RectF;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.android.flexbox.FlexboxLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.charts_helper.tooltip.SelfReportTooltip;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SelfConsumptionChartData;

import app.core.ChartMode;
import app.core.ChartDataWrapper;
import app.core.AxisUtils;
import app.core.LegendToggleListener;
import app.core.ColorUtils;
import app.core.EnergyFlow;
import app.core.ChartDataProvider;
import app.core.ChartDataChecker;
import app.core.BarChartDataSource;
import app.core.PowerFormatter;
import app.core.LabelAxisFormatter;
import app.core.DecimalAxisFormatter;
import app.core.MonthAxisFormatter;
import app.core.ChartPeriod;
import app.core.ChartStyler;
import app.core.LegendFactory;

import java.util.List;
import java.util.stream.Collectors;

public abstract class BaseSelfConsumptionChartView extends Fragment implements OnChartValueSelectedListener,
    LegendToggleListener {

  @BindView(R.id.sc_chart_title_txt)
  TextView mTitle;

  @BindView(R.id.sc_chart_graphic)
  BarChart mBarChart;

  @BindView(R.id.sc_chart_graphic_legends)
  FlexboxLayout mLegendsContainer;

  @BindView(R.id.sc_chart_vertical_label)
  TextView mVerticalLabel;

  @BindView(R.id.sc_chart_pbar)
  ProgressBar mPbar;

  private SelfReportTooltip reportTooltip;

  /**
   * Reused for every bar-bounds lookup in onValueSelected, so a selection allocates no new rect.
   */
  private final RectF barBounds = new RectF();

  private Unbinder unbinder;

  /**
   * The fragment's own copy of the last wrapper passed to setChartData; legend toggles change and
   * re-render it.
   */
  protected ChartDataWrapper chartData;
  protected boolean compactLegends = false;
  /**
   * A legend toggle sets this so the next configureChart animates in zero time and leaves axis and
   * legends as they were. The render methods clear it afterwards.
   */
  protected boolean skipAnimation = false;
  /**
   * Captured right after styling in onCreateView so restoreRenderer can put it back.
   */
  protected DataRenderer savedRenderer;

  private void showNoData() {
    setTitle(getString(R.string.no_data));
  }

  /**
   * chartData must already be set. This attaches the fragment as chart listener and takes the
   * yearly path only for the YEARLY period.
   */
  private void renderChartData() {
    if (chartData.getData()
        .isEmpty()) {
      showMessage(R.string.no_chart_data_available);
      return;
    }
    AxisUtils.attachListener(mBarChart, this);
    if (chartData.getPeriod() == ChartPeriod.YEARLY) {
      renderYearlyChart(chartData.getData());
    } else {
      renderDetailedChart(chartData);
    }
  }

  private void renderDetailedChart(ChartDataWrapper wrapper) {
    try {
      if (wrapper.getData()
          .isEmpty()) {
        showMessage(R.string.no_chart_data_available);
        return;
      }
      // The data must be on the chart before getYMaxValue reads it, so applyDailyData runs before
      // configureChart.
      BarChartDataSource dataSource = new BarChartDataSource(wrapper);
      applyDailyData(dataSource);
      boolean applyRatio = shouldShowRatio(dataSource);
      // The tooltip is assigned before configureChart because applyMarker installs reportTooltip.
      reportTooltip = new SelfReportTooltip(getContext(), dataSource, isConsumption(), applyRatio);
      configureChart(AxisUtils.getYMaxValue(mBarChart), new DecimalAxisFormatter(applyRatio), false,
          new LabelAxisFormatter(dataSource.getXAxisLabels()),
          wrapper.getData(), applyRatio);
      // configureChart ends by hiding the vertical label, so making it visible has to come after
      // that call.
      mLegendsContainer.setVisibility(View.VISIBLE);
      mVerticalLabel.setVisibility(View.VISIBLE);
      skipAnimation = false;
    } catch (OutOfMemoryError e) {
      showMemoryError(e);
    }
  }

  private void renderYearlyChart(List<SelfConsumptionChartData> chartData) {
    try {
      if (chartData.isEmpty()) {
        showMessage(R.string.no_chart_data_available);
        return;
      }
      ChartDataProvider provider = new ChartDataProvider();
      applyYearlyData(provider, chartData);
      boolean applyRatio = shouldShowRatio(provider);
      reportTooltip = new SelfReportTooltip(getContext(), provider, isConsumption(), applyRatio);
      configureChart(AxisUtils.getYMaxValue(mBarChart), new DecimalAxisFormatter(applyRatio), true,
          new MonthAxisFormatter(),
          chartData, applyRatio);
      mLegendsContainer.setVisibility(View.VISIBLE);
      mVerticalLabel.setVisibility(View.VISIBLE);
      skipAnimation = false;
    } catch (OutOfMemoryError e) {
      showMemoryError(e);
    }
  }

  private void showMemoryError(OutOfMemoryError e) {
    FirebaseCrashlytics.getInstance()
        .recordException(e);
    mVerticalLabel.setVisibility(View.INVISIBLE);
    showMessage(R.string.chart_render_memory_error_label);
  }

  private boolean isConsumption() {
    return getDataType() == ChartMode.CONSUMPTION;
  }

  private boolean isSupportedType(int type) {
    // Legend types are colour resource ids; only the consumption and PV generation series have
    // their selection stored.
    return type == EnergyFlow.CONSUMPTION.getColorRes() || type == EnergyFlow.PV_GENERATION.getColorRes();
  }

  /**
   * The cast assumes each pair's second element is a SelfConsumptionChartData; any other value
   * throws ClassCastException.
   */
  private static SelfConsumptionChartData extractData(Pair pair) {
    return (SelfConsumptionChartData) pair.second;
  }

  private void setTitle(String ratioText) {
    String text = getString(R.string.fragment_self_consumption_title, ratioText);
    mTitle.setText(text);
  }

  private void showEmptyState() {
    mBarChart.clear();
    showNoData();
    showMessage(R.string.no_chart_data_available);
  }

  private void showMessage(int resId) {
    // The no-data text only shows while the chart has no data, which is why the chart is cleared
    // right after setting it.
    mBarChart.setNoDataText(getString(resId));
    mBarChart.clear();
    mBarChart.setVisibility(View.VISIBLE);
    mLegendsContainer.setVisibility(View.INVISIBLE);
    mVerticalLabel.setVisibility(View.INVISIBLE);
  }

  private void setVerticalLabelUnit(boolean showRatio) {
    // Ratio values use the mwh label resource, plain values the kwh one.
    int resId = showRatio ? R.string.fragment_month_consumption_mwh :
        R.string.fragment_month_consumption_kwh;
    mVerticalLabel.setText(resId);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_sc_chart, container, false);
    unbinder = ButterKnife.bind(this, v);
    ChartStyler.style(getResources(), mBarChart);
    // savedRenderer is read after ChartStyler.style, so restoreRenderer returns to the renderer
    // the styled chart had.
    clearHighlight();
    savedRenderer = mBarChart.getRenderer();
    return v;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
  }

  @Override
  public void onDestroy() {
    // onDestroyView nulls unbinder after unbinding, so this only unbinds when onDestroyView did
    // not do so first; unbinding twice would throw.
    super.onDestroy();
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  protected void restoreRenderer() {
    mBarChart.setRenderer(savedRenderer);
  }

  @OnClick(R.id.sc_chart_layout)
  public void clickChartsContainer() {
    clearHighlight();
  }

  protected void applyDailyData(BarChartDataSource dataSource) {
    BarData data = buildDailyData(dataSource);
    mBarChart.setData(data);
  }

  protected void applyYearlyData(ChartDataProvider provider,
      List<SelfConsumptionChartData> chartData) {
    BarData data = buildYearlyData(provider, chartData);
    mBarChart.setData(data);
  }

  public void setChartData(ChartDataWrapper d) {
    // Stores the result of copy() rather than d itself, so legend toggles change only the
    // fragment's copy.
    chartData = d.copy();
  }

  @Override
  public void onLegendToggled(int type, boolean isSelected) {
    if (isSupportedType(type)) {
      ColorUtils.storeSeriesState(type, isSelected);
    }
    clearHighlight();
    skipAnimation = true;
    // The series flag changes on the stored copy, and the chart is then rebuilt from it. Yearly
    // data is rebuilt from the wrapper's pairs rather than from getData.
    chartData.setSeriesEnabled(type, isSelected);
    if (chartData.getPeriod() == ChartPeriod.YEARLY) {
      List<SelfConsumptionChartData> list = chartData.getDataPairs()
          .stream()
          .map(pair -> extractData(pair))
          .collect(Collectors.toList());
      renderYearlyChart(list);
    } else {
      renderDetailedChart(chartData);
    }
  }

  protected void configureChart(float maxY, IAxisValueFormatter yFormatter,
      boolean yearlyPeriod,
      IAxisValueFormatter xFormatter,
      List<SelfConsumptionChartData> dataList,
      boolean renewableRatio) {
    setVerticalLabelUnit(renewableRatio);
    configureXAxis(yearlyPeriod, xFormatter);
    applyMarker();
    // Example: after a legend toggle skipAnimation is true, so the chart redraws instantly and
    // keeps its previous axis maximum, formatter and legends.
    if (skipAnimation) {
      mBarChart.animateXY(0, 0, Easing.EaseInOutQuart);
    } else {
      configureAxisAndLegends(maxY, yFormatter, dataList, renewableRatio);
    }
    // Callers that render successfully make the label visible again after this returns.
    mVerticalLabel.setVisibility(View.INVISIBLE);
  }

  protected void configureAxisAndLegends(float maxY, IAxisValueFormatter yFormatter,
      List<SelfConsumptionChartData> dataList, boolean renewableRatio) {
    AxisBase yAxis = mBarChart.getAxisLeft();
    yAxis.setAxisMaximum(maxY);
    yAxis.setValueFormatter(yFormatter);
    mBarChart.animateXY(1500, 1500, Easing.EaseInOutQuart);
    LegendFactory.populateLegendsByType(mLegendsContainer, getDataType(), getContext(), this, dataList,
        renewableRatio, compactLegends);
  }

  @Override
  public void onValueSelected(Entry e, Highlight h) {
    if (e == null) {
      return;
    }
    if (mBarChart.getBarData() == null) {
      return;
    }

    // The bar's bounds are written into the shared rect, and the pooled position point is handed
    // back to the pool with recycleInstance.
    final RectF bar = barBounds;
    mBarChart.getBarBounds((BarEntry) e, bar);
    MPPointF position = mBarChart.getPosition(e, YAxis.AxisDependency.LEFT);
    MPPointF.recycleInstance(position);

  }

  @Override
  public void onNothingSelected() {
  }

  public void showLoading() {
    // Before the fragment is attached, getString and the bound views cannot be used, so the call
    // does nothing.
    if (!isAdded()) {
      return;
    }
    showNoData();
    mLegendsContainer.setVisibility(View.INVISIBLE);
    mVerticalLabel.setVisibility(View.INVISIBLE);
    mBarChart.setVisibility(View.INVISIBLE);
    mPbar.setVisibility(View.VISIBLE);
  }

  protected void applyMarker() {
    reportTooltip.setChartView(mBarChart);
    mBarChart.setMarker(reportTooltip);
    // notifyDataSetChanged makes the chart recompute from its current data after the marker is
    // set.
    mBarChart.notifyDataSetChanged();
  }

  protected void configureXAxis(boolean yearlyPeriod, IAxisValueFormatter xFormatter) {
    AxisBase xAxis = mBarChart.getXAxis();
    if (yearlyPeriod) {
      // Other periods keep whatever label count the chart already has.
      xAxis.setLabelCount(5, false);
    }
    xAxis.setValueFormatter(xFormatter);
  }

  public void clearHighlight() {
    if (!isAdded()) {
      return;
    }
    if (mBarChart != null) {
      mBarChart.highlightValue(null);
    }
  }

  public void updateChart(ChartDataWrapper d) {
    // The data is stored before the isAdded() check, so a later render can use it even if this call
    // returns early.
    setChartData(d);
    if (!isAdded()) {
      return;
    }
    // Null or empty data clears the chart and shows the no-data title and message.
    if (d.getData() == null || d.getData()
        .isEmpty()) {
      showEmptyState();
    } else {
      setTitle(PowerFormatter.formatPercentage(d.getSummary()
          .getSelfConsumptionRatio()));
      // Daily data is not rendered here; for it, only the title and the progress bar change.
      if (d.getPeriod() != ChartPeriod.DAILY) {
        renderChartData();
        mBarChart.setVisibility(View.VISIBLE);
      }
    }
    // The progress bar is hidden on every path that gets past the isAdded check.
    mPbar.setVisibility(View.INVISIBLE);
  }

  @Override
  public boolean isLegendToggleEnabled() {
    return true;
  }

  /**
   * Subclass hooks: the result of shouldShowRatio also picks the vertical label unit, the tooltip
   * mode and the y formatter.
   */
  protected abstract boolean shouldShowRatio(ChartDataChecker dataSource);

  protected abstract BarData buildDailyData(BarChartDataSource dataSource);

  protected abstract ChartMode getDataType();

  protected abstract BarData buildYearlyData(ChartDataProvider provider,
      List<SelfConsumptionChartData> chartData);

}
