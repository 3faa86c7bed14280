/*
 * Provides the shared date navigation for chart screens: it reads a plant id and a serialized
 * DateReportManager from the fragment arguments, binds the date label and two arrow images, and
 * moves the manager's date with the arrows, a day picker or a month/year picker. Every date change
 * follows the same path: it updates the manager, has the subclass reset its period and request
 * data through the abstract hooks, clears any chart highlight, then redraws the arrows and label
 * from the manager. The manager is state shared by all handlers, so it must be in the arguments
 * before any click arrives.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.charts_helper.datepicker.MonthYearPickerDialog;
import com.norsanor.ingecon.sunmonitor.sunmonitor.charts_helper.datepicker.MonthYearPickerFragment;
import com.norsanor.ingecon.sunmonitor.sunmonitor.exception.CalendarReportException;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import app.core.BaseMvpFragment;
import app.core.DateReportManager;
import app.core.DebouncingClickListener;
import app.core.Lifecycle;
import app.core.Presenter;
import app.core.ReportTotal;
import app.core.TouchListener;

import java.util.Calendar;

/**
 * Implements both picker callbacks. The month/year one is handled here, and the day picker's
 * onDateSet(DatePickerDialog, ...) is left to subclasses.
 */
public abstract class BaseChartFragment<P extends Presenter> extends BaseMvpFragment<P> implements Lifecycle, TouchListener, DatePickerDialog.OnDateSetListener, MonthYearPickerDialog.OnDateSetListener {

    /**
     * Read from the "plantId" argument. It stays 0 when the fragment has no arguments.
     */
    protected int plantId;
    /**
     * Holds the selected report period. Every navigation handler reads it, so it is null and those
     * handlers fail if the fragment was created without arguments.
     */
    protected DateReportManager dateManager;
    private Unbinder unbinder;

    @BindView(R.id.tv_selected_date) protected TextView mTvDate;
    @BindView(R.id.img_calendar_arrow_left) protected ImageView mImvArrowLeft;
    @BindView(R.id.img_calendar_arrow_right) protected ImageView mImvArrowRight;

    /**
     * Assigned by showDatePicker each time the weekly picker is opened.
     */
    protected DatePickerDialog datePickerDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(getLayoutId(), container, false);
        // Views are bound before the arguments are read, so a subclass that calls
        // super.onCreateView first can use both the bound views and the date state after it
        // returns.
        unbinder = ButterKnife.bind(this, view);
        Bundle args = getArguments();
        if (args != null) {
            plantId = args.getInt("plantId");
            dateManager = (DateReportManager) args.getSerializable("dateReportManager");
        }
        return view;
    }

    public abstract int getLayoutId();

    protected abstract String getFragmentTag();

    protected abstract void refreshDataSource();

    protected abstract void showProgress();

    protected abstract void loadChartData();

    protected abstract void clearHighlight();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is only assigned in onCreateView, so this guards a call made before the view was built.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Asks the presenter to start again, but only if the fragment still reports ready.
        start();
    }

    @Override
    public void onDateSet(int year, int monthOfYear) {
        int currentYear = dateManager.getCalendar().get(Calendar.YEAR);
        int currentMonth = dateManager.getCalendar().get(Calendar.MONTH);
        // Yearly reports are always anchored on December.
        int monthOfYearResult = (dateManager instanceof ReportTotal) ? 11 : monthOfYear;

        // Nothing reloads when the picked month and year equal the current ones. For example, a
        // current date in March 2023 with a pick of (2023, 2) changes nothing, because months are
        // 0-based.
        if (currentMonth != monthOfYearResult  || currentYear != year){
            Calendar newDate = Calendar.getInstance();
            // Setting day 1 stops a month shorter than today's day number from rolling over, for
            // example picking February while today is the 31st. For a ReportTotal manager, picking
            // 2022 gives 1 December 2022, with the time of day taken from now.
            newDate.set(Calendar.DAY_OF_MONTH, 1);
            newDate.set(Calendar.MONTH, monthOfYearResult);
            newDate.set(Calendar.YEAR, year);

            // If the manager rejects the date, every later step is skipped and the old label and
            // arrows stay.
            try {
                dateManager.setDate(newDate);
                refreshDataSource();
                clearHighlight();
                loadChartData();
                showProgress();
                updateArrowVisibility();
                mTvDate.setText(dateManager.getDateLabel());

            } catch (CalendarReportException e) {
                Log.e("CalendarReportException", String.valueOf(e.getMessage()));
            }
        }
    }

    /**
     * Opens the day picker when the manager is weekly and the month/year picker otherwise. Both
     * report back to this fragment through its onDateSet methods.
     */
    public DebouncingClickListener createDateClickListener() {
        return new DebouncingClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                clearHighlight();
                int currentMonth = dateManager.getCalendar().get(Calendar.MONTH);
                int currentYear = dateManager.getCalendar().get(Calendar.YEAR);

                if (dateManager.isWeekly()) {
                    datePickerDialog = null;
                    showDatePicker(dateManager.getCalendar(), BaseChartFragment.this);
                    // When getActivity() returns null the dialog is built but not shown.
                    if(getActivity() != null) {
                        // The dialog is shown on the parent fragment manager under the subclass's
                        // tag.
                        datePickerDialog.show(getParentFragmentManager(), getFragmentTag());
                    }
                } else {
                    MonthYearPickerFragment mpYearPickerFragment = MonthYearPickerFragment.newInstance(
                            currentYear, currentMonth);
                    mpYearPickerFragment.setOnDateSetListener(BaseChartFragment.this);
                    // The month/year picker is shown on the child fragment manager without a tag.
                    mpYearPickerFragment.show(getChildFragmentManager(), null);
                }
            }
        };
    }

    /**
     * Only builds the dialog and stores it in datePickerDialog, opened at the calendar's day. The
     * caller must show it.
     */
    protected void showDatePicker(Calendar cal, DatePickerDialog.OnDateSetListener callback) {
        int year = cal.get(Calendar.YEAR);
        int monthOfYear = cal.get(Calendar.MONTH);
        int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = DatePickerDialog.newInstance(callback, year, monthOfYear, dayOfMonth);
        // The picker is limited to the manager's earliest date and the current moment.
        datePickerDialog.setMinDate(dateManager.getMinDate());
        datePickerDialog.setMaxDate(java.util.Calendar.getInstance());
    }


    /**
     * Uses GONE rather than INVISIBLE, so an arrow at either end of the range also gives up its
     * layout space.
     */
    protected void updateArrowVisibility() {
        if (dateManager.hasPrevious()) {
            mImvArrowLeft.setVisibility(View.VISIBLE);
        } else {
            mImvArrowLeft.setVisibility(View.GONE);
        }

        if (dateManager.hasNext()) {
            mImvArrowRight.setVisibility(View.VISIBLE);
        } else {
            mImvArrowRight.setVisibility(View.GONE);
        }
    }

    /**
     * Steps the manager back one period and reloads. The arrow update sits outside the try, so the
     * arrows refresh even when the manager throws.
     */
    @OnClick(R.id.img_calendar_arrow_left)
    public void btnArrowLeftClick() {
        try {
            dateManager.previous();
            refreshDataSource();
            showProgress();
            loadChartData();
            clearHighlight();
            mTvDate.setText(dateManager.getDateLabel());
        }catch (CalendarReportException e ) {
            Log.e("CalendarReportException", e.getMessage());
        }
        updateArrowVisibility();
    }

    /**
     * Same steps as the left arrow, but moving one period forward.
     */
    @OnClick(R.id.img_calendar_arrow_right)
    public void btnArrowRightClick() {
        try {
            dateManager.next();
            refreshDataSource();
            showProgress();
            loadChartData();
            clearHighlight();
            mTvDate.setText(dateManager.getDateLabel());
        }catch (CalendarReportException e ) {
            Log.e("CalendarReportException", e.getMessage());
        }
        updateArrowVisibility();
    }

    @Override
    public void start() {
        if (isReady() && presenter != null) {
            presenter.start();
        }
    }

}
