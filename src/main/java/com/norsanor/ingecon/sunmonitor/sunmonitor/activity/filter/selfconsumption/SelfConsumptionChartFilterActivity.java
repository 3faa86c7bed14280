/*
 * Lets the user choose the period, phase and battery mode for the self-consumption chart, then
 * returns the choice to the calling screen. The starting filter arrives as a parcel under
 * "CHART_FILTER_DATA". It is shown in the radio groups and stored in the presenter. Period clicks
 * keep the phase and battery controls consistent with the chosen period. Submitting reads the
 * three groups, passes them through the presenter and returns the presenter's filter under the
 * same key.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.filter.selfconsumption;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.filter.BaseChartFilterActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.dto.SelfConsumptionChartFilterDTO;

import app.core.AppSettings;
import app.core.BatteryMode;
import app.core.ChartPeriod;
import app.core.Phase;
import app.core.SelfConsumptionChartFilterPresenter;

/**
 * Devuelve un {@link SelfConsumptionChartFilterDTO}
 */
public class SelfConsumptionChartFilterActivity extends BaseChartFilterActivity<SelfConsumptionChartFilterPresenter> {

    @BindView(R.id.rg_filter_phase)
    RadioGroup rgFilterPhase;

    @BindView(R.id.rb_total_phase)
    RadioButton rbTotalPhase;

    @BindView(R.id.battery_mode)
    RadioGroup rgBatteryMode;

    @BindView(R.id.rb_r_phase)
    RadioButton rbRPhase;

    @BindView(R.id.rb_s_phase)
    RadioButton rbSPhase;

    @BindView(R.id.rb_t_phase)
    RadioButton rbTPhase;

    @BindView(R.id.battery_mode_soc)
    RadioButton rbSoc;

    @BindView(R.id.battery_mode_vBat)
    RadioButton rbVBat;

    @BindView(R.id.tv_battery_title)
    TextView tvBatteryTitle;

    /**
     * Read once in initFilterFromIntent; each period click then combines it with the daily choice
     * to decide whether the battery controls are visible.
     */
    private boolean hasBatteryData = false;

    @Override
    protected SelfConsumptionChartFilterPresenter createPresenter(Context context) {
        return new SelfConsumptionChartFilterPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_self_consumption_chart_filter;
    }

    /**
     * Only the R, S and T buttons change here; the total phase button is left untouched.
     */
    private void setPhasesEnabled(boolean enabled) {
        rbRPhase.setEnabled(enabled);
        rbSPhase.setEnabled(enabled);
        rbTPhase.setEnabled(enabled);
    }

    /**
     * Any checked id other than the voltage button yields SELECT_SOC, including -1 when nothing is
     * checked.
     */
    private BatteryMode getSelectedBatteryMode() {
        int selectedBatteryModeId = rgBatteryMode.getCheckedRadioButtonId();
        BatteryMode batteryMode = BatteryMode.SELECT_SOC;

        if (selectedBatteryModeId == R.id.battery_mode_vBat) {
            batteryMode = BatteryMode.SELECT_V_BAT;
        }

        return batteryMode;
    }

    private Phase getSelectedPhase() {
        int selectedResPhaseId = rgFilterPhase.getCheckedRadioButtonId();
        return Phase.fromViewId(selectedResPhaseId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFilterFromIntent();
    }

    /**
     * The intent must carry the filter under "CHART_FILTER_DATA", because its getters are called
     * without a null check. Example: a YEARLY filter disables R, S and T and hides the battery
     * controls. A DAILY filter shows the battery controls only when AppSettings reports battery
     * data.
     */
    private void initFilterFromIntent() {
        SelfConsumptionChartFilterDTO chartFilterDTO = getIntent().getParcelableExtra("CHART_FILTER_DATA");
        selectPeriod(chartFilterDTO.getPeriod());
        selectPhase(chartFilterDTO.getPhase());
        selectBatteryMode(chartFilterDTO.getBatteryMode());
        presenter.setFilter(chartFilterDTO);

        if (chartFilterDTO.getPeriod() == ChartPeriod.YEARLY) {
            setPhasesEnabled(false);
        }

        hasBatteryData = AppSettings.getInstance().hasBatteryData();
        setBatteryControlsVisible(chartFilterDTO.getPeriod() == ChartPeriod.DAILY && hasBatteryData);
    }

    private void selectBatteryMode(BatteryMode batteryMode) {
        rgBatteryMode.check(batteryMode.getViewId());
    }

    private void selectPhase(Phase phase) {
        rgFilterPhase.check(phase.getViewId());
    }

    /**
     * getFilter is read only after updateFilter and applyFilter have run. That object goes back to
     * the caller under the same key the filter arrived with.
     */
    @Override
    protected void submitFilter() {
        ChartPeriod period = getSelectedPeriod();
        Phase phase = getSelectedPhase();
        BatteryMode batteryMode = getSelectedBatteryMode();

        presenter.updateFilter(period, phase, batteryMode);
        presenter.applyFilter();

        SelfConsumptionChartFilterDTO selectedFilter = presenter.getFilter();

        Intent result = new Intent();
        result.putExtra("CHART_FILTER_DATA", selectedFilter);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void handleError(Exception ex) {

    }

    /**
     * Shared by the daily, weekly and monthly buttons. Battery controls show only for the daily
     * button and only when battery data exists, so weekly or monthly hides them even when battery
     * data is present.
     */
    @OnClick({R.id.rb_daily, R.id.rb_weekly, R.id.rb_monthly})
    public void onCheckDayWeekOrMonth(RadioButton view) {
        boolean checked = view.isChecked();
        if (checked) {
            setPhasesEnabled(true);
        }

        setBatteryControlsVisible(view.getId() == R.id.rb_daily && hasBatteryData);
    }

    /**
     * A yearly period forces the total phase and disables the single phases. Battery controls are
     * hidden whether or not the button ends up checked.
     */
    @OnClick(R.id.rb_yearly)
    public void onCheckYearlyPeriod(RadioButton view) {
        if (view.isChecked()) {
            rgFilterPhase.check(R.id.rb_total_phase);
            setPhasesEnabled(false);
        }
        setBatteryControlsVisible(false);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden title and group take no layout space.
     */
    private void setBatteryControlsVisible(boolean visible) {
        final int visibility = visible ? View.VISIBLE : View.GONE;
        tvBatteryTitle.setVisibility(visibility);
        rgBatteryMode.setVisibility(visibility);
    }
}
