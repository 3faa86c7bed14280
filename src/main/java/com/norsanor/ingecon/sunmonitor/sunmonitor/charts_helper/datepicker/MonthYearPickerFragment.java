/*
 * Wraps MonthYearPickerDialog in a DialogFragment. The factories store year and month in the
 * arguments bundle, and onCreateDialog reads them back, builds the dialog with the current
 * listener and caps it at the present time.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.charts_helper.datepicker;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class MonthYearPickerFragment extends DialogFragment{
  private MonthYearPickerDialog.OnDateSetListener listener;

  public static MonthYearPickerFragment newInstanceForYear(int year) {
    // Month -1 makes the delegate hide the month spinner.
    return newInstance(year, -1);
  }

  public static MonthYearPickerFragment newInstance(int year, int month) {
    MonthYearPickerFragment newFragment = new MonthYearPickerFragment();

    Bundle args = new Bundle();
    args.putInt("month", month);
    args.putInt("year", year);
    newFragment.setArguments(args);

    return newFragment;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Bundle bundle = getArguments();
    // Without arguments the dialog starts at year 0, January, which the delegate clamps up to its
    // minimum.
    int year = 0, month = 0;

    if(bundle != null) {
      year = bundle.getInt("year");
      month = bundle.getInt("month");
    }

    // The listener is read only here, so setOnDateSetListener must run before the dialog is
    // created.
    MonthYearPickerDialog dialog =  new MonthYearPickerDialog(getActivity(), listener, year, month);
    dialog.setMaxDate(Calendar.getInstance());
    return dialog;
  }

  public void setOnDateSetListener(MonthYearPickerDialog.OnDateSetListener listener) {
    this.listener = listener;
  }
}
