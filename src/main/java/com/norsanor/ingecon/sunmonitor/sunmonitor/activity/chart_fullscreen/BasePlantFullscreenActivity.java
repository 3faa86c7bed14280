/*
 * Base full-screen activity that shows one plant's chart for a selected period and lets the user
 * step to the previous or next date or pick a date from a dialog. onCreate binds the layout and
 * builds a presenter from the intent's transfer object and the period stored in the shared
 * ChartDateRepository. It then lets the subclass set up its charts and data source and restores
 * the period. Each date change goes through the presenter first, which moves its date manager and
 * writes the date back to the repository. The subclass then redraws its chart, and the date label
 * and arrows are refreshed. While resumed, a delayed main-thread task can reload the daily chart,
 * and an orientation listener is active from onStart to onStop.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.chart_fullscreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norsanor.ingecon.sunmonitor.NorsanorApp;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.charts_helper.datepicker.MonthYearPickerDialog;
import com.norsanor.ingecon.sunmonitor.sunmonitor.charts_helper.datepicker.MonthYearPickerFragment;
import com.norsanor.ingecon.sunmonitor.sunmonitor.exception.CalendarReportException;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import app.core.ActivityConfigurator;
import app.core.ChartDateRepository;
import app.core.ChartPeriod;
import app.core.FullscreenChartHost;
import app.core.DateUtils;
import app.core.FullscreenOrientationListener;
import app.core.PhotovoltaicFullscreenPresenter;
import app.core.InverterType;
import app.core.SelfConsumptionFullscreenPresenter;
import app.core.TransferObject;

import java.util.Calendar;

public abstract class BasePlantFullscreenActivity extends AppCompatActivity
        implements DatePickerDialog.OnDateSetListener, MonthYearPickerDialog.OnDateSetListener, FullscreenChartHost {

   /**
    * Used both as the log tag and as the fragment tag for the picker dialogs.
    */
   private static final String ANALYTICS_NODE_NAME = "PlantFullViewActivity";
   /**
    * Set to true only as the last step of onCreate, after the presenter, charts, data source and
    * period are set up, so subclasses see false during setup.
    */
   protected boolean initialized = false;
   /**
    * Bound to the main looper, so the refresh task touches views only on the UI thread.
    */
   private final Handler handler = new Handler(Looper.getMainLooper());
   /**
    * These five views are filled when initViews binds the layout, and a layout may lack any of
    * them, so the code null-checks them before use.
    */
   @BindView(R.id.choose_date_view)
   View dateView;
   @BindView(R.id.layout_calendar_container)
   View dateContainer;
   @BindView(R.id.img_calendar_arrow_left)
   ImageView btnGoToPreviousDate;
   @BindView(R.id.tv_selected_date)
   TextView tvSelectedDate;
   @BindView(R.id.img_calendar_arrow_right)
   ImageView btnGoToNextDate;
   /**
    * Created in readTransferObject during onCreate; every method that dereferences it relies on
    * onCreate having run.
    */
   private BasePlantFullscreenPresenter presenter;
   private OrientationEventListener orientationListener;
   private Unbinder unbinder;
   /**
    * Runs once for each scheduleRefresh call and does not post itself again, so a further refresh
    * needs another onResume or scheduleRefresh.
    */
   private final Runnable refreshRunnable = new Runnable() {
      @Override
      public void run() {
         refreshDailyDate();
      }
   };

   protected abstract int getLayoutResId ();

   /**
    * Subclass hook called after the presenter has moved its date and reloaded its data, to redraw
    * the chart for the new date.
    */
   protected abstract void loadChartData ();

   protected abstract void initChartViews ();

   protected abstract void initDataSource ();

   /**
    * Called from restoreState with the period read from the repository, after the presenter has
    * already taken that period.
    */
   protected abstract void onPeriodChanged (ChartPeriod newPeriod);

   public abstract void dismissDialogs ();

   /**
    * Delay in milliseconds passed to Handler.postDelayed before the daily refresh runs.
    */
   public abstract int getRefreshDelay ();

   public BasePlantFullscreenPresenter getPresenter() {
      return presenter;
   }

   /**
    * SELF inverters get the self-consumption presenter and any other type gets the photovoltaic
    * one; both receive the plant id and the stored period.
    */
   private void createPresenter (TransferObject transferObject, ChartPeriod newPeriod) {
      if (transferObject.getInverterType() == InverterType.SELF) {
         presenter = new SelfConsumptionFullscreenPresenter(transferObject.getPlantId(), newPeriod);
      }
      else {
         presenter = new PhotovoltaicFullscreenPresenter(transferObject.getPlantId(), newPeriod);
      }
   }

   /**
    * One listener is shared by the four date controls and dispatches on the clicked view's id.
    */
   private View.OnClickListener createClickListener () {
      return new View.OnClickListener() {
         @Override
         public void onClick (View v) {
            onDateControlClick(v);
         }
      };
   }

   /**
    * Order matters: the presenter moves its manager and stores the new date, then reloads, then
    * the subclass redraws and the label and arrows follow. If the move throws, the error is only
    * logged and nothing else runs, so the screen keeps the old date.
    */
   private void goToNextDate () {
      try {
         this.presenter.moveNext();
         this.presenter.reloadData();
         loadChartData();
         updateViews();
      }
      catch (CalendarReportException e) {
         Log.e(ANALYTICS_NODE_NAME, "goToNextDate: " + e.getMessage());
      }
   }

   /**
    * Mirror of goToNextDate for the earlier date, with the same step order and error handling.
    */
   private void goToPreviousDate () {
      try {
         this.presenter.movePrevious();
         this.presenter.reloadData();
         loadChartData();
         updateViews();
      }
      catch (CalendarReportException e) {
         Log.e(ANALYTICS_NODE_NAME, "goToPreviousDate: " + e.getMessage());
      }
   }

   private void initViews () {
      setContentView(getLayoutResId());
      // Binding must follow setContentView so the views exist; the returned unbinder is released
      // in onDestroy.
      this.unbinder = ButterKnife.bind(this);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      setupClickListeners();
   }

   private void onDateControlClick (View v) {
      switch (v.getId()) {
         case R.id.choose_date_view:
            showDatePicker();
            break;
         case R.id.img_calendar_arrow_left:
            goToPreviousDate();
            break;
         case R.id.img_calendar_arrow_right:
            goToNextDate();
            break;
         // The calendar container has no case of its own, so a tap on it outside the other
         // controls only calls dismissDialogs.
         default:
            dismissDialogs();
      }
   }

   // Reloads the daily chart when the stored daily date is today
   private void refreshDailyDate () {
      NorsanorApp.redirectToLoginIfNeeded();
      // The refresh applies only to the daily view, and only while its stored date equals today,
      // so a past day shown in the daily view is never reloaded by the timer.
      if (presenter.getPeriodType() == ChartPeriod.DAILY) {
         Calendar todayDate = Calendar.getInstance();
         Calendar dailyDate = ChartDateRepository.getInstance().getDailyDate();
         if (DateUtils.isSameDate(dailyDate, todayDate)) {
            loadChartData();
            this.presenter.reloadData();
         }
      }
   }

   private void readTransferObject () {
      ActivityConfigurator.configure(this);
      Intent data = getIntent();
      // The intent must carry a TransferObject under TRANSFER_OBJECT, since createPresenter calls
      // its getters without a null check.
      TransferObject transferObject = (TransferObject) data.getSerializableExtra("TRANSFER_OBJECT");
      // The presenter starts with the period last stored in the repository.
      ChartPeriod newPeriod = ChartDateRepository.getInstance().getPeriod();
      createPresenter(transferObject, newPeriod);
   }

   private void restoreState () {
      ChartPeriod currentPeriod = ChartDateRepository.getInstance().getPeriod();
      // setPeriodType also writes the period to the chart config and the repository, keeping all
      // three in step before the subclass reacts.
      presenter.setPeriodType(currentPeriod);
      onPeriodChanged(currentPeriod);
      updateViews();
   }

   private void setupClickListeners () {
      // Listeners are set only when all four controls exist; if any one is missing from the
      // layout, none of them respond to taps.
      if (btnGoToPreviousDate != null && btnGoToNextDate != null && dateView != null && dateContainer != null) {
         final View.OnClickListener clickListener = createClickListener();
         btnGoToPreviousDate.setOnClickListener(clickListener);
         btnGoToNextDate.setOnClickListener(clickListener);
         dateView.setOnClickListener(clickListener);
         dateContainer.setOnClickListener(clickListener);
      }
   }

   private void showDatePicker () {
      dismissDialogs();
      Calendar date = this.presenter.getCurrentDateManager().getDate();

      // Day-based managers get a full date picker bounded from the manager's minimum date up to
      // today. Otherwise a month-year picker opens, set to the current year and month in the
      // monthly view and to the year alone in any other period.
      if (this.presenter.usesDayPicker()) {
         DatePickerDialog datePicker = DatePickerDialog.newInstance(this,
                                                                    date.get(Calendar.YEAR),
                                                                    date.get(Calendar.MONTH),
                                                                    date.get(Calendar.DAY_OF_MONTH));
         datePicker.setMinDate(this.presenter.getCurrentDateManager().getMinDate());
         datePicker.setMaxDate(Calendar.getInstance());
         datePicker.show(getSupportFragmentManager(), ANALYTICS_NODE_NAME);
      }
      else {
         MonthYearPickerFragment pickerFragment;
         if (presenter.getPeriodType() == ChartPeriod.MONTHLY) {
            pickerFragment = MonthYearPickerFragment.newInstance(date.get(Calendar.YEAR), date.get(Calendar.MONTH));
         }
         else {
            pickerFragment = MonthYearPickerFragment.newInstanceForYear(date.get(Calendar.YEAR));
         }
         pickerFragment.setOnDateSetListener(this);
         pickerFragment.show(getSupportFragmentManager(), ANALYTICS_NODE_NAME);
      }
   }

   /**
    * Shared by both picker callbacks: setDate moves the current manager and stores the date, then
    * data, chart and views refresh in the same order as the arrow buttons. A
    * CalendarReportException is logged and the views keep the old date.
    */
   private void applyDate (Calendar date) {
      try {
         this.presenter.setDate(date);
         this.presenter.reloadData();
         loadChartData();
         updateViews();
      }
      catch (CalendarReportException e) {
         Log.e("CalendarReportException", String.valueOf(e.getMessage()));
      }
   }

   /**
    * monthOfYear is compared with Calendar.MONTH, so it is zero-based (January = 0). newDate
    * starts from now, so fields that are not picked keep today's values, except that the monthly
    * view uses the first day of the picked month. For example, picking 2020
    * on 15 March in the yearly view gives 15 March 2020.
    */
   @Override
   public void onDateSet (int year, int monthOfYear) {
      final Calendar currentDate = presenter.getCurrentDateManager().getDate();
      final int currentYear = currentDate.get(Calendar.YEAR);
      final int currentMonth = this.presenter.getCurrentDateManager().getDate().get(Calendar.MONTH);
      final Calendar newDate = Calendar.getInstance();
      boolean mustApply = false;

      if (presenter.getPeriodType() == ChartPeriod.MONTHLY) {
         // Picking the month already shown, for example March 2021 while March 2021 is displayed,
         // applies nothing and causes no reload.
         if (currentMonth != monthOfYear || currentYear != year) {
            mustApply = true;
            newDate.set(Calendar.YEAR, year);
            newDate.set(Calendar.MONTH, monthOfYear);
            newDate.set(Calendar.DAY_OF_MONTH, 1);
         }
      }
      else {
         if (currentYear != year) {
            mustApply = true;
            newDate.set(Calendar.YEAR, year);
         }
      }

      if (mustApply) {
         applyDate(newDate);
      }
   }

   @Override
   public void onDateSet (DatePickerDialog view, int year, int month,
                          int day) {
      // newDate starts from now, so the time of day stays the current time. month goes straight
      // into Calendar.MONTH, matching the zero-based value given to newInstance in showDatePicker.
      Calendar newDate = Calendar.getInstance();
      newDate.set(Calendar.YEAR, year);
      newDate.set(Calendar.MONTH, month);
      newDate.set(Calendar.DAY_OF_MONTH, day);
      applyDate(newDate);
   }

   @Override
   protected void onCreate (Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ActivityConfigurator.configure(this);

      // Order matters: views are bound before anything touches them, and the presenter exists
      // before the subclass hooks and restoreState use it.
      initViews();
      readTransferObject();
      initChartViews();
      initDataSource();
      restoreState();

      initialized = true;
   }

   @Override
   protected void onDestroy () {
      super.onDestroy();
      // The presenter is paused before release clears its cached state.
      presenter.pause();
      presenter.release();
      if (this.unbinder != null) {
         unbinder.unbind();
      }
   }

   @Override
   protected void onResume () {
      super.onResume();
      NorsanorApp.redirectToLoginIfNeeded();
      scheduleRefresh();
   }

   protected void scheduleRefresh () {
      final int delay = getRefreshDelay();
      // Removing any pending run first keeps at most one refresh queued when onResume happens more
      // than once.
      handler.removeCallbacks(refreshRunnable);
      handler.postDelayed(refreshRunnable, delay);
   }

   @Override
   public void onStart () {
      super.onStart();
      // A new listener is created on every start and disabled again in onStop.
      this.orientationListener = new FullscreenOrientationListener(this);

      if (this.orientationListener.canDetectOrientation()) {
         this.orientationListener.enable();
      }
      else {
         Log.w(ANALYTICS_NODE_NAME, "It's not possible to detect the orientation change");
      }
   }

   @Override
   public void onStop () {
      super.onStop();
      this.orientationListener.disable();
      // Dropping the pending refresh keeps the task from running while the activity is stopped.
      handler.removeCallbacks(refreshRunnable);
   }

   // Keeps the activity in immersive full screen mode
   @Override
   public void onWindowFocusChanged (boolean hasFocus) {
      super.onWindowFocusChanged(hasFocus);

      if (hasFocus) {
         getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                          | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                          | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN
                                                          | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
      }
   }

   public void updateViews () {
      if (tvSelectedDate != null) {
         this.tvSelectedDate.setText(this.presenter.getDateText());
      }

      // INVISIBLE rather than GONE keeps the arrows' layout space when either edge of the date
      // range is reached.
      int visibilityPrevious = (this.presenter.hasPrevious()) ? View.VISIBLE : View.INVISIBLE;
      int visibilityNext = (this.presenter.hasNext()) ? View.VISIBLE : View.INVISIBLE;
      if (btnGoToPreviousDate != null && btnGoToNextDate != null) {
         btnGoToPreviousDate.setVisibility(visibilityPrevious);
         btnGoToNextDate.setVisibility(visibilityNext);
      }
   }

   @OnClick (R.id.exit_full_screen)
   public void exitChartsInFullView (View view) {
      // The orientation listener is disabled before the activity finishes.
      orientationListener.disable();
      finish();
   }

   /**
    * After a filter changed the period, the date controls show the new period's date.
    */
   protected void onFilterApplied () {
      updateViews();
   }

   @Override
   public void onReset () {
      this.orientationListener.disable();
      finish();
   }

   @Override
   public Context getContext () {
      return this;
   }
}
