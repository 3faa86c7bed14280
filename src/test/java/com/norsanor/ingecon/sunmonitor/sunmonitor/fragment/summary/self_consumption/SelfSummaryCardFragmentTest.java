/*
 * Checks the self-consumption energy-flow card in two ways. First it opens the production screen
 * for plant 2002 and has the broker publish a reading. Then it builds SelfConsumptionData directly
 * from hand-written JSON. The screen check does not use fixed numbers. It rebuilds the expected
 * figures from the broker's last payload with the same Gson parsing and EnergyFormatter calls, so
 * the views are compared against the data model.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.summary.self_consumption;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norsanor.ingecon.sunmonitor.AppHost;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.ScreenTest;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.PlantScreens;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.production.selfconsumption.SelfConsumptionProductionActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PhaseInfo;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SelfConsumptionMqttData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.EnergyFormatter;
import app.core.SelfConsumptionData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The energy-flow card of plant 2002 (self-consumption with a battery): the flows of the reading the
 * portal stand-in published; and the figures the card takes from a reading.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfSummaryCardFragmentTest extends ScreenTest {

    /**
     * Reads the current text of a view. The cast throws ClassCastException if the id belongs to
     * some other kind of view. If the id is not on the screen, findViewById gives null and this
     * throws NullPointerException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void cardShowsThePublishedFlows() {
        PlantScreens screens = new PlantScreens("ana.garcia@example.com", "Solar-2024");
        SelfConsumptionProductionActivity screen = screens.open(SelfConsumptionProductionActivity.class, 2002);
        AppHost.servers().broker().publishNow();
        // The condition re-reads the last payload each time it is evaluated, so it always compares
        // against the most recent reading rather than one captured before the card updated.
        PlantScreens.waitFor(() -> {
            String payload = AppHost.servers().broker().lastPayload(2002);
            SelfConsumptionData data = new SelfConsumptionData(new Gson().fromJson(payload, SelfConsumptionMqttData.class));
            // Grid power is compared as an absolute value, so the card shows the size of the grid
            // flow without its sign. Battery power is compared with its sign. The charge level is
            // the number followed by a space and "%", so 64 gives "64 %".
            return text(screen, R.id.summary_photovoltaic_value).equals(EnergyFormatter.formatPower(data.getPvPower()))
                    && text(screen, R.id.summary_home_value).equals(EnergyFormatter.formatPower(data.getHomePower()))
                    && text(screen, R.id.summary_grid_value).equals(EnergyFormatter.formatPower(Math.abs(data.getGridPower())))
                    && text(screen, R.id.summary_battery_value).equals(EnergyFormatter.formatPower(data.getBatteryPower()))
                    && text(screen, R.id.summary_battery_charge_value).equals(data.getBatteryLevel() + " %");
        });
    }

    @Test
    public void figuresComeFromThePlantWideEntry() {
        // Phase 1 carries small pv and cons values (100 and 50). Because the expected PV power is
        // 3000 and not 100 or 3100, the figures must come only from the phase 4 entry, not from a
        // sum of entries.
        SelfConsumptionMqttData reading = new Gson().fromJson("{\"Phases\":["
                + "{\"Phase\":1,\"pv\":100,\"cons\":50},"
                + "{\"Phase\":4,\"pv\":3000,\"cons\":1800,\"_pv_grid\":700,\"_grid_cons\":200,\"_pv_sto\":500,"
                + "\"_sto_cons\":0,\"soc\":64,\"StatusBat\":1,\"EMS_SOC\":64}]}", SelfConsumptionMqttData.class);
        SelfConsumptionData data = new SelfConsumptionData(reading);
        assertEquals(3000, data.getPvPower());
        assertEquals(1800f, data.getHomePower(), 0f);
        // The expected values equal differences within the phase 4 entry. Grid: _grid_cons 200
        // minus _pv_grid 700 gives -500. Battery: _sto_cons 0 minus _pv_sto 500 gives -500. Home
        // power is cons 1800 unchanged.
        assertEquals(-500, data.getGridPower());
        assertEquals(-500f, data.getBatteryPower(), 0f);
        // With StatusBat 1 and EMS_SOC 64 in the entry, a battery is expected to be reported.
        assertTrue(data.isBatteryAvailable());

        // An entry with StatusBat 0 and EMS_SOC 0 must report no battery. It is serialised back
        // with Gson and wrapped in a Phases array, so it goes through the same JSON parsing as a
        // published reading.
        PhaseInfo none = new Gson().fromJson("{\"Phase\":4,\"pv\":10,\"EMS_SOC\":0,\"StatusBat\":0}", PhaseInfo.class);
        SelfConsumptionMqttData noBattery = new Gson().fromJson("{\"Phases\":[" + new Gson().toJson(none) + "]}",
                SelfConsumptionMqttData.class);
        assertFalse(new SelfConsumptionData(noBattery).isBatteryAvailable());
    }
}
