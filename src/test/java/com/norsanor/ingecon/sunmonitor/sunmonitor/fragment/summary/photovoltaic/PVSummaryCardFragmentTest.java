/*
 * Checks the live power card of the photovoltaic production screen for plant 2001, which is fed by
 * the broker that AppHost.servers() provides. The expected value is rebuilt from the broker's last
 * payload for the plant with EnergyFormatter.formatPower. Publishing is stopped to bring up the
 * retry card, and the main looper is pushed past a minute until the card shows. Publishing is
 * switched back on in finally, before the retry button is tapped.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.summary.photovoltaic;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.norsanor.ingecon.sunmonitor.AppHost;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.ScreenTest;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.PlantScreens;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.production.photovoltaic.PhotovoltaicProductionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.core.EnergyFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The live card of the production screen of plant 2001: the portal stand-in's readings reach the card over
 * its broker; a broker that stops sending shows the retry card, and retry brings the readings back.
 */
@RunWith(RobolectricTestRunner.class)
public class PVSummaryCardFragmentTest extends ScreenTest {

    private static final int PLANT = 2001;
    private final PlantScreens screens = new PlantScreens("ana.garcia@example.com", "Solar-2024");

    /**
     * Reads total.power from the last JSON payload the broker published for plantId, or gives "-"
     * when there is none yet.
     */
    private static String power(int plantId) {
        String payload = AppHost.servers().broker().lastPayload(plantId);
        return payload == null ? "-" : EnergyFormatter.formatPower(JsonParser.parseString(payload).getAsJsonObject()
                .getAsJsonObject("total").get("power").getAsFloat());
    }

    @Test
    public void cardShowsLivePowerAndRetriesAfterTheBrokerStops() {
        PhotovoltaicProductionActivity screen = screens.open(PhotovoltaicProductionActivity.class, PLANT);
        TextView value = screen.findViewById(R.id.mainActivityTvValue);
        // Forces a publish now so the card has a reading to show.
        AppHost.servers().broker().publishNow();
        PlantScreens.waitFor(() -> value.getVisibility() == View.VISIBLE && value.getText().toString().equals(power(PLANT)));

        View retry = screen.findViewById(R.id.content_card_retry_pv);
        AppHost.servers().broker().setPublishing(false);
        try {
            // a minute without readings (one already on its way may still arrive)
            PlantScreens.waitFor(() -> {
                // Each poll moves the main looper clock 61 seconds ahead, just past a minute, so
                // the no-data timeout can fire without real waiting.
                ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
                return retry.getVisibility() == View.VISIBLE;
            });
            assertEquals(screen.getString(R.string.mqtt_connection_stopped_sending_data),
                    ((TextView) retry.findViewById(R.id.textViewWaitingData)).getText().toString());
            // the message shows above the button
            PlantScreens.layOut(screen);
            View message = retry.findViewById(R.id.textViewWaitingData);
            // A height above zero and a bottom at or above the button's top mean the message is
            // visible and does not overlap the button.
            assertTrue(message.getHeight() > 0 && message.getBottom() <= retry.findViewById(R.id.buttonPVRetryConnect).getTop());
        } finally {
            AppHost.servers().broker().setPublishing(true);
        }
        // Publishing is back on before the retry, so reconnecting gets readings again and the
        // retry card goes away.
        screen.findViewById(R.id.buttonPVRetryConnect).performClick();
        PlantScreens.waitFor(() -> retry.getVisibility() != View.VISIBLE && value.getText().toString().equals(power(PLANT)));
    }
}
