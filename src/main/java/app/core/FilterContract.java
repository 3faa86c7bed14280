package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.exception.InverterException;

/**
 * Presenter side of an inverter checklist: holds the filter data and takes the row toggles.
 */
public interface FilterContract<T> {

    T getData();

    void onInverterToggled(int position, boolean selected) throws InverterException;

    void onError(InverterException exception);
}
