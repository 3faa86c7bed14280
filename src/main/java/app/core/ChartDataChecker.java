package app.core;

/**
 * Tells a self-consumption bar chart whether its series are large enough to be shown in MWh.
 */
public interface ChartDataChecker {

    boolean isConsumptionInMwh();

    boolean isGenerationInMwh();
}
