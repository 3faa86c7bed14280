package app.core;

/**
 * Told when the start or the end date field of the alarm filter is tapped.
 */
public interface DateFilterListener {

    void onStartDateClick();

    void onEndDateClick();
}
