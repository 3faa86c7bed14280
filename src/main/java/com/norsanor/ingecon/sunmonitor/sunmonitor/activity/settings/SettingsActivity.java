/*
 * Shows two switches that turn savings and sustainability on or off for the plant in plantData,
 * and sends each change through SettingsPresenter. Flipping a switch disables both switches, shows
 * the progress bar and remembers the previous states. The presenter then calls onSavingSaved,
 * onSustainabilitySaved or onSaveFailed. Each of these re-enables the switches, and either writes
 * the new flag into the plant's settings or restores the remembered states. bindSettings reloads
 * the switches from plantData each time the screen resumes or restarts.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.BaseActivityNavigation;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.helper.Settings;

import app.core.InverterType;
import app.core.ToastUtils;

public class SettingsActivity extends BaseActivityNavigation<SettingsPresenter> implements SettingsView {

    @BindView(R.id.settingsActivitySwtSaving)
    SwitchCompat mSwtSaving;
    @BindView(R.id.settingsActivitySwtSustainability)
    SwitchCompat mSwtSustainability;
    @BindView(R.id.loading_settings)
    ProgressBar pbLoadingSettings;
    /**
     * Settings object last taken from plantData in bindSettings or passed to updateSettings. It is
     * null when the plant has no settings, and the save callbacks then skip writing the flag back.
     */
    private Settings currentSettings;
    /**
     * Switch states from before the pending request. onSaveFailed puts them back.
     */
    private boolean savedSustainability;
    private boolean savedSaving;

    // The navigation menu entry at index 7 is only shown while savings are enabled
    private void setSavingsMenuVisible(final boolean visible) {
        mNavigationView.getMenu().getItem(7).setVisible(visible);
    }

    private void hideLoading() {
        pbLoadingSettings.setVisibility(View.INVISIBLE);
    }

    /**
     * Runs on every checked change. The isEnabled guard means a change made while a request is
     * pending, or made from code while the switches are disabled, sends nothing.
     */
    private void onSustainabilityToggled(CompoundButton button, final boolean checked) {
        if (mSwtSustainability.isEnabled()) {
            updateSustainabilityEnabled(checked);
        }
    }

    private void onSavingToggled(CompoundButton button, final boolean checked) {
        if (mSwtSaving.isEnabled()) {
            updateSavingEnabled(checked);
        }
    }

    /**
     * The switch has already flipped, so its previous state is the opposite of enabled. For
     * example, turning saving on gives savedSaving=false, and savedSustainability keeps the other
     * switch as it is. Disabling both switches allows only one request at a time.
     */
    private void updateSavingEnabled(final boolean enabled) {
        // Previous state, restored if the request fails
        savedSaving = !enabled;
        savedSustainability = mSwtSustainability.isChecked();
        showLoading();
        setSwitchesEnabled(false);
        // The user id is passed in the presenter's inverterDbId position.
        presenter.setSavingPriceEnabled(plantData.getUserId(), plantData.getPlantId(), enabled);
    }

    private void updateSustainabilityEnabled(final boolean enabled) {
        // Previous state, restored if the request fails
        savedSustainability = !enabled;
        savedSaving = mSwtSaving.isChecked();
        showLoading();
        setSwitchesEnabled(false);
        presenter.setSustainabilityEnabled(plantData.getUserId(), plantData.getPlantId(), enabled);
    }

    private void setSwitchesEnabled(final boolean enabled) {
        mSwtSaving.setEnabled(enabled);
        mSwtSustainability.setEnabled(enabled);
    }

    private void bindSettings() {
        if (plantData == null) {
            return;
        }
        // bindSettings runs on every onResume and onRestart, so listeners from an earlier call
        // would otherwise react to the setChecked calls below.
        mSwtSustainability.setOnCheckedChangeListener(null);
        mSwtSaving.setOnCheckedChangeListener(null);
        currentSettings = plantData.getPlant().getSettings();
        // With no settings object, the switches keep whatever state they had, but the listeners
        // are still attached.
        if (currentSettings != null) {
            mSwtSaving.setChecked(currentSettings.isSavingsEnabled());
            mSwtSustainability.setChecked(currentSettings.isSustainabilityEnabled());
        }
        // Listeners are attached after the setChecked calls, so binding does not
        // send a request.
        mSwtSustainability.setOnCheckedChangeListener((button, checked) -> onSustainabilityToggled(button, checked));
        mSwtSaving.setOnCheckedChangeListener((button, checked) -> onSavingToggled(button, checked));
    }

    private void showLoading() {
        pbLoadingSettings.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSustainabilitySaved() {
        setSwitchesEnabled(true);
        hideLoading();
        // Runs only after a successful response, so the menu follows the confirmed state of the
        // switch.
        setSustainabilityMenuVisible(mSwtSustainability.isChecked());
        // Written back, so the next bindSettings does not put the old value back.
        if (currentSettings != null) {
            currentSettings.setHasSustainabilityEnabled(mSwtSustainability.isChecked());
            plantData.getPlant().setSettings(currentSettings);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void onExtrasApplied(Bundle savedInstanceState, Intent intent) {
        super.onExtrasApplied(savedInstanceState, intent);
        // Binding must come before bindSettings, because the switch fields are null until
        // ButterKnife fills them.
        ButterKnife.bind(this);
        if (plantData != null) {
            bindSettings();

            // For photovoltaic plants only, the saving switch gets the earnings label; other
            // inverter types keep the label from the layout.
            if (plantData.getInverterType() == InverterType.PHOTOVOLTAIC) {
                mSwtSaving.setText(R.string.activity_settings_show_earnings);
            }
        }
    }

    @Override
    public void onSavingSaved() {
        setSwitchesEnabled(true);
        hideLoading();
        setSavingsMenuVisible(mSwtSaving.isChecked());
        // When currentSettings is null, the switch and menu show the new value, but nothing is
        // stored in plantData.
        if (currentSettings != null) {
            currentSettings.setHasSavingsEnabled(mSwtSaving.isChecked());
            plantData.getPlant().setSettings(currentSettings);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onSaveFailed() {
        // These setChecked calls fire the listeners, but both switches are still disabled here, so
        // the isEnabled guards stop a new request. Re-enabling must come after the restore.
        mSwtSustainability.setChecked(savedSustainability);
        mSwtSaving.setChecked(savedSaving);
        setSwitchesEnabled(true);
        hideLoading();
        ToastUtils.show(getString(R.string.connection_error_message), 0);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Android follows onRestart with onResume, so returning to the screen binds twice. Because
        // listeners are detached before setChecked, neither pass sends a request.
        bindSettings();
    }

    @Override
    public void onResume() {
        super.onResume();
        bindSettings();
    }

    @Override
    protected SettingsPresenter createPresenter() {
        return new SettingsPresenter(this);
    }

    /**
     * settings must not be null. The switches are set before they are re-enabled, so if they were
     * disabled, the listeners ignore these changes.
     */
    public void updateSettings(final Settings settings) {
        currentSettings = settings;
        mSwtSustainability.setChecked(settings.isSustainabilityEnabled());
        mSwtSaving.setChecked(currentSettings.isSavingsEnabled());
        setSwitchesEnabled(true);
        hideLoading();
    }
}
