/*
 * Checks the plant settings screen for plant 2002. The switches start from the portal's values,
 * and toggling one saves it to the portal and to local JSON storage and shows or hides its drawer
 * item. A pause and resume keeps the saved state, and the drawer item that appears opens the
 * savings screen. The body runs inside try so that finally can write the original values back.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.settings;

import android.app.Activity;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.navigation.NavigationView;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.ScreenTest;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.PlantScreens;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.saving.SavingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.JsonConverter;
import app.core.JsonStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest extends ScreenTest {

    /** Plant 2002 starts with sustainability on and savings off. */
    @Test
    public void switchingSustainabilityOffSavesItAndHidesItsDrawerItem() {
        PlantScreens screens = new PlantScreens("ana.garcia@example.com", "Solar-2024");
        try {
            run(screens);
        } finally {
            // the shared portal stand-in gets its seed values back
            screens.http("PUT", "settings/plant/2002/device/" + screens.user.getId(),
                    "[{\"key\":\"SavingsSustainabilityEnabled\",\"value\":\"true\"},{\"key\":\"SavingsEnergyPriceEnabled\",\"value\":\"false\"}]");
        }
    }

    private static void run(PlantScreens screens) {
        // Reads and writes the local flags the screen keeps. It is created before the screen so
        // the starting value can be forced.
        JsonStore store = new JsonStore(new JsonConverter());
        // Forcing false makes the wait below meaningful, because only the loaded portal value can
        // turn it true.
        store.putBoolean("SUSTAINABILITY_ENABLED", false);
        SettingsActivity screen = screens.open(SettingsActivity.class, 2002);
        // the plant settings arrive from the portal
        PlantScreens.waitFor(() -> store.getBoolean("SUSTAINABILITY_ENABLED", false));
        SwitchCompat sustainability = screen.findViewById(R.id.settingsActivitySwtSustainability);
        SwitchCompat savings = screen.findViewById(R.id.settingsActivitySwtSaving);
        Menu drawer = ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu();
        assertTrue(sustainability.isChecked());
        assertFalse(savings.isChecked());
        assertTrue(drawer.findItem(R.id.nav_sustainability).isVisible());

        sustainability.performClick();
        // The switch is disabled while the change is being saved and enabled again afterwards, so
        // waiting for it to be enabled is how the test knows the save finished.
        assertFalse(sustainability.isEnabled());
        PlantScreens.waitFor(sustainability::isEnabled);
        assertFalse(sustainability.isChecked());
        // With true as the default, this only passes if false was actually stored.
        assertFalse(store.getBoolean("SUSTAINABILITY_ENABLED", true));
        assertFalse(drawer.findItem(R.id.nav_sustainability).isVisible());
        assertTrue(screens.http("GET", "settings/plant/2002/device/" + screens.user.getId(), null)
                .contains("{\"key\":\"SavingsSustainabilityEnabled\",\"value\":\"false\"}"));

        savings.performClick();
        PlantScreens.waitFor(savings::isEnabled);
        // With false as the default, true must have been stored by the savings switch.
        assertTrue(store.getBoolean("ENERGY_PRICE_ENABLED", false));
        assertTrue(drawer.findItem(R.id.nav_savings).isVisible());

        // left and come back to, the screen shows what was saved and saves nothing again
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        assertFalse(sustainability.isChecked());
        assertTrue(savings.isChecked());
        assertTrue(sustainability.isEnabled());
        assertTrue(screens.http("GET", "settings/plant/2002/device/" + screens.user.getId(), null)
                .contains("{\"key\":\"SavingsSustainabilityEnabled\",\"value\":\"false\"}"));

        // the drawer item now shown opens the plant's savings
        Activity savingScreen = screens.fromDrawer(screen, R.id.nav_savings);
        assertTrue(savingScreen instanceof SavingActivity);
        assertEquals("Casa Ribera", ((TextView) savingScreen.findViewById(R.id.tvPlantName)).getText().toString());
    }
}
