/*
 * Shows the plant's name and its CO2 figure converted to tons. Once the views are bound, it asks
 * SustainabilityPresenter to load the plant's savings. The presenter calls showCo2Value only when
 * a successful response holds saving values. Until then, the value text stays as the layout
 * defines it.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.sustainability;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.BaseActivityNavigation;

import app.core.EnergyFormatter;

public class SustainabilityActivity extends BaseActivityNavigation<SustainabilityPresenter> implements SustainabilityView {

    @BindView(R.id.sustainabilityActivityTvValue)
    TextView mTvValue;
    @BindView(R.id.sustainabilityTvPlant)
    TextView mTvPlant;
    @BindView(R.id.sustainabilityImvCo)
    ImageView mImvCo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sustainability;
    }

    @Override
    protected void onExtrasApplied(Bundle savedInstanceState, Intent intent) {
        super.onExtrasApplied(savedInstanceState, intent);
        ButterKnife.bind(this);
        // Without plantData, neither the name nor the request is set up, and the screen keeps its
        // layout defaults.
        if (plantData != null) {
            mTvPlant.setText(plantData.getPlant().getName());
            presenter.loadSavings(plantData.getUserId(), plantData.getPlantId());
        }
    }

    @Override
    public void showCo2Value(Float value) {
        // A null value leaves the previous text in place.
        if (value != null) {
            // Divides by 1000, so a value of 2500 becomes 2.5, which is then formatted with the
            // pattern from the string resource.
            float tons = value / 1000;
            String formatStr = getString(R.string.activity_sustainability_value);
            String formattedKg = EnergyFormatter.formatWithPattern(tons, formatStr);

            mTvValue.setText(formattedKg);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected SustainabilityPresenter createPresenter() {
        return new SustainabilityPresenter(this);
    }
}
