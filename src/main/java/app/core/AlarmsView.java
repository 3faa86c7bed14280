package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Alarm;

import java.util.List;

/**
 * View of AlarmsPresenter: gets the loaded alarms of the plant.
 */
public interface AlarmsView extends ContextProvider, AlarmRefreshListener {

    void showAlarms(List<Alarm> alarms);
}
