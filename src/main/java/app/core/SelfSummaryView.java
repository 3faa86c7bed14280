package app.core;

/**
 * The self-consumption summary card: the view of SelfConsumptionPresenter.
 */
public interface SelfSummaryView extends SelfConsumptionView {
}
