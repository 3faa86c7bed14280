package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.dto.SelfConsumptionChartFilterDTO;

/**
 * Holds the self-consumption chart filter being edited: the chosen period, phase and battery series
 * are written into the filter on apply, which marks it changed when any of them differs.
 */
public class SelfConsumptionChartFilterPresenter extends Presenter {

    private SelfConsumptionChartFilterDTO filter;
    private ChartPeriod period;
    private Phase phase;
    private BatteryMode batteryMode;

    public void setFilter(SelfConsumptionChartFilterDTO filter) {
        this.filter = filter;
    }

    public SelfConsumptionChartFilterDTO getFilter() {
        return filter;
    }

    public void updateFilter(ChartPeriod period, Phase phase, BatteryMode batteryMode) {
        this.period = period;
        this.phase = phase;
        this.batteryMode = batteryMode;
    }

    public void applyFilter() {
        if (filter.getPeriod() != period || filter.getPhase() != phase || filter.getBatteryMode() != batteryMode) {
            filter.setPeriod(period);
            filter.setPhase(phase);
            filter.setBatteryMode(batteryMode);
            filter.markChanged();
        }
    }
}
