package app.core;

/**
 * Told when the user switches a legend entry on or off; the type is the legend's colour id.
 */
public interface LegendToggleListener {
    void onLegendToggled(int type, boolean selected);

    /**
     * While true the legends ignore taps. Implementors give this or isLegendToggleEnabled.
     */
    default boolean isChartLoading() {
        return !isLegendToggleEnabled();
    }

    default boolean isLegendToggleEnabled() {
        return !isChartLoading();
    }
}
