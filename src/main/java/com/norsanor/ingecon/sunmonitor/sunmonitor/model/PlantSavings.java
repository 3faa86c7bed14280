/*
 * Holds a plant's savings as read from JSON through Gson: money saved per day, month, year and in
 * total, the currency of those amounts, and kilograms of CO2. Every field is a boxed type, so a
 * value missing from the JSON stays null instead of becoming zero, and hasSavingValues relies on
 * that to tell whether any figure arrived.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class PlantSavings {
    /**
     * Null means the figure was absent, while 0.0 is a real zero saving.
     */
    @SerializedName(value = "moneyDaily")
    @Expose
    private Double moneyDaily;

    @SerializedName(value = "moneyMonthly")
    @Expose
    private Double moneyMonthly;

    @SerializedName(value = "currency")
    @Expose
    private String currency;

    @SerializedName(value = "moneyYearly")
    @Expose
    private Double moneyYearly;

    @SerializedName(value = "moneyTotal")
    @Expose
    private Double moneyTotal;

    @SerializedName(value = "kgCO2")
    @Expose
    private Float kgCO2;

    public PlantSavings() {
    }

    public Double getMoneyDaily() {
        return this.moneyDaily;
    }

    public Double getMoneyMonthly() {
        return moneyMonthly;
    }

    public String getCurrency() {
        return currency;
    }

    public Double getMoneyYearly() {
        return moneyYearly;
    }

    public Double getMoneyTotal() {
        return moneyTotal;
    }

    public Float getKgCO2() {
        return kgCO2;
    }

    public void setMoneyDaily(Double mMoneyDaily) {
        this.moneyDaily = mMoneyDaily;
    }

    public void setMoneyMonthly(Double moneyMonthly) {
        this.moneyMonthly = moneyMonthly;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setMoneyYearly(Double moneyYearly) {
        this.moneyYearly = moneyYearly;
    }

    public void setMoneyTotal(Double moneyTotal) {
        this.moneyTotal = moneyTotal;
    }

    public void setKgCO2(Float kgCO2) {
        this.kgCO2 = kgCO2;
    }

    /**
     * Currency alone is enough to return true. A yearly figure alone also gives true.
     */
    public boolean hasSavingValues() {
        // Only null is tested, so zeros still count: moneyDaily of 0.0 with every other field null
        // returns true, and all six null returns false.
        return this.getMoneyDaily() != null
                || this.getMoneyMonthly() != null
                || this.getCurrency() != null
                || this.getMoneyYearly() != null
                || this.getMoneyTotal() != null
                || this.getKgCO2() != null;
    }
}
