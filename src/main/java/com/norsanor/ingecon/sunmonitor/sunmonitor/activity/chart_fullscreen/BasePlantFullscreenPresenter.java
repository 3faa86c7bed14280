/*
 * Keeps one date manager per chart period and routes navigation to the manager of the selected
 * period. At construction each manager starts from the date the shared ChartDateRepository holds
 * for its period. Each move or setDate then writes the selected period's date back there, so the
 * stored dates follow the user. The period is held here, in the chart config and in the
 * repository, and setPeriodType updates all three. Subclasses supply data loading and pausing, and
 * updateChartData pushes the current range and date into the chart config.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.chart_fullscreen;

import android.util.Log;

import com.norsanor.ingecon.sunmonitor.sunmonitor.exception.CalendarReportException;

import app.core.ChartDataConfig;
import app.core.ChartDateRepository;
import app.core.ChartPeriod;
import app.core.DailyDateManager;
import app.core.DateManager;
import app.core.DateUtils;
import app.core.LifecycleHelper;
import app.core.MonthlyDateManager;
import app.core.WeeklyDateManager;
import app.core.YearlyDateManager;

import java.util.Calendar;

public abstract class BasePlantFullscreenPresenter {

   protected final LifecycleHelper cachedState = new LifecycleHelper();
   private final DateManager dailyManager;
   private final DateManager weeklyManager;
   private final DateManager monthlyManager;
   private final DateManager yearlyManager;
   private final ChartDateRepository dateRepository;
   private final ChartDataConfig chartData;

   /**
    * The managers and the repository are created before initDates runs, since it reads the
    * repository and writes each manager.
    */
   protected BasePlantFullscreenPresenter(int chartType, ChartPeriod periodType) {
      this.periodType = periodType;
      this.dailyManager = new DailyDateManager();
      this.weeklyManager = new WeeklyDateManager();
      this.monthlyManager = new MonthlyDateManager();
      this.yearlyManager = new YearlyDateManager();
      this.dateRepository = ChartDateRepository.getInstance();
      initDates();
      this.chartData = new ChartDataConfig(chartType, periodType);
   }

   public abstract void reloadData ();

   public abstract void pause ();

   /**
    * Skips setDate when the manager already holds that day, so an equal date never reaches the
    * call that can throw.
    */
   private void applyInitialDate (DateManager dateManager, Calendar initialDate) throws CalendarReportException {
      if (!DateUtils.isSameDate(dateManager.getDate(), initialDate)) {
         dateManager.setDate(initialDate);
      }
   }

   private void initDates () {
      // One exception stops the sequence: if the daily date fails, the weekly, monthly and yearly
      // managers keep the dates they were created with.
      try {
         Calendar dailyDate = this.dateRepository.getDailyDate();
         Calendar weeklyDate = this.dateRepository.getWeeklyDate();
         Calendar monthlyDate = this.dateRepository.getMonthlyDate();
         Calendar yearlyDate = this.dateRepository.getYearlyDate();
         applyInitialDate(this.dailyManager, dailyDate);
         applyInitialDate(this.weeklyManager, weeklyDate);
         applyInitialDate(this.monthlyManager, monthlyDate);
         applyInitialDate(this.yearlyManager, yearlyDate);
      }
      catch (CalendarReportException e) {
         Log.e("BasePlantFullscreen", e.getMessage());
      }
   }

   /**
    * Stores only the selected period's date; for example, after moveNext in WEEKLY only the weekly
    * date in the repository changes.
    */
   private void updateRepository () {
      switch (periodType) {
         case DAILY:
            dateRepository.setDailyDate(dailyManager.getDate());
            break;
         case WEEKLY:
            dateRepository.setWeeklyDate(weeklyManager.getDate());
            break;
         case MONTHLY:
            dateRepository.setMonthlyDate(monthlyManager.getDate());
            break;
         case YEARLY:
            dateRepository.setYearlyDate(yearlyManager.getDate());
            break;
         default:
            Log.w("BasePlantFullscreen",
                  "BasePlantFullscreenPresenter.updateRepository -> dateManager not found: " + periodType.toString());
      }
   }

   public boolean hasPrevious () {
      return getCurrentDateManager().hasPrevious();
   }

   public boolean hasNext () {
      return getCurrentDateManager().hasNext();
   }

   protected ChartDataConfig getChartData () {
      return chartData;
   }

   /**
    * Returns null after logging a warning when periodType matches none of the four cases.
    */
   DateManager getCurrentDateManager () {
      DateManager dateManager = null;
      switch (periodType) {
         case DAILY:
            dateManager = dailyManager;
            break;
         case WEEKLY:
            dateManager = weeklyManager;
            break;
         case MONTHLY:
            dateManager = monthlyManager;
            break;
         case YEARLY:
            dateManager = yearlyManager;
            break;
         default:
            Log.w("BasePlantFullscreen",
                  "BasePlantFullscreenPresenter.getCurrentDateManager -> dateManager not found: " + periodType.toString());
      }
      return dateManager;
   }

   public ChartPeriod getPeriodType () {
      return periodType;
   }

   String getDateText () {
      return getCurrentDateManager().getDateText();
   }

   /**
    * The manager moves first and the repository is written only if that step did not throw, since
    * an exception skips updateRepository.
    */
   public void moveNext () throws CalendarReportException {
      getCurrentDateManager().next();
      updateRepository();
   }

   public void movePrevious () throws CalendarReportException {
      getCurrentDateManager().previous();
      updateRepository();
   }

   public void setPeriodType (ChartPeriod periodType) {
      this.periodType = periodType;
      this.chartData.setPeriod(periodType);
      this.dateRepository.setPeriod(periodType);
   }

   public void setDate (Calendar date) throws CalendarReportException {
      getCurrentDateManager().setDate(date);
      updateRepository();
   }

   /**
    * The activity calls this in onDestroy right after pause.
    */
   public void release () {
      cachedState.clear();
   }

   /**
    * Selected period; it decides which manager getCurrentDateManager returns and which repository
    * date updateRepository writes.
    */
   private ChartPeriod periodType;

   protected void updateChartData () {
      // Copies the selected manager's range and date into the chart config.
      chartData.setDateRange(getCurrentDateManager().getDateRange());
      chartData.setDate(getCurrentDateManager().getDate());
   }

   boolean usesDayPicker () {
      return getCurrentDateManager().usesDayPicker();
   }
}
