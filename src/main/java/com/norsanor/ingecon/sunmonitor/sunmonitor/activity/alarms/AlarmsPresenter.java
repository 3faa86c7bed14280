/*
 * Loads a plant's alarms and hands them to the view. loadAlarms takes one of two paths. With an
 * active filter it fetches the filter's date range and keeps only alarms of the selected
 * inverters, sorted. Otherwise it fetches today's alarms, records how many are still open in
 * AlarmCountStore and the settings summary, and shows them unfiltered. The default filter is
 * created lazily with the current plant id, so setPlantId should be called first.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.alarms;

import android.util.Log;

import com.norsanor.ingecon.sunmonitor.sunmonitor.dto.FilterAlarmDTO;
import com.norsanor.ingecon.sunmonitor.sunmonitor.dto.InverterGIdDTO;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Alarm;

import app.core.AlarmCountStore;
import retrofit2.Call;
import app.core.ApiCallback;
import com.norsanor.ingecon.sunmonitor.sunmonitor.http_module.ApiClient;
import app.core.AlarmsView;
import app.core.AppSettings;
import app.core.DateUtils;
import app.core.ListStream;
import app.core.Presenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;

class AlarmsPresenter extends Presenter {

  private final AlarmsView view;
  private final AppSettings summaryStore;
  /**
   * Null until getFilter or setFilter runs. A null or inactive filter sends loadAlarms down the
   * today path.
   */
  private FilterAlarmDTO filter;
  private int plantId;

  AlarmsPresenter(AlarmsView view, AppSettings summaryStore) {
    this.view = view;
    this.summaryStore = summaryStore;
  }

  public void loadAlarms(int plantId, int plantType) {
    if (filter != null && filter.isActive()) {
      fetchInRange(plantId, plantType);
    } else {
      fetchToday(plantId, plantType);
    }
  }

  private List<Alarm> filterByInverters(List<Alarm> alarms) {
    // A missing body yields an empty list. If no inverter is selected, every alarm is dropped,
    // since contains never matches.
    if (alarms == null) {
      return new ArrayList<>();
    }

    List<String> selectedInverters = ListStream
      .of(filter.getInverterGIds())
      .filter(InverterGIdDTO::isSelected)
      .map(InverterGIdDTO::getGId)
      .toList();

    return ListStream
      .of(alarms)
      .filter(a -> isInInverters(selectedInverters, a))
      .toList();
  }

  private ApiCallback<List<Alarm>> createLoadCallback() {
    return new ApiCallback<List<Alarm>>() {
      @Override
      public void onResponse(Call<List<Alarm>> call, Response<List<Alarm>> response) {
        // There is no isSuccessful check here. An error response has a null body, which
        // filterByInverters turns into an empty list.
        List<Alarm> elements = filterByInverters(response.body());
        // Sorts by the natural ordering of Alarm.
        Collections.sort(elements);
        view.showAlarms(elements);
      }
    };
  }

  private ApiCallback<List<Alarm>> createCountCallback() {
    return new ApiCallback<List<Alarm>>() {
      @Override
      public void onResponse(Call<List<Alarm>> call, Response<List<Alarm>> response) {
        List<Alarm> elements;
          // Error responses and null bodies both become an empty list, so the stored count drops
          // to 0.
          if (response.isSuccessful()) {
              elements = response.body();
          } else {
              elements = new ArrayList<>();
          }

        if (elements == null) {
          elements = new ArrayList<>();
        }

        // Only open alarms are counted. For example, 4 returned alarms with 1 that has an end date
        // store 3 for this plantId.
        int alarmsCount = getActiveAlarms(elements).size();
        AlarmCountStore.getInstance().updateCount(plantId, alarmsCount);
        updateSummary(alarmsCount);

        view.showAlarms(elements);
      }

      @Override
      public void onFailure(Call<List<Alarm>> call, Throwable t) {
        // The view still receives an empty list on failure before the base callback handles the
        // error.
        List<Alarm> elements = new ArrayList<>();
        view.showAlarms(elements);
        Log.e("AlarmsPresenter", String.valueOf(t.getMessage()));
        super.onFailure(call, t);
      }
    };
  }

  /**
   * Active and resolved are exact complements: each alarm is one or the other, decided only by
   * whether its end date is null.
   */
  private static boolean isActive(Alarm a) {
    return (a.getEndDate() == null);
  }

  private static boolean isInInverters(List<String> inverters, Alarm a) {
    return inverters.contains(a.getGId());
  }

  private static boolean isResolved(Alarm a) {
    return (a.getEndDate() != null);
  }

  private void fetchInRange(int plantId, int typeId) {
    FilterAlarmDTO f = getFilter();
    String start = f.getStartDate();
    String end = f.getEndDate();

    // Load alarms in range and filter inverters
    ApiClient.getInstance().deviceService()
      .getAlarms(plantId, typeId, start, end)
      .enqueue(createLoadCallback());
  }

  private void fetchToday(int plantId, int typeId) {
    // Start and end are both today, so the request covers only the current day, in the format
    // DateUtils produces.
    String today = DateUtils.format(Calendar.getInstance());

    ApiClient.getInstance().deviceService()
      .getAlarms(plantId, typeId, today, today)
      .enqueue(createCountCallback());
  }

  private void updateSummary(int newAlarmsCount) {
    summaryStore.updateSummary(newAlarmsCount, plantId);
  }

  public List<Alarm> getActiveAlarms(List<Alarm> alarms) {
    return ListStream.of(alarms)
            .filter(a -> isActive(a))
            .toList();
  }

  public FilterAlarmDTO getFilter() {
    if (filter == null) {
      filter = new FilterAlarmDTO();
      // Takes plantId as it stands now, so if setPlantId has not run yet the default filter
      // carries 0.
      filter.setPlantId(plantId);
      filter.setInverterGIds(new ArrayList<>());
      filter.resetToToday();
    }

    return filter;
  }

  public List<Alarm> getResolvedAlarms(List<Alarm> alarms) {
    return ListStream.of(alarms)
            .filter(a -> isResolved(a))
            .toList();
  }

  public void setFilter(FilterAlarmDTO filter) {
    this.filter = filter;
  }

  public void setPlantId(int id) {
    plantId = id;
  }

}
