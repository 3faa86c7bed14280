package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.exception.InverterException;

/**
 * Told when an inverter row of a filter list is checked or unchecked, and when that was refused.
 */
public interface FilterListener {

    void onInverterChecked(int position, boolean checked) throws InverterException;

    void onInverterError(InverterException exception);
}
