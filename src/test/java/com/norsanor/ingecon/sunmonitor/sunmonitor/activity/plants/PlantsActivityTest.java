/*
 * Signs in through the login screen and checks the plant list that follows: row order, figures,
 * alarm badges, search filtering, navigation to each plant's screens, and the map tab's markers.
 * signIn starts the servers and the process, enters credentials, and then polls with await until
 * the top activity is the plant list with at least one figure filled in. The helpers names and row
 * read only the rows currently attached to the RecyclerView, after a layout pass. nextStarted
 * idles the main looper so that a click's posted startActivity is recorded before the intent is
 * read.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.plants;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.tabs.TabLayout;
import com.norsanor.ingecon.sunmonitor.AppHost;
import com.norsanor.ingecon.sunmonitor.ScreenTest;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.PlantScreens;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.alarms.AlarmsActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.login.LoginActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.production.photovoltaic.PhotovoltaicProductionActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.production.selfconsumption.SelfConsumptionProductionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import app.core.TransferObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlantsActivityTest extends ScreenTest {

    /**
     * Signs in through the login screen and waits until the plant list has its rows.
     */
    public static PlantsActivity signIn(AppHost host, String email, String password) throws InterruptedException {
        // These two calls come before host.start, so the login screen starts against running
        // servers.
        AppHost.servers();
        AppHost.startProcess();
        Activity login = host.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.loginEdtUserName)).setText(email);
        ((EditText) login.findViewById(R.id.loginEdtPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        // Reaching PlantsActivity is not enough: its rows get their figures on a later redraw, so
        // the test also waits for hasFigures.
        Activity top = await(host, a -> a instanceof PlantsActivity && hasFigures(a));
        return (PlantsActivity) top;
    }

    /**
     * The figures come with the second drawing of the list, once the day's totals are loaded.
     */
    private static boolean hasFigures(Activity activity) {
        // Returns true once any attached row has a non-empty value text. An empty list, or a list
        // whose figures have not arrived yet, gives false.
        RecyclerView list = activity.findViewById(R.id.plants_list);
        // The layout pass is repeated on every poll so that the newly bound rows become children.
        PlantScreens.layOut(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.itemPlantTvValue)).getText().length() > 0) {
                return true;
            }
        }
        return false;
    }

    public static Activity await(AppHost host, Predicate<Activity> done) throws InterruptedException {
        // Polls the host: one run, then up to 150 more runs, each after a 50 ms sleep. That is
        // about 7.5 s of sleeping before the final assertion fails with the activity reached.
        Activity top = host.run(100);
        for (int i = 0; i < 150 && !done.test(top); i++) {
            Thread.sleep(50);
            top = host.run(100);
        }
        assertTrue("screen not reached, at " + top, done.test(top));
        return top;
    }

    private static List<String> names(Activity activity) {
        // Row names are collected in child order, which is the on-screen order. The lists compared
        // below are therefore in display order.
        RecyclerView list = activity.findViewById(R.id.plants_list);
        PlantScreens.layOut(activity);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.itemPlantTvName)).getText().toString());
        }
        return names;
    }

    public static View row(Activity activity, String name) {
        // Only attached children are searched, so a row scrolled out of view ends in an
        // AssertionError just like a missing name.
        RecyclerView list = activity.findViewById(R.id.plants_list);
        PlantScreens.layOut(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.itemPlantTvName)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static Intent nextStarted() {
        // Running the posted tasks first lets a click handler call startActivity.
        // getNextStartedActivity then consumes that intent, and gives null if none was started.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static int plantIdOf(Intent intent) {
        // If the extra is absent, getSerializableExtra returns null and the call on it throws
        // NullPointerException.
        return ((TransferObject) intent.getSerializableExtra("TRANSFER_OBJECT")).getPlantId();
    }

    @Test
    public void listsTheUsersPlantsWithFiguresAndBadgesAndSearchesByName() throws Exception {
        PlantsActivity screen = signIn(new AppHost(), "ana.garcia@example.com", "Solar-2024");

        // All three plants of this user are listed, in the order checked here.
        assertEquals(List.of("Casa Ribera", "Cubierta Escuela", "Huerta Solar Norte"), names(screen));
        View huerta = row(screen, "Huerta Solar Norte");
        assertFalse(((TextView) huerta.findViewById(R.id.itemPlantTvValue)).getText().toString().isEmpty());
        // each plant's figure comes with its own answer
        PlantScreens.waitFor(() -> !((TextView) row(screen, "Casa Ribera").findViewById(R.id.itemPlantTvValue)).getText().toString().isEmpty());
        // one alarm of the Huerta plant is active today, none of the school's
        assertEquals(View.VISIBLE, huerta.findViewById(R.id.itemPlantImvNotifications).getVisibility());
        // The badge shows the count of active alarms as text.
        assertEquals("1", ((TextView) huerta.findViewById(R.id.alarm_text_qty)).getText().toString());
        assertEquals(View.INVISIBLE, row(screen, "Cubierta Escuela").findViewById(R.id.itemPlantImvNotifications).getVisibility());

        EditText search = screen.findViewById(R.id.plants_search);
        // The filter ignores case: upper-case text matches a mixed-case name.
        search.setText("HUERTA");
        assertEquals(List.of("Huerta Solar Norte"), names(screen));
        search.setText("xyz");
        assertEquals(List.of(), names(screen));
        // When no name matches, the list is empty and the message view is shown.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.plants_message).getVisibility());
        search.setText("");
        // Clearing the text brings all three rows back.
        assertEquals(3, names(screen).size());
    }

    @Test
    public void anotherUserSeesHisOwnPlants() throws Exception {
        PlantsActivity screen = signIn(new AppHost(), "luis.martin@example.com", "Sunny#77");

        // The second user gets a different set, which shares two plants with the first user's
        // list.
        assertEquals(List.of("Cubierta Escuela", "Huerta Solar Norte", "Nave Industrial Delta"), names(screen));
    }

    @Test
    public void aPlantOpensTheProductionScreenOfItsTypeAndItsBadgeItsAlarms() throws Exception {
        PlantsActivity screen = signIn(new AppHost(), "ana.garcia@example.com", "Solar-2024");
        // Intents started earlier, such as the plant list itself, are cleared so that nextStarted
        // returns only those caused by the clicks below.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        row(screen, "Huerta Solar Norte").performClick();
        Intent intent = nextStarted();
        // A photovoltaic plant opens the photovoltaic production screen, and the plant id travels
        // in the TransferObject extra.
        assertEquals(PhotovoltaicProductionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2001, plantIdOf(intent));

        row(screen, "Casa Ribera").performClick();
        intent = nextStarted();
        // A self-consumption plant opens the self-consumption screen instead.
        assertEquals(SelfConsumptionProductionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2002, plantIdOf(intent));

        // Clicking the badge, rather than the row, opens the alarms of the same plant.
        row(screen, "Huerta Solar Norte").findViewById(R.id.itemPlantImvNotifications).performClick();
        intent = nextStarted();
        assertEquals(AlarmsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2001, plantIdOf(intent));
    }

    @Test
    public void aMarkerInfoWindowOnTheMapOpensThePlant() throws Exception {
        PlantsActivity screen = signIn(new AppHost(), "ana.garcia@example.com", "Solar-2024");
        TabLayout tabs = screen.findViewById(R.id.plants_tabs);
        // The second tab makes the map container visible.
        tabs.getTabAt(1).select();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.plants_map_container).getVisibility());

        Fragment plantsMap = screen.getSupportFragmentManager().findFragmentById(R.id.plants_map_container);
        SupportMapFragment mapFragment = (SupportMapFragment) plantsMap.getChildFragmentManager().findFragmentById(R.id.map_plants);
        // A one-element array lets the async callback's lambda store the map.
        GoogleMap[] map = new GoogleMap[1];
        mapFragment.getMapAsync(m -> map[0] = m);
        // getMapAsync delivers its map through the main looper, so map[0] stays null until the
        // looper is idled.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        // the three plants are far apart: one marker each
        List<String> titles = new ArrayList<>();
        Marker huerta = null;
        for (Marker marker : map[0].getMarkers()) {
            titles.add(marker.getTitle());
            if ("Huerta Solar Norte".equals(marker.getTitle())) {
                huerta = marker;
            }
        }
        // Three distinct titles mean that no two plants were merged into one cluster marker.
        assertEquals(3, titles.size());
        assertNotNull(huerta);

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        map[0].performMarkerClick(huerta);
        // The info window exists only after the marker click, and shows the plant name and the
        // location.
        View window = map[0].getInfoWindowView();
        assertEquals("Huerta Solar Norte", ((TextView) window.findViewById(R.id.tv_cluster_title)).getText().toString());
        assertEquals("Zaragoza", ((TextView) window.findViewById(R.id.tv_cluster_subtitle)).getText().toString());
        map[0].performInfoWindowClick(huerta);
        // Clicking the info window opens the plant the same way a list row does, with the same
        // screen type and id.
        Intent intent = nextStarted();
        assertEquals(PhotovoltaicProductionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2001, plantIdOf(intent));
    }
}
