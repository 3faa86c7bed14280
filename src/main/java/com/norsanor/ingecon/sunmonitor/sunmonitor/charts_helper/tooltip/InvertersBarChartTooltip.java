/*
 * Chart marker for inverter bars. When a bar of the first data set is highlighted, it shows one
 * value per inverter series for that bar's timestamp, plus a date label. The entry's data holds
 * the timestamp string, which is looked up in each map of the list given to setData. Highlights on
 * other data sets neither refresh nor draw the marker. Yearly charts label the bar with a month
 * name, other periods with a date formatted by the tooltip_date pattern.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.charts_helper.tooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import butterknife.BindView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.norsanor.ingecon.sunmonitor.NorsanorApp;
import com.norsanor.ingecon.sunmonitor.R;

import app.core.ChartPeriod;
import app.core.ChartSettings;
import app.core.DateUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class InvertersBarChartTooltip extends PhotovoltaicInvertersTooltip  {
  @BindView(R.id.first_square_inside)
  View firstInsideView;
  @BindView(R.id.second_square_inside)
  View secondInsideView;
  @BindView(R.id.third_square_inside)
  View thirdInsideView;
  @BindView(R.id.fourth_square_inside)
  View fourthInsideView;
  @BindView(R.id.fifth_square_inside)
  View fifthInsideView;
  @BindView(R.id.sixth_square_inside)
  View sixthInsideView;
  @BindView(R.id.seventh_square_inside)
  View seventhInsideView;
  @BindView(R.id.eighth_square_inside)
  View eighthInsideView;
  @BindView(R.id.ninth_square_inside)
  View ninthInsideView;
  @BindView(R.id.tenth_square_inside)
  View tenthInsideView;

  private final String[] monthNames;
  private final String dateFormat;
  private final ChartPeriod period;

  /**
   * Data-set index of the latest highlight; draw reads it, so refreshContent must run first.
   */
  private float highlightIndex;
  private List<Map<String, Float>> data;

  public InvertersBarChartTooltip(Context context, int layoutId,
      ChartSettings chartSettings, ChartPeriod period) {
    super(context, layoutId, chartSettings);
    this.period = period;
    dateFormat = NorsanorApp.getAppContext().getString(R.string.tooltip_date);
    monthNames = DateUtils.getMonthNames();
    // Reads the bound square fields, so they must already hold views when the constructor runs;
    // each one is hidden.
    hideInsideSquares();
  }

  private void hideInsideSquares() {
     //Initialize array of views
    View[] views = {
      firstInsideView,
      secondInsideView,
      thirdInsideView,
      fourthInsideView,
      fifthInsideView,
      sixthInsideView,
      seventhInsideView,
      eighthInsideView,
      ninthInsideView,
      tenthInsideView
    };

    //Iterate and hide
    for(View view: views) {
      view.setVisibility(View.GONE);
    }
  }

  private void updateTimestamp(String timestamp) {
    Calendar calendar = DateUtils.parseDate(timestamp);
    String date;

    if(period == ChartPeriod.YEARLY) {
      // Calendar.MONTH is zero-based, so a March timestamp gives 2 and picks monthNames[2].
      int monthIndex = calendar.get(Calendar.MONTH);
      date = monthNames[monthIndex];
    } else {
      date = DateUtils.formatDate(calendar, dateFormat);
    }

    tvInverterTimestamp.setText(date);
  }

  private void showDataAt(String timestamp) {
    float value;

    // index is the series position in data and also selects the row that setValueText fills; every
    // map must hold the timestamp, or floatValue() is called on a null lookup and throws.
    for(int index = 0 ; index < data.size(); index++) {
      Float dataValue = data.get(index).get(timestamp).floatValue();
      value = dataValue;
      setValueText(index, value, true);
      setGIdText(index);
    }
    updateTimestamp(timestamp);
  }

  @Override
  public void draw(Canvas c, float posX, float posY) {
    //Only draw when the first series is highlighted
    if(highlightIndex == 0) {
        super.draw(c, posX, posY);
    }
  }

  @Override
  public void refreshContent(Entry entry, Highlight highlight) {
    this.highlightIndex = highlight.getDataSetIndex();
    if(highlightIndex == 0) {
      // The cast requires each entry's data to be a String timestamp.
      String timestamp = (String) entry.getData();
      showDataAt(timestamp);
      super.refreshContent(entry, highlight);
    }
  }

  /**
   * Must be set before any highlight on the first data set, since showDataAt reads it.
   */
  public void setData(List<Map<String, Float>> data) {
    this.data = data;
  }
}
