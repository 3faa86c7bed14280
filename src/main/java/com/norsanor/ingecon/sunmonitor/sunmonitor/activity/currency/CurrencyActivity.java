/*
 * Lets the user choose a currency and enter an average price per kWh for a plant, then stores both
 * as plant settings through the presenter. onCreate reads the TransferObject extra, builds the
 * spinner from a string array and asks the presenter for the current settings. The presenter then
 * calls showSettings, which preselects the currency, fills in the price and reveals the form.
 * Pressing confirm checks both inputs and disables them while the save runs; the presenter's
 * onSaved callback returns RESULT_OK and closes the screen. A text watcher keeps the decimal
 * separator in the price field in line with the device locale.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.currency;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.norsanor.ingecon.sunmonitor.NorsanorApp;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.KeyValueModel;

import fr.ganfra.materialspinner.MaterialSpinner;

import app.core.ActivityConfigurator;
import app.core.EnergyFormatter;
import app.core.BaseMvpActivity;
import app.core.TransferObject;
import app.core.InverterType;
import app.core.KeyboardUtils;

import java.math.BigDecimal;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Acts both as the presenter's view and as the click listener, and the listener is attached only
 * to the confirm button.
 */
public class CurrencyActivity extends BaseMvpActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {

    // Currency code -> position in the currency spinner
    private static final Map<String, Integer> CURRENCY_POSITIONS = new HashMap<>();

    @BindView(R.id.currencyActivitySpnCurrency)
    MaterialSpinner mSpnCurrency;
    @BindView(R.id.currency_cost_per_kwh_edx)
    EditText mEdtAverage;
    @BindView(R.id.currencyAverageLayout)
    TextInputLayout mCurrencyAverageLayout;
    @BindView(R.id.currency_setup_title_txt)
    TextView tvSetupTitle;
    @BindView(R.id.currency_activity_btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.currency_progress)
    ProgressBar mProgress;
    @BindView(R.id.currency_layout)
    View mCurrencyLayout;

    private TransferObject transferObject;

    static {
        // Positions start at 1 because onClick treats position 0 as no selection, and these
        // numbers must line up with the order of R.array.currency_array, which fills the spinner.
        CURRENCY_POSITIONS.put("EUR", 1);
        CURRENCY_POSITIONS.put("USD", 2);
        CURRENCY_POSITIONS.put("CAD", 3);
        CURRENCY_POSITIONS.put("AUD", 4);
        CURRENCY_POSITIONS.put("GBP", 5);
        CURRENCY_POSITIONS.put("CLP", 6);
        CURRENCY_POSITIONS.put("MXN", 7);
        CURRENCY_POSITIONS.put("BRL", 8);
        CURRENCY_POSITIONS.put("ZAR", 9);
    }

    //region ANDROID CONTROLLER
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currency);
        ButterKnife.bind(this);
        ActivityConfigurator.configure(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        addDecimalFormatWatcher();

        // Its plant and user ids are read later by requestSettings and saveSettings, and its
        // inverter type picks the labels below.
        transferObject = (TransferObject) getIntent().getSerializableExtra("TRANSFER_OBJECT");
        // Photovoltaic inverters get earning wording in place of the labels the layout already
        // has.
        if (transferObject != null && transferObject.getInverterType() == InverterType.PHOTOVOLTAIC) {
            tvSetupTitle.setText(R.string.activity_earning_currency);
            mCurrencyAverageLayout.setHint(getString(R.string.activity_earning_average));
            getSupportActionBar().setTitle(R.string.title_activity_earning);
        }

        mBtnConfirm.setOnClickListener(this);
        // The adapter has to exist before settings arrive, because showSettings selects the
        // currency by position.
        setupCurrencySpinner();
        requestSettings();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reopens the soft keyboard when the price field still has focus on returning to the
        // screen.
        if (mEdtAverage.isFocused()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        NorsanorApp.redirectToLoginIfNeeded();
    }
    //endregion

    //region ACTIVITY ACTIONS
    @Override
    protected CurrencyPresenter createPresenter(Context context) {
        return new CurrencyPresenter(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onSaved() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showSettings(KeyValueModel[] keyValueModels) {
        // Keys other than these two are ignored, and a repeated key overwrites the value applied
        // before it.
        for (KeyValueModel settings : keyValueModels) {
            if (settings.getKey().equals("SavingsKwhPriceCurrency")) {
                // An unknown currency code maps to 0, which leaves the spinner with no selection.
                mSpnCurrency.setSelection(currencyIndex(settings.getValue()));
            } else if (settings.getKey().equals("SavingsKwhPriceValue")) {
                // The stored value is parsed exactly with BigDecimal and then shown through a
                // two-decimal pattern.
                setAverageText(EnergyFormatter.formatNumberWithPattern((new BigDecimal(settings.getValue())).doubleValue(), "#.00"));
            }
        }
        // Ends the loading state started by requestSettings and shows the form, which is revealed
        // only here.
        hideProgress();
        enableInput();
    }
    //endregion

    //region VIEW ACTIONS

    @Override
    public void onClick(View v) {
        // Inputs stay enabled so the user can correct them, unless a save is actually sent.
        boolean inputsEnabled = true;
        boolean spinnerHasError = false;
        boolean spinnerHasSelection = mSpnCurrency.getSelectedItemPosition() > 0;
        try {
            String average = mEdtAverage.getText().toString().trim();
            // Accepts either separator for parsing, so "0,15" becomes "0.15".
            average = average.replace(",", ".");
            if (!spinnerHasSelection) {
                spinnerHasError = true;
                // The error is set only when none is present, so an existing message is not
                // replaced.
                if (mSpnCurrency.getError() == null) {
                    mSpnCurrency.setError(getString(R.string.activity_currency_currency_error));
                }
            }
            if (isValidAverage(average)) {
                mCurrencyAverageLayout.setError(null);
                if (spinnerHasSelection) {
                    showProgress();
                    String currency = mSpnCurrency.getSelectedItem().toString();
                    // The first three characters are taken as the code, so an item starting with
                    // "USD" sends "USD". A shorter label throws, and control goes to the catch
                    // block.
                    currency = currency.substring(0, 3);
                    saveSettings(average, currency);
                }
                // A valid price with a selected currency leaves spinnerHasError false, so the
                // inputs are disabled while saving. A valid price with no currency leaves it true,
                // so the inputs stay editable.
                inputsEnabled = spinnerHasError;
            } else {
                mCurrencyAverageLayout.setError(getString(R.string.activity_saving_error));
            }
        } catch (Exception ignored) {
            mCurrencyAverageLayout.setError(getString(R.string.activity_saving_error));
            if (!spinnerHasSelection && mSpnCurrency.getError() == null) {
                mSpnCurrency.setError(getString(R.string.activity_currency_currency_error));
            }
            Log.e("ERROR", String.valueOf(ignored.getMessage()));
        }
        setInputsEnabled(inputsEnabled);
    }
    //endregion

    //region PRIVATE METHODS
    private void setAverageText(String text) {
        mEdtAverage.setText(text);
    }

    private Integer currencyIndex(String currencySelected) {
        // For example, "GBP" gives 5, and a code missing from the map gives 0.
        return CURRENCY_POSITIONS.containsKey(currencySelected) ? CURRENCY_POSITIONS.get(currencySelected) : 0;
    }

    private void hideProgress() {
        mBtnConfirm.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.INVISIBLE);
    }

    /**
     * The ids are passed in plant-then-user order.
     */
    private void saveSettings(String average, String currency) {
        presenter.saveSettings(transferObject.getPlantId(), transferObject.getUserId(), average, currency);
    }

    private void setupCurrencySpinner() {
        String[] currenciesList = getResources().getStringArray(R.array.currency_array);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item);
        adapter.addAll(currenciesList);
        mSpnCurrency.setAdapter(adapter);
        // Touching the spinner hides the keyboard. hideKeyboard returns false so the spinner still
        // handles the touch and opens.
        mSpnCurrency.setOnTouchListener(this::hideKeyboard);
    }

    private boolean hideKeyboard(View v, MotionEvent event) {
        KeyboardUtils.hideKeyboard(this);
        return false;
    }

    private void requestSettings() {
        try {
            // The keyboard starts hidden. Failures here are only logged, so loading still begins.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mEdtAverage.setSelected(false);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } catch (Exception e) {
            Log.e("Error", String.valueOf(e.getMessage()));
        }
        // The confirm button is swapped for the progress bar until showSettings undoes it.
        showProgress();
        presenter.loadSettings(transferObject.getPlantId(), transferObject.getUserId());
    }

    private boolean isValidAverage(String average) {
        // "12.5" passes, while "0", "-3" and "abc" fail.
        return !average.isEmpty() && isPositiveNumber(average);
    }

    private boolean isPositiveNumber(String string) {
        try {
            double num = Double.parseDouble(string);
            return num > 0;
        } catch (Exception ignored) {
            return false;
        }
    }

    private void showProgress() {
        mBtnConfirm.setVisibility(View.INVISIBLE);
        mProgress.setVisibility(View.VISIBLE);
    }

    /**
     * True enables both inputs and false disables both.
     */
    private void setInputsEnabled(boolean invalidInputFlag) {
        mSpnCurrency.setEnabled(invalidInputFlag);
        mEdtAverage.setEnabled(invalidInputFlag);
    }

    private void enableInput() {
        // Caps the price at 10 characters once settings have loaded.
        mEdtAverage.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        mEdtAverage.setEnabled(true);
        mCurrencyLayout.setVisibility(View.VISIBLE);
    }

    private void addDecimalFormatWatcher() {
        TextWatcher mTextEditorWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1,
                                      int arg2, int arg3) {
                // Detaching the watcher before setText stops the rewrite from calling
                // onTextChanged again. It is reattached at the end.
                mEdtAverage.removeTextChangedListener(this);
                String s = mEdtAverage.getText().toString();
                String original = s;

                // Use the decimal separator of the current locale
                Locale locale = getResources().getConfiguration().locale;
                char found = DecimalFormatSymbols.getInstance(locale).getDecimalSeparator();
                // With a comma locale, typing "1.5" becomes "1,5". onClick turns it back into
                // "1.5" before parsing.
                if (found == ",".charAt(0)) {
                    s = s.replace(".", ",");
                } else {
                    s = s.replace(",", ".");
                }
                if (!s.equals(original)) {
                    // The length limit is raised during the rewrite and set back to 10 afterwards.
                    mEdtAverage.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10 + 3)});
                    int cursor = mEdtAverage.getSelectionStart();
                    mEdtAverage.setText(s);
                    // setText resets the cursor, so it is put back where it was to keep typing in place.
                    mEdtAverage.setSelection(Math.max(0, Math.min(cursor, mEdtAverage.getText().length())));
                    mEdtAverage.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                }

                mEdtAverage.addTextChangedListener(this);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        };
        mEdtAverage.addTextChangedListener(mTextEditorWatcher);
    }
    //endregion

}
