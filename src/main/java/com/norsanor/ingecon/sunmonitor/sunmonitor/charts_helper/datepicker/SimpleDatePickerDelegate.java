package com.norsanor.ingecon.sunmonitor.sunmonitor.charts_helper.datepicker;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsanor.ingecon.sunmonitor.R;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Drives a month and a year NumberPicker and keeps the selected month within [minCalendar,
 * maxCalendar]. A month of -1 switches to year-only mode.
 */
public class SimpleDatePickerDelegate implements NumberPicker.OnValueChangeListener {
  @BindView(R.id.dialog_month) NumberPicker mMonthSpinner;
  @BindView(R.id.dialog_year) NumberPicker mYearSpinner;
  @BindView(R.id.selected_date) TextView mSelectedDate;

  private Calendar maxCalendar;
  private Calendar minCalendar;
  private Calendar selectedCalendar;
  private Calendar fullRangeCalendar;

  private String[] shortMonths;
  private String[] fullMonths;

  private boolean hasMonth;

  public SimpleDatePickerDelegate(View dialogView, int year, int month) {
    ButterKnife.bind(this, dialogView);

    initYearMonth(year, month);
  }

  /**
   * @param value Word
   * @return First letter uppercase
   */
  private String capitalize(String value) {
    // The value must be non-empty, because charAt(0) throws on an empty string.
    return Character.toUpperCase(value.charAt(0)) + value.substring(1);
  }

  /**
   * Sets all letters to upper case
   * @param months month names
   * @return the same array, upper-cased
   */
  private String[] toUpperCaseAll(String[] months) {
    // Only indexes 0–11 are upper-cased. The array may hold more entries, but the month spinner
    // shows only twelve.
    for(int i = 0 ; i <= 11 ; i++) {
      months[i] = months[i].toUpperCase();
    }
    return months;
  }

  /**
   * Pulls the selection back inside [minCalendar, maxCalendar] when it falls outside either bound.
   */
  private void clampSelected() {
    if (selectedCalendar.before(minCalendar)) {
      selectedCalendar.setTime(minCalendar.getTime());
    } else if (selectedCalendar.after(maxCalendar)) {
      selectedCalendar.setTime(maxCalendar.getTime());
    }
  }

  private String[] loadShortMonths() {
    String[] months = new DateFormatSymbols().getShortMonths();
    months = toUpperCaseAll(months);
    return months;
  }

  private void initialize() {
    minCalendar = Calendar.getInstance();
    maxCalendar = Calendar.getInstance();
    selectedCalendar = Calendar.getInstance();

    shortMonths = loadShortMonths();
    fullMonths = new DateFormatSymbols().getMonths();

    // The spinners are configured before setMinDate/setMaxDate, because both call updateViews,
    // which reads them.
    mMonthSpinner.setMinValue(0);
    mMonthSpinner.setMaxValue(11);
    mMonthSpinner.setDisplayedValues(shortMonths);
    mMonthSpinner.setOnValueChangedListener(this);

    mYearSpinner.setOnValueChangedListener(this);

    // Until the caller narrows it, the selectable range defaults to 1 January 1900 through 31
    // December 2100. fullRangeCalendar must exist before setMinDate, which reads it.
    fullRangeCalendar = new GregorianCalendar(1900, 0, 1);
    setMinDate(fullRangeCalendar);

    fullRangeCalendar.set(2100,11,31);
    setMaxDate(fullRangeCalendar);
  }

  /**
   * Move the calendar on the year-month set on spinners
   *
   * @param first previous month
   * @param last next month
   */
  private void shiftMonth(int first, int last) {
    // When the wheel wraps from December to January, the selection moves one month forward into
    // the next year, not eleven months back. Wrapping from January to December moves it one month
    // back.
    if (first == 11 && last == 0) {
      fullRangeCalendar.add(Calendar.MONTH, 1);
    } else if (first == 0 && last == 11) {
      fullRangeCalendar.add(Calendar.MONTH, -1);
    } else {
      fullRangeCalendar.add(Calendar.MONTH, last - first);
    }
  }

  private void setSelectedYearMonth(int year, int month) {
    // A month of -1 marks year-only mode, and the calendar then uses January.
    if (month == -1) {
      month = 0;
    }

    // The day is reset to 1 before the month changes so that a lenient Calendar cannot overflow.
    // Without it, 31 January moved to February would roll into March.
    selectedCalendar.set(Calendar.DAY_OF_MONTH, 1);
    selectedCalendar.set(Calendar.YEAR, year);
    selectedCalendar.set(Calendar.MONTH, month);
    clampSelected();
  }

  /**
   * Set the fullRangeCalendar for the minimum date
   *
   * @param minDate The new min date
   */
  private void setMinDate(Calendar minDate) {
    boolean sameYear = fullRangeCalendar.get(Calendar.YEAR) == minDate.get(Calendar.YEAR);
    boolean diffDay = fullRangeCalendar.get(Calendar.DAY_OF_YEAR) != minDate.get(Calendar.DAY_OF_YEAR);
    fullRangeCalendar.setTime(minDate.getTime());
    if ((sameYear && diffDay)) {
      return;
    }

    minCalendar.setTime(minDate.getTime());
    if (selectedCalendar.before(minCalendar)) {
      selectedCalendar.setTime(minCalendar.getTime());
    }

    updateViews();
  }

  /**
   * Form the month spinner
   */
  private void updateMonthSpinner() {
    // The labels are cleared first so the old array never has to cover the new min/max range.
    mMonthSpinner.setDisplayedValues(null);

    int min, max;
    boolean wrap;

    //If the selectedCalendar match with the minCalendar
    //get first month and get the last month for the actualYear
    if(selectedCalendar.equals(minCalendar)) {
      min = selectedCalendar.get(Calendar.MONTH);
      max = selectedCalendar.getActualMaximum(Calendar.MONTH);
    //Else
    //get the first month for the actualYear and get the last month on maxCalendar
    } else if(selectedCalendar.equals(maxCalendar)){
      min = selectedCalendar.getActualMinimum(Calendar.MONTH);
      max = selectedCalendar.get(Calendar.MONTH);
    //The rest of cases January - December
    } else {
      min = 0;
      max = 11;
    }

    // Wrapping is turned off at a bound so the wheel cannot roll past it.
    wrap = !selectedCalendar.equals(minCalendar) && !selectedCalendar.equals(maxCalendar);

    mMonthSpinner.setMinValue(min);
    mMonthSpinner.setMaxValue(max);
    mMonthSpinner.setWrapSelectorWheel(wrap);
    // The labels are a slice of shortMonths matching min..max. For example, min 2 and max 11 give
    // 10 labels.
    String[] arrMonths = Arrays.copyOfRange(shortMonths, min, max + 1);
    mMonthSpinner.setDisplayedValues(arrMonths);
  }

  /**
   * Form the year spinner
   */
  private void updateYearSpinner() {
    mYearSpinner.setMinValue(minCalendar.get(Calendar.YEAR));
    mYearSpinner.setMaxValue(maxCalendar.get(Calendar.YEAR));
    mYearSpinner.setWrapSelectorWheel(false);
  }

  private void applyYearMonth(int year, int month) {
    // A month of -1 hides the month spinner, and the text then shows only the year.
    hasMonth = (month != -1);

    if(mMonthSpinner != null) {
      mMonthSpinner.setVisibility(hasMonth ? View.VISIBLE : View.GONE);
    }
    setSelectedYearMonth(year, month);
    updateViews();
  }

  /**
   * Variable updating
   */
  private void updateViews() {
    updateMonthSpinner();
    updateYearSpinner();

    int year = selectedCalendar.get(Calendar.YEAR);
    int month = selectedCalendar.get(Calendar.MONTH);

    // The values are set after both ranges are updated, so they fall inside the new limits.
    mYearSpinner.setValue(year);
    mMonthSpinner.setValue(month);

    if(hasMonth) {
      // The month must be 0–11 to index fullMonths.
      String fullMonth = capitalize(fullMonths[month]);
      mSelectedDate.setText((String.format(Locale.getDefault(),"%s, %d", fullMonth, year)));
    } else {
      mSelectedDate.setText((String.valueOf(year)));
    }
  }

  /**
   * Get the selected month
   *
   * @return the selected month
   */
  public int getMonth() {
    return selectedCalendar.get(Calendar.MONTH);
  }

  /**
   * False in year-only mode, where the month spinner is hidden.
   */
  boolean hasMonth() {
    return hasMonth;
  }

  /**
   * Get the year
   *
   * @return The selected year
   */
  public int getYear() {
    return selectedCalendar.get(Calendar.YEAR);
  }

  /**
   * Permits init the maximum view date, set the initial maxDate and change
   *
   * @param maxDate New max date
   */
  void setMaxDate(Calendar maxDate) {
    boolean sameYear = fullRangeCalendar.get(Calendar.YEAR) == maxCalendar.get(Calendar.YEAR);
    boolean diffDay = fullRangeCalendar.get(Calendar.DAY_OF_YEAR) != maxCalendar.get(Calendar.DAY_OF_YEAR);
    fullRangeCalendar.setTime(maxDate.getTime());
    if ((sameYear && diffDay)) {
      return;
    }
    // Moves the upper bound, pulls the selection down if it is now later, then refreshes the
    // spinners.
    maxCalendar.setTime(maxDate.getTime());

    if (selectedCalendar.after(maxCalendar)) {
      selectedCalendar.setTime(maxCalendar.getTime());
    }

    updateViews();
  }

  /**
   * Initialize with a year and month
   *
   * @param year The default year
   * @param month The default month
   */
  public void initYearMonth(int year, int month) {
    // Rebuilds the calendars, labels and default range from scratch before applying the year and
    // month.
    initialize();
    applyYearMonth(year, month);
  }

  /**
   * Spinner callback
   *
   * @param picker reference to the NumberPicker that emitted the event
   * @param oldVal The previous value
   * @param newVal The new value
   */
  @Override
  public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
    // fullRangeCalendar is reused as scratch space, starting from the current selection.
    fullRangeCalendar.setTime(selectedCalendar.getTime());
    if (picker == mMonthSpinner) {
      shiftMonth(oldVal, newVal);
    } else if (picker == mYearSpinner) {
      // A year change keeps the current month. The result is clamped to the bounds in
      // setSelectedYearMonth.
      fullRangeCalendar.set(Calendar.YEAR, newVal);
    }

    setSelectedYearMonth(fullRangeCalendar.get(Calendar.YEAR),
        fullRangeCalendar.get(Calendar.MONTH));
    updateViews();
  }
}
