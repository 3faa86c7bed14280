/*
 * Connects SavingActivity's annotated fields to views found under a source view and sends clicks
 * on the edit button to currencyOnClick. Each lookup is required, and the typed ones also check
 * the view's class. Lookup failures report the field name in the given description. unbind undoes
 * this once by clearing every field and the click listener before the base class clears its own
 * bindings.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.saving;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.BaseActivityNavigation_ViewBinding;

/**
 * The target is kept so unbind can clear its fields, and editSavingsView is kept so the listener
 * can be removed later.
 */
public class SavingActivity_ViewBinding extends BaseActivityNavigation_ViewBinding {
    private SavingActivity target;

    private View editSavingsView;

    public SavingActivity_ViewBinding(final SavingActivity target, View source) {
        // The base binding runs first so that inherited navigation views are bound before this
        // screen's fields.
        super(target, source);

        this.target = target;

        target.mTvSavedTitle = Utils.findRequiredViewAsType(source, R.id.tvEarningsTitle, "field 'mTvSavedTitle'", TextView.class);
        target.mTvCostPerKWhLabel = Utils.findRequiredViewAsType(source, R.id.tvCostLabel, "field 'mTvCostPerKWhLabel'", TextView.class);
        target.mTvDailySaved = Utils.findRequiredViewAsType(source, R.id.tvDailyEarned, "field 'mTvDailySaved'", TextView.class);
        target.mTvMonthlySaved = Utils.findRequiredViewAsType(source, R.id.tvMonthlyEarned, "field 'mTvMonthlySaved'", TextView.class);
        target.mTvYearlySaved = Utils.findRequiredViewAsType(source, R.id.tvYearlyEarned, "field 'mTvYearlySaved'", TextView.class);
        target.mTvTotalSaved = Utils.findRequiredViewAsType(source, R.id.tvTotalEarned, "field 'mTvTotalSaved'", TextView.class);
        target.mTvCurrencyValue = Utils.findRequiredViewAsType(source, R.id.tvCurrencyValue, "field 'mTvCurrencyValue'", TextView.class);
        target.mTvCostValue = Utils.findRequiredViewAsType(source, R.id.tvCostValue, "field 'mTvCostValue'", TextView.class);
        target.mLoadingSavingsSetup = Utils.findRequiredViewAsType(source, R.id.loadingSavingsSetup, "field 'mLoadingSavingsSetup'", ProgressBar.class);
        // Stored as a plain View because the field is declared as View, so no type check is done.
        target.mSavingsSetupContainer = Utils.findRequiredView(source, R.id.savingsSetupContainer, "field 'mSavingsSetupContainer'");

        View view;
        // One lookup serves both the field and the click handler, so the description names both
        // for a clearer failure message.
        view = Utils.findRequiredView(source, R.id.btEditEarnings, "field 'mEditSavingsSetup' and method 'currencyOnClick'");
        target.mEditSavingsSetup = view;
        this.editSavingsView = view;
        // ButterKnife's debouncing listener drops a repeat click that arrives before the previous
        // one has been handled, so a double tap opens CurrencyActivity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.currencyOnClick();
            }
        });

        target.mTvPlantName = Utils.findRequiredViewAsType(source, R.id.tvPlantName, "field 'mTvPlantName'", TextView.class);
        target.mRootLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'");
    }

    @Override
    public void unbind() {
        SavingActivity target = this.target;
        // A second unbind fails loudly rather than clearing an activity that is already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvSavedTitle = null;
        target.mTvCostPerKWhLabel = null;
        target.mTvDailySaved = null;
        target.mTvMonthlySaved = null;
        target.mTvYearlySaved = null;
        target.mTvTotalSaved = null;
        target.mTvCurrencyValue = null;
        target.mTvCostValue = null;
        target.mLoadingSavingsSetup = null;
        target.mSavingsSetupContainer = null;
        target.mEditSavingsSetup = null;
        target.mTvPlantName = null;
        target.mRootLayout = null;

        // The listener is detached before the reference is dropped, so the button no longer holds
        // the activity through the anonymous listener.
        editSavingsView.setOnClickListener(null);
        editSavingsView = null;

        super.unbind();
    }
}
