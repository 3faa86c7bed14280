/*
 * Displays a plant's earned or saved money (daily, monthly, yearly, total) and its configured kWh
 * price and currency, and lets the user edit that setup. onExtrasApplied binds the views, fills
 * every figure with the no-data text, switches the labels to earnings wording for photovoltaic
 * plants, and asks the presenter for savings. The presenter answers through showSavings and
 * showPrices. The edit button opens CurrencyActivity, and an OK result hides the setup block
 * behind the progress bar and reloads both savings and prices. The block becomes visible again
 * only when showPrices runs.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.saving;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.BaseActivityNavigation;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.currency.CurrencyActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.KeyValueModel;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PlantSavings;

import app.core.EnergyFormatter;
import app.core.InverterType;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class SavingActivity extends BaseActivityNavigation<SavingPresenter> implements SavingView {

    /**
     * These fields stay null until ButterKnife.bind runs in onExtrasApplied, so no view may be
     * touched before that call.
     */
    @BindView(R.id.tvEarningsTitle)
    TextView mTvSavedTitle;
    @BindView(R.id.tvCostLabel)
    TextView mTvCostPerKWhLabel;
    @BindView(R.id.tvDailyEarned)
    TextView mTvDailySaved;
    @BindView(R.id.tvMonthlyEarned)
    TextView mTvMonthlySaved;
    @BindView(R.id.tvYearlyEarned)
    TextView mTvYearlySaved;
    @BindView(R.id.tvTotalEarned)
    TextView mTvTotalSaved;
    @BindView(R.id.tvCurrencyValue)
    TextView mTvCurrencyValue;
    @BindView(R.id.tvCostValue)
    TextView mTvCostValue;
    @BindView(R.id.loadingSavingsSetup)
    ProgressBar mLoadingSavingsSetup;
    @BindView(R.id.savingsSetupContainer)
    View mSavingsSetupContainer;
    @BindView(R.id.btEditEarnings)
    View mEditSavingsSetup;
    @BindView(R.id.tvPlantName)
    TextView mTvPlantName;
    @BindView(R.id.root_layout)
    View mRootLayout;

    /**
     * Gives the no-data text when either the amount or the symbol is null. Otherwise it prints two
     * decimals in the device's number format with the symbol in front, so 12.5 with "€" becomes "€
     * 12.50" in an English locale.
     */
    private String formatSavings(Double value, String currencySymbol) {
        String formattedNumber = getResources().getString(R.string.no_data);
        if (value != null && currencySymbol != null) {
            DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance();
            formatter.setMaximumFractionDigits(2);
            formatter.setMinimumFractionDigits(2);
            String formatted = formatter.format(value);
            formattedNumber = String.format(Locale.getDefault(), "%s %s", currencySymbol, formatted);
        }
        return formattedNumber;
    }

    /**
     * Runs outside the try block in onExtrasApplied, so the four figure views are marked selected
     * even when label setup failed.
     */
    private void selectSavingViews() {
        mTvDailySaved.setSelected(true);
        mTvMonthlySaved.setSelected(true);
        mTvYearlySaved.setSelected(true);
        mTvTotalSaved.setSelected(true);
    }

    /**
     * Sets the placeholder shown until showSavings replaces it; any figure the server leaves null
     * keeps this text.
     */
    private void resetSavingViews() {
        mTvDailySaved.setText(R.string.no_data);
        mTvMonthlySaved.setText(R.string.no_data);
        mTvYearlySaved.setText(R.string.no_data);
        mTvTotalSaved.setText(R.string.no_data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_saving;
    }

    @Override
    protected void onExtrasApplied(Bundle extrasBundle, Intent intent) {
        super.onExtrasApplied(extrasBundle, intent);
        ButterKnife.bind(this);
        // An exception here, such as a plant with no name object, is only logged. The remaining
        // label changes are skipped, but view selection and the savings request below still run.
        try {
            if (plantData != null){
                resetSavingViews();
                mTvPlantName.setText(plantData.getPlant().getName());
                if (plantData.getInverterType() == InverterType.PHOTOVOLTAIC) {
                    mTvSavedTitle.setText(R.string.your_earnings_label_text);
                    mTvCostPerKWhLabel.setText(R.string.activity_earning_average);
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setTitle(getString(R.string.title_activity_earning));
                    }
                }
            }

        }catch (Exception exception){
            Log.e("ERROR",String.valueOf(exception.getMessage()));
        }
        selectSavingViews();
        // With no plant data no request is made, and the figures keep their no-data text.
        if (plantData != null) presenter.loadSavings(plantData.getUserId(), plantData.getPlantId());
    }

    @Override
    public void showPrices(KeyValueModel[] prices) {
        for (KeyValueModel price : prices) {
            if (price.getKey().equals("SavingsKwhPriceCurrency")) {
                mTvCurrencyValue.setText(String.format("%s (%s)", price.getValue(), presenter.currencySymbol(price.getValue())));
            } else if (price.getKey().equals("SavingsKwhPriceValue")) {
                BigDecimal bigPrice = new BigDecimal(price.getValue());
                String formattedPrice = EnergyFormatter.formatNumber(bigPrice.doubleValue());
                mTvCostValue.setText(formattedPrice);
            }
        }
        // Reverses the hiding done in onActivityResult once prices have arrived.
        mLoadingSavingsSetup.setVisibility(View.INVISIBLE);
        mSavingsSetupContainer.setVisibility(View.VISIBLE);
        mEditSavingsSetup.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btEditEarnings)
    public void currencyOnClick() {
        Intent intent = new Intent(this, CurrencyActivity.class);
        intent.putExtra("TRANSFER_OBJECT", plantData);
        startActivityForResult(intent, 13);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or other results only reach the base class. A successful edit shows a
        // confirmation and refetches both lists, because either may have changed.
        if (requestCode == 13) {
            if (resultCode == RESULT_OK) {
                Snackbar.make(mRootLayout, getString(R.string.activity_saving_saved), Snackbar.LENGTH_LONG).show();
                mLoadingSavingsSetup.setVisibility(View.VISIBLE);
                mSavingsSetupContainer.setVisibility(View.INVISIBLE);
                mEditSavingsSetup.setVisibility(View.INVISIBLE);
                presenter.loadSavings(plantData.getUserId(), plantData.getPlantId());
                presenter.loadPrices(plantData.getUserId(), plantData.getPlantId());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected SavingPresenter createPresenter() {
        return new SavingPresenter(this);
    }

    @Override
    public void showSavings(PlantSavings savings, String currencySymbol) {
        String moneyDaily = formatSavings(savings.getMoneyDaily(), currencySymbol);
        mTvDailySaved.setText(moneyDaily);
        String moneyMonthly = formatSavings(savings.getMoneyMonthly(), currencySymbol);
        mTvMonthlySaved.setText(moneyMonthly);
        String moneyYearly = formatSavings(savings.getMoneyYearly(), currencySymbol);
        mTvYearlySaved.setText(moneyYearly);
        String moneyTotal = formatSavings(savings.getMoneyTotal(), currencySymbol);
        mTvTotalSaved.setText(moneyTotal);
    }
}
