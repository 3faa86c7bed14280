package app.core;

/**
 * The photovoltaic chart filter screen as its presenter drives it: the inverter list loaded or
 * failed, the selection changed, an inverter error.
 */
public interface ChartFilterView {

    void onInvertersLoaded();

    void showLoadFailed();

    void updateInvertersTitle();

    void handleError(Exception exception);

    void onSelectionChanged();
}
