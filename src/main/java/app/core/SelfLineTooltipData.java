package app.core;

import java.util.Map;

/**
 * What the self-consumption day tooltip reads: each flow's power (W) by time of day (hours), the
 * battery state, which series are switched off and the sun times.
 */
public interface SelfLineTooltipData {
    Map<Float, Float> getPhotovoltaicValues();

    Map<Float, Float> getGridValues();

    Map<Float, Float> getGridFeedInValues();

    Map<Float, Float> getChargeValues();

    Map<Float, Float> getGridRechargeValues();

    Map<Float, Float> getDischargeValues();

    Map<Float, Float> getDieselValues();

    Map<Float, Float> getSocValues();

    Map<Float, Float> getRevStationValues();

    Map<Float, Float> getPvGenerationValues();

    Map<Float, Float> getConsumptionValues();

    /**
     * The series switched off through the legends.
     */
    ChartDataWrapper getFlowVisibility();

    /**
     * Last time of the day the charging station has a value for.
     */
    float getRevStationLimit();

    boolean isRevStationHidden();

    float getSunriseX();

    float getSunsetX();
}
