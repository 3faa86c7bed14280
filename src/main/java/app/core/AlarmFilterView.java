package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.exception.InverterException;

/**
 * View of AlarmFilterPresenter: the alarm filter drawer.
 */
public interface AlarmFilterView {

    void updateSelection(SelectionState selection);

    /**
     * The inverters are loaded: the list is shown.
     */
    void onDataLoaded();

    /**
     * The selection changed: the "selected of total" title is redrawn.
     */
    void updateInvertersTitle();

    void showMessage(int messageRes);

    void showError(InverterException exception);
}
