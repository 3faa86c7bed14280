/*
 * Opens the plant values screen of plant 2001 from the live card of its production screen and
 * compares the inverter rows with the broker's last published reading. With publishing paused and
 * a single reading published, the rows list GId 2 with its formatted power first and GId 1 with
 * the no-data text after it. The live card must show the total power, and the sort button then
 * orders the rows by GId. Finally a row's page button opens a web screen; fetching its URL path
 * from the portal must return the board's page.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.now;

import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norsanor.ingecon.sunmonitor.AppHost;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.ScreenTest;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.PlantScreens;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.production.photovoltaic.PhotovoltaicProductionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.EnergyFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The plant values screen of plant 2001 (inverters GId 1 and 2, GId 1 offline in the stand-in): the
 * live card and each online inverter's live power, sorted by status and then by GId; a row's page button.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotovoltaicNowProductionActivityTest extends ScreenTest {

    private final PlantScreens screens = new PlantScreens("ana.garcia@example.com", "Solar-2024");

    /** Each row as "gid power". */
    private static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Joins the name and power texts with a space, so whole rows compare as strings.
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.inverter_name_text)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.inverter_power_text)).getText());
        }
        return out;
    }

    @Test
    public void listsInvertersWithLivePowerSortsBothWaysAndOpensTheBoardPage() {
        // opened from the live card of the plant's production screen
        PhotovoltaicProductionActivity production = screens.open(PhotovoltaicProductionActivity.class, 2001);
        production.findViewById(R.id.open_now_production).performClick();
        // The host starts the intent that the card click recorded, so the screen opens as it would
        // from the button.
        PhotovoltaicNowProductionActivity screen =
                (PhotovoltaicNowProductionActivity) screens.host.start(shadowOf(production).getNextStartedActivity());
        RecyclerView list = screen.findViewById(R.id.rv_inverters);
        // one reading only, so the screen shows the one read back here
        AppHost.servers().broker().setPublishing(false);
        try {
            AppHost.servers().broker().publishNow();
            check(screen, list);
        } finally {
            AppHost.servers().broker().setPublishing(true);
        }

        // a row's page button opens its board's page from the portal
        list.getChildAt(0).findViewById(R.id.inverter_detail_button).performClick();
        // The page's intent is recorded only after the click is handled, so the test waits for it
        // before starting it.
        PlantScreens.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        WebView web = screens.host.start(shadowOf(screen).getNextStartedActivity()).findViewById(R.id.inverter_page_webview);
        // Strips the portal base URL from the loaded address and GETs the remaining path, then
        // checks that the returned HTML names the board and its inverter.
        String page = screens.http("GET", shadowOf(web).getLastLoadedUrl().substring(System.getProperty("sunmonitor.portal.url").length()), null);
        assertTrue(page.contains("<h1>EMS Board</h1>") && page.contains("0AM0010001 (inverter)"));
    }

    private static void check(PhotovoltaicNowProductionActivity screen, RecyclerView list) {
        // The broker's last payload for plant 2001 supplies the expected values: a devices array
        // of id and power entries, and a total object with power.
        JsonObject reading = JsonParser.parseString(AppHost.servers().broker().lastPayload(2001)).getAsJsonObject();
        String power = null;
        for (JsonElement device : reading.getAsJsonArray("devices")) {
            // Only device 2PV0000102 supplies the expected row power; the other row must show
            // no_data_table_row_item instead.
            if (device.getAsJsonObject().get("id").getAsString().equals("2PV0000102")) {
                // Formatting with EnergyFormatter gives the same text the screen shows, so the
                // values compare as strings.
                power = EnergyFormatter.formatPower(device.getAsJsonObject().get("power").getAsFloat());
            }
        }
        String none = screen.getString(R.string.no_data_table_row_item);
        // by status: online ones first
        List<String> byStatus = Arrays.asList("2 " + power, "1 " + none);
        // Layout repeats until the rows match, since they change once the reading reaches the
        // screen.
        PlantScreens.waitFor(() -> {
            PlantScreens.layOut(screen);
            return byStatus.equals(rows(list));
        });
        assertEquals(EnergyFormatter.formatPower(reading.getAsJsonObject("total").get("power").getAsFloat()),
                ((TextView) screen.findViewById(R.id.mainActivityTvValue)).getText().toString());

        // One click switches the order to ascending GId and the button label to
        // label_inverter_gid.
        screen.findViewById(R.id.inverters_sort_button).performClick();
        PlantScreens.layOut(screen);
        assertEquals(Arrays.asList("1 " + none, "2 " + power), rows(list));
        assertEquals(screen.getString(R.string.label_inverter_gid),
                ((TextView) screen.findViewById(R.id.inverters_sort_button_text)).getText().toString());
    }
}
