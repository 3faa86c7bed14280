package app.core;

/**
 * Presenter slot of the fullscreen bar charts; their data comes from the screen's presenter.
 */
public class BarChartPresenter extends Presenter {
}
