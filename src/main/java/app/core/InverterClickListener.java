package app.core;

/**
 * Told which inverter row's web page button was pressed, by the row's detail (board) id.
 */
public interface InverterClickListener {

    void onInverterClick(String detailId);
}
