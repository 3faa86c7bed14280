/*
 * Robolectric tests of the alarms screen of plant 2001, reached as a user would: sign in, wait for
 * the plant list to load the alarm count, then tap the plant row's notification icon. rows reads
 * the messages shown in one tab's list by forcing a measure and layout, because RecyclerView
 * creates no child views without one. It returns null while the tab is loading. The host field
 * links openHuertaAlarms to await, so await only works after a screen has been opened. The second
 * test drives the filter: start date, inverter selection, confirm, then clean with its
 * confirmation dialog.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.alarms;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.norsanor.ingecon.sunmonitor.AppHost;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.ScreenTest;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.PlantScreens;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.plants.PlantsActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.plants.PlantsActivityTest;
import com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.alarm.AlarmActivationFragment;
import com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.alarm.AlarmDeactivationFragment;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.AlarmCountStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmsActivityTest extends ScreenTest {

    /**
     * Set by openHuertaAlarms and read by await. Calling await before a screen is opened passes a
     * null host.
     */
    private AppHost host;

    /**
     * Signs in as the owner of the photovoltaic plant and opens its alarms from the list badge.
     */
    private AlarmsActivity openHuertaAlarms() throws Exception {
        host = new AppHost();
        PlantsActivity plants = PlantsActivityTest.signIn(host, "ana.garcia@example.com", "Solar-2024");
        // the list has loaded the plant's alarm count, which the alarms screen's drawer starts from
        PlantScreens.waitFor(() -> AlarmCountStore.getInstance().getCount(2001) != null);
        PlantsActivityTest.row(plants, "Huerta Solar Norte").findViewById(R.id.itemPlantImvNotifications).performClick();
        // Waits until both tabs show their lists, so that callers can read rows from either tab
        // straight away.
        return (AlarmsActivity) PlantsActivityTest.await(host, a -> a instanceof AlarmsActivity
                && rows(a, AlarmActivationFragment.class) != null && rows(a, AlarmDeactivationFragment.class) != null);
    }

    /**
     * The alarm messages shown by the tab's list, or null while it has no data.
     */
    private static List<String> rows(Activity activity, Class<?> tab) {
        // Returns on the first fragment of the requested tab class that has a view. Fragments with
        // no view yet are skipped, and if none qualifies the result is null.
        for (Fragment fragment : ((AlarmsActivity) activity).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment) && fragment.getView() != null) {
                RecyclerView list = fragment.getView().findViewById(R.id.alarms_list);
                if (list.getAdapter() == null || list.getVisibility() != View.VISIBLE) {
                    return null;
                }
                // An exact 720 by 1280 pass makes the RecyclerView bind the rows that fit. Rows
                // beyond that height are not created and are not returned.
                list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 720, 1280);
                List<String> messages = new ArrayList<>();
                for (int i = 0; i < list.getChildCount(); i++) {
                    // The active and resolved tabs use different item layouts, so the description
                    // view's id depends on the tab.
                    TextView text = list.getChildAt(i).findViewById(tab == AlarmActivationFragment.class
                            ? R.id.item_alarm_tv_description : R.id.item_resolved_alarm_tv_description);
                    messages.add(text.getText().toString());
                }
                return messages;
            }
        }
        return null;
    }

    /**
     * Delegates to the shared helper with the host set by openHuertaAlarms.
     */
    private void await(java.util.function.Predicate<Activity> done) throws InterruptedException {
        PlantsActivityTest.await(host, done);
    }

    @Test
    public void todaysAlarmsAreSplitIntoActiveAndResolvedAndCounted() throws Exception {
        AlarmsActivity screen = openHuertaAlarms();

        assertEquals(List.of("Grid frequency out of range"), rows(screen, AlarmActivationFragment.class));
        assertEquals(List.of("Irradiance sensor not responding"), rows(screen, AlarmDeactivationFragment.class));
        // The stored count is 1, matching the one active alarm rather than both rows. The drawer
        // badge shows the same value.
        assertEquals(Integer.valueOf(1), AlarmCountStore.getInstance().getCount(2001));
        NavigationView drawer = screen.findViewById(R.id.nav_view);
        TextView badge = drawer.getMenu().findItem(R.id.nav_alarms).getActionView().findViewById(R.id.tvAlarmCounter);
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void aFilterOnTwoInvertersKeepsTheirAlarmsSortedByNumberAndCleanResetsIt() throws Exception {
        AlarmsActivity screen = openHuertaAlarms();

        shadowOf(screen).clickMenuItem(R.id.action_open_alarm_filter);
        RecyclerView inverters = screen.findViewById(R.id.filter_alarm_inverters_list);
        // Waits for the three inverters to load and the list to show before the title is read.
        await(a -> inverters.getAdapter().getItemCount() == 3 && inverters.getVisibility() == View.VISIBLE);
        TextView title = screen.findViewById(R.id.filter_alarm_inverters_title);
        // The title takes the selected and total counts. Here all 3 of 3 inverters start selected.
        assertEquals(screen.getString(R.string.alarm_filter_inverters_title_quantity, 3, 3), title.getText().toString());

        // from three days ago
        screen.findViewById(R.id.layout_filter_alarm_start_date).findViewById(R.id.btn_filter_alarm_date).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        DatePickerDialog picker = (DatePickerDialog) screen.getSupportFragmentManager().findFragmentByTag("FILTER_START_DATE_SELECTOR");
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, -3);
        // Calls the screen's date callback directly with the picker found by its tag, passing
        // Calendar's fields as read.
        screen.onDateSet(picker, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));

        // only inverters 2 and 10
        screen.findViewById(R.id.filter_alarm_select_all_checkbox).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The inverter rows exist as child views only after this measure and layout.
        inverters.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        inverters.layout(0, 0, 600, 800);
        for (int i = 0; i < inverters.getChildCount(); i++) {
            CheckBox box = inverters.getChildAt(i).findViewById(R.id.element_filter_checkbox);
            // Inverters are picked by their label text rather than their position, so list order
            // does not matter.
            if ("2".equals(box.getText().toString()) || "10".equals(box.getText().toString())) {
                box.performClick();
            }
        }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(screen.getString(R.string.alarm_filter_inverters_title_quantity, 2, 3), title.getText().toString());

        // sorted by inverter number: 2 before 10
        screen.findViewById(R.id.btn_confirm_alarm_filter).performClick();
        // The resolved tab is read only once it holds exactly the two filtered alarms.
        await(a -> rows(a, AlarmDeactivationFragment.class) != null && rows(a, AlarmDeactivationFragment.class).size() == 2);
        // Inverter 2's alarm comes before inverter 10's, a numeric order. Ordering the labels as
        // text would put "10" first.
        assertEquals(List.of("Insulation fault", "Irradiance sensor not responding"), rows(screen, AlarmDeactivationFragment.class));
        assertEquals(List.of(), rows(screen, AlarmActivationFragment.class));

        // clean, after confirming, selects every inverter and goes back to today
        shadowOf(screen).clickMenuItem(R.id.action_open_alarm_filter);
        await(a -> inverters.getAdapter().getItemCount() == 3 && inverters.getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.filter_alarm_clean_btn).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Clean asks for confirmation, and the reset applies only after the positive button.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(((CheckBox) screen.findViewById(R.id.filter_alarm_select_all_checkbox)).isChecked());
        // A new layout pass so that the checkboxes are read from the rows bound after the reset.
        inverters.layout(0, 0, 600, 800);
        for (int i = 0; i < inverters.getChildCount(); i++) {
            assertTrue(((CheckBox) inverters.getChildAt(i).findViewById(R.id.element_filter_checkbox)).isChecked());
        }
        TextView startText = screen.findViewById(R.id.layout_filter_alarm_start_date).findViewById(R.id.filter_alarm_date_txt);
        // After clean, the start date shows today's date in the app's default date format.
        assertEquals(new java.text.SimpleDateFormat(screen.getString(R.string.default_date_format)).format(Calendar.getInstance().getTime()),
                startText.getText().toString());
    }
}
