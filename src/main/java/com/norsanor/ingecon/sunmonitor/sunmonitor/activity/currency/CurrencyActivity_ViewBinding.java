/*
 * Connects CurrencyActivity's view fields to views in an inflated hierarchy and lets them be
 * released again. The constructor looks up each id in the source view and assigns it to the
 * matching field. unbind clears every field and can run only once per binding.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.currency;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.norsanor.ingecon.sunmonitor.R;

import fr.ganfra.materialspinner.MaterialSpinner;

public class CurrencyActivity_ViewBinding implements Unbinder {
    private CurrencyActivity target;

    public CurrencyActivity_ViewBinding(CurrencyActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is missing from the source or the view has
        // a different type.
        target.mSpnCurrency = Utils.findRequiredViewAsType(source, R.id.currencyActivitySpnCurrency, "field 'mSpnCurrency'", MaterialSpinner.class);
        target.mEdtAverage = Utils.findRequiredViewAsType(source, R.id.currency_cost_per_kwh_edx, "field 'mEdtAverage'", EditText.class);
        target.mCurrencyAverageLayout = Utils.findRequiredViewAsType(source, R.id.currencyAverageLayout, "field 'mCurrencyAverageLayout'", TextInputLayout.class);
        target.tvSetupTitle = Utils.findRequiredViewAsType(source, R.id.currency_setup_title_txt, "field 'tvSetupTitle'", TextView.class);
        target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.currency_activity_btn_confirm, "field 'mBtnConfirm'", Button.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.currency_progress, "field 'mProgress'", ProgressBar.class);
        // mCurrencyLayout is kept as a plain View, so no type check is applied.
        target.mCurrencyLayout = Utils.findRequiredView(source, R.id.currency_layout, "field 'mCurrencyLayout'");
    }

    @Override
    public void unbind() {
        CurrencyActivity target = this.target;
        // A second unbind throws. The target is cleared first so the binding no longer holds the
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSpnCurrency = null;
        target.mEdtAverage = null;
        target.mCurrencyAverageLayout = null;
        target.tvSetupTitle = null;
        target.mBtnConfirm = null;
        target.mProgress = null;
        target.mCurrencyLayout = null;
    }
}
