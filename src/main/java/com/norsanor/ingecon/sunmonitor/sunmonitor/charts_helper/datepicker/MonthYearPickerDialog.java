/*
 * Shows a dialog where the user picks a month and year, or a year alone, with OK and Cancel
 * buttons, then reports the choice to a listener. The inflated view is handed to
 * SimpleDatePickerDelegate, which owns the spinners and the selected value, while the dialog
 * forwards button clicks and state saving to it. A max date given through setMaxDate is also kept
 * here, because restoring state rebuilds the delegate's range and the bound must then be applied
 * again.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.charts_helper.datepicker;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.norsanor.ingecon.sunmonitor.R;

import java.util.Calendar;

/**
 * Month & year picker Dialog.
 */
public class MonthYearPickerDialog extends AlertDialog implements DialogInterface.OnClickListener {
  private final OnDateSetListener listener;
  private final SimpleDatePickerDelegate delegate;
  /**
   * Null until setMaxDate runs; kept so onRestoreInstanceState can reapply the bound.
   */
  private Calendar maxDate;

  /**
   * Constructor
   *
   * @param context The Activity context
   * @param listener Date listener to tell the dateSet
   * @param year Default year
   * @param month Default month
   */
  @SuppressLint("InflateParams")
  MonthYearPickerDialog(Context context, OnDateSetListener listener, int year, int month) {
    super(context, R.style.DialogTheme);

    this.listener = listener;

    // getContext() returns the context wrapped with R.style.DialogTheme by super, so the inflated
    // views and button labels use that theme.
    final Context themeContext = getContext();
    final View view = LayoutInflater.from(themeContext).inflate(R.layout.month_year_picker, null);
    setView(view);
    setButton(BUTTON_POSITIVE, themeContext.getString(android.R.string.ok), this);
    setButton(BUTTON_NEGATIVE, themeContext.getString(android.R.string.cancel), this);

    // The delegate binds to the inflated view, so it can only be built after inflation.
    delegate = new SimpleDatePickerDelegate(view, year, month);
  }

  void setMaxDate(Calendar date) {
    maxDate = date;
    delegate.setMaxDate(date);
  }

  /** {@inheritDoc} */
  @Override
  public void onClick(DialogInterface dialog, int which) {
    switch (which) {
      case BUTTON_NEGATIVE:
        cancel();
        break;

      case BUTTON_POSITIVE:
        if (listener != null) {
          // In year-only mode the listener still gets a month from 0 to 11, because the delegate
          // turns -1 into January before clamping.
          listener.onDateSet(delegate.getYear(), delegate.getMonth());
        }
        break;

      default:
        cancel();
        break;
    }
  }

  @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    final int year = savedInstanceState.getInt("year");
    final int month = savedInstanceState.getInt("month");
    // initYearMonth resets the range to the delegate's defaults, so the stored max date is applied
    // again afterwards; a saved month of -1 brings back year-only mode.
    delegate.initYearMonth(year, month);
    if (maxDate != null) {
      delegate.setMaxDate(maxDate);
    }
  }

  @Override
    public Bundle onSaveInstanceState() {
    final Bundle state = super.onSaveInstanceState();
    // These keys must match the ones read in onRestoreInstanceState. Year-only mode saves month -1.
    state.putInt("year", delegate.getYear());
    state.putInt("month", delegate.hasMonth() ? delegate.getMonth() : -1);
    return state;
  }

  /**
   * Return the date selected
   */
  public interface OnDateSetListener {
    void onDateSet(int year, int month);
  }
}
