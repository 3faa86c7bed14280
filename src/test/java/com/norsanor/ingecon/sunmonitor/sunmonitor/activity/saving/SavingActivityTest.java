/*
 * Checks the savings screen of plant 2001 and the price editor it opens. The tests cover the shown
 * currency and price, cursor handling and validation in the price field, saving a new currency and
 * price to the portal, and the savings screen refreshing once it gets the editor's result. The
 * test changes portal values, so its body runs inside try, and finally puts the original price and
 * currency back with a PUT.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.saving;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.ScreenTest;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.PlantScreens;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.currency.CurrencyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import fr.ganfra.materialspinner.MaterialSpinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SavingActivityTest extends ScreenTest {

    /**
     * Reads the text of a TextView anywhere in the activity.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Plant 2001 (photovoltaic, so "earnings") is priced at 0.12 EUR per kWh. */
    @Test
    public void showsEarningsAndPricesAndEditingThePriceUpdatesThem() {
        PlantScreens screens = new PlantScreens("ana.garcia@example.com", "Solar-2024");
        try {
            run(screens);
        } finally {
            // the shared portal stand-in gets its seed values back
            screens.http("PUT", "settings/plant/2001/device/" + screens.user.getId(),
                    "[{\"key\":\"SavingsKwhPriceValue\",\"value\":\"0.12\"},{\"key\":\"SavingsKwhPriceCurrency\",\"value\":\"EUR\"}]");
        }
    }

    private static void run(PlantScreens screens) {
        SavingActivity saving = screens.open(SavingActivity.class, 2001);
        // Waits until the total carries the euro symbol and the setup section shows, meaning the
        // plant's prices have loaded.
        PlantScreens.waitFor(() -> text(saving, R.id.tvTotalEarned).startsWith("€ ")
                && saving.findViewById(R.id.savingsSetupContainer).getVisibility() == View.VISIBLE);
        assertEquals(saving.getString(R.string.your_earnings_label_text), text(saving, R.id.tvEarningsTitle));
        assertEquals("EUR (€)", text(saving, R.id.tvCurrencyValue));
        assertEquals("0.12", text(saving, R.id.tvCostValue));

        saving.findViewById(R.id.btEditEarnings).performClick();
        // The editor is launched for a result, which Robolectric only records. Its intent is taken
        // from the shadow and started on the host by hand.
        ShadowActivity.IntentForResult edit = shadowOf(saving).getNextStartedActivityForResult();
        assertEquals(CurrencyActivity.class.getName(), edit.intent.getComponent().getClassName());
        CurrencyActivity currency = (CurrencyActivity) screens.host.start(edit.intent);
        PlantScreens.waitFor(() -> currency.findViewById(R.id.currency_layout).getVisibility() == View.VISIBLE);
        MaterialSpinner spinner = currency.findViewById(R.id.currencyActivitySpnCurrency);
        EditText price = currency.findViewById(R.id.currency_cost_per_kwh_edx);
        // The editor opens on the saved EUR and 0.12.
        assertEquals("EUR - Euro", spinner.getSelectedItem().toString());
        assertEquals("0.12", price.getText().toString());
        // typing inside the price keeps the cursor where the typing is
        price.setSelection(1);
        // With the cursor at 1, inserting "1" turns 0.12 into 01.12, and the cursor must end after
        // the new digit, at 2.
        price.getText().insert(1, "1");
        assertEquals(2, price.getSelectionStart());

        // an empty price is refused with the screen's error
        price.setText("");
        // With an empty price, confirm sets the error on the layout and the editor stays open.
        currency.findViewById(R.id.currency_activity_btn_confirm).performClick();
        assertEquals(currency.getString(R.string.activity_saving_error),
                ((TextInputLayout) currency.findViewById(R.id.currencyAverageLayout)).getError().toString());
        assertFalse(currency.isFinishing());

        // Spinner index 2 must be USD, as the portal check below expects.
        spinner.setSelection(2);
        price.setText("0.25");
        currency.findViewById(R.id.currency_activity_btn_confirm).performClick();
        PlantScreens.waitFor(currency::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(currency).getResultCode());
        // The saved prices come back with currency before value, so one substring checks both keys
        // in that order.
        assertTrue(screens.http("GET", "savings/prices/plant/2001/user/" + screens.user.getId(), null)
                .contains("{\"key\":\"SavingsKwhPriceCurrency\",\"value\":\"USD\"},{\"key\":\"SavingsKwhPriceValue\",\"value\":\"0.25\"}"));

        // The result is handed to the savings screen by hand, which must then reload and show the
        // new currency, price and symbol.
        shadowOf(saving).receiveResult(edit.intent, Activity.RESULT_OK, new Intent());
        PlantScreens.waitFor(() -> text(saving, R.id.tvCurrencyValue).equals("USD ($)"));
        assertEquals("0.25", text(saving, R.id.tvCostValue));
        PlantScreens.waitFor(() -> text(saving, R.id.tvTotalEarned).startsWith("$ "));
    }
}
