package app.core;

/**
 * Host of the alarm lists: reloads the alarms when a list is pulled to refresh.
 */
public interface AlarmRefreshListener {

    void onRefresh();
}
