/*
 * Checks that the sustainability screen for plant 2002 shows the portal's CO2 savings, converted
 * from kilograms to tonnes with the screen's own pattern, and shows the plant name.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.sustainability;

import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.ScreenTest;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.PlantScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.EnergyFormatter;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SustainabilityActivityTest extends ScreenTest {

    @Test
    public void showsThePlantsCo2InTons() {
        PlantScreens screens = new PlantScreens("ana.garcia@example.com", "Solar-2024");
        SustainabilityActivity screen = screens.open(SustainabilityActivity.class, 2002);
        TextView value = screen.findViewById(R.id.sustainabilityActivityTvValue);
        // The value shows the no-data text until the savings arrive.
        PlantScreens.waitFor(() -> !value.getText().toString().equals(screen.getString(R.string.no_data)));

        float kg = new Gson().fromJson(screens.http("GET", "savings/plant/2002/user/" + screens.user.getId(), null),
                JsonObject.class).get("kgCO2").getAsFloat();
        // kgCO2 divided by 1000 gives tonnes. For example, 2500 kg becomes 2.5 before the pattern
        // is applied.
        assertEquals(EnergyFormatter.formatWithPattern(kg / 1000, screen.getString(R.string.activity_sustainability_value)),
                value.getText().toString());
        assertEquals("Casa Ribera", ((TextView) screen.findViewById(R.id.sustainabilityTvPlant)).getText().toString());
    }
}
