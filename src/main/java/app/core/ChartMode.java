/*
 * Enumerates three fixed modes, LINE_CHART, PRODUCTION and CONSUMPTION, for charts.
 */
package app.core;

public enum ChartMode {
    LINE_CHART,
    PRODUCTION,
    CONSUMPTION
}
