/*
 * Fills the delegate's three @BindView fields from the dialog view and clears them again on
 * unbind.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.charts_helper.datepicker;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;

public class SimpleDatePickerDelegate_ViewBinding implements Unbinder {
  private SimpleDatePickerDelegate target;

  public SimpleDatePickerDelegate_ViewBinding(SimpleDatePickerDelegate target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.mMonthSpinner = Utils.findRequiredViewAsType(source, R.id.dialog_month, "field 'mMonthSpinner'", NumberPicker.class);
    target.mYearSpinner = Utils.findRequiredViewAsType(source, R.id.dialog_year, "field 'mYearSpinner'", NumberPicker.class);
    target.mSelectedDate = Utils.findRequiredViewAsType(source, R.id.selected_date, "field 'mSelectedDate'", TextView.class);
  }

  @Override
  public void unbind() {
    SimpleDatePickerDelegate target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMonthSpinner = null;
    target.mYearSpinner = null;
    target.mSelectedDate = null;
  }
}
