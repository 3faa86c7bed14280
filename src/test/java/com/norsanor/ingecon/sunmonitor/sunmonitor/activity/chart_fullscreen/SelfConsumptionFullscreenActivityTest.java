package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.chart_fullscreen;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;

import com.google.gson.Gson;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.ScreenTest;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.PlantScreens;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.chart_fullscreen.selfconsumption.SelfConsumptionFullscreenActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.filter.selfconsumption.SelfConsumptionChartFilterActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.production.selfconsumption.SelfConsumptionProductionActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts_fullscreen.selfconsumption.ExpandableView;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SelfConsumptionChartData;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.chart.factory.GridBalanceBarGraphic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.core.ChartDateRepository;
import app.core.DateUtils;
import app.core.EnergyFormatter;
import app.core.TabPagerAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fullscreen chart of plant 2002 (self-consumption with a battery) opened from its production screen:
 * the day filter's battery voltage is drawn on the day chart; the phase R filter for a week shows that
 * phase's totals of the stand-in in the grid-balance panel, which starts collapsed to its handle, opens and
 * closes (back closes it first, and swipes on the handle too); the toggle switches consumption and production
 * bars; under a fixed scale the grid balance bar keeps grid use whole when charging must give way.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfConsumptionFullscreenActivityTest extends ScreenTest {

    private static final int PLANT = 2002;
    private final PlantScreens screens = new PlantScreens("ana.garcia@example.com", "Solar-2024");
    private ShadowActivity.IntentForResult request;

    @Test
    public void phaseFilterShowsThePhaseTotalsInThePanel() {
        SelfConsumptionProductionActivity production = screens.open(SelfConsumptionProductionActivity.class, PLANT);
        // yesterday's day chart (a whole day of samples) tells the app that the plant has a battery
        View day = ((TabPagerAdapter) ((ViewPager) production.findViewById(R.id.mainContainer)).getAdapter()).getPage(0).getView();
        day.findViewById(R.id.img_calendar_arrow_left).performClick();
        PlantScreens.waitFor(() -> ((LineChart) day.findViewById(R.id.line_chart)).getLineData() != null);
        production.findViewById(R.id.bt_enter_fullscreen).performClick();
        SelfConsumptionFullscreenActivity screen =
                (SelfConsumptionFullscreenActivity) screens.host.start(shadowOf(production).getNextStartedActivity());
        PlantScreens.layOut(screen);
        // the panel starts collapsed: only its 40dp handle shows at the left edge
        View container = screen.findViewById(R.id.expansible_view_container);
        float handle = 40 * screen.getResources().getDisplayMetrics().density;
        assertEquals(handle, container.getX() + container.getWidth(), 1f);

        // the plant has a battery: the day filter offers its voltage, which the day chart then draws
        SelfConsumptionChartFilterActivity filter = filter(screen, R.id.rb_daily);
        assertEquals(View.VISIBLE, filter.findViewById(R.id.battery_mode).getVisibility());
        filter.findViewById(R.id.battery_mode_vBat).performClick();
        apply(screen, filter);
        LineChart dayLines = screen.findViewById(R.id.daily_chart).findViewById(R.id.line_chart);
        int voltage = ContextCompat.getColor(screen, R.color.V_BATColor);
        PlantScreens.waitFor(() -> dayLines.getLineData() != null && dayLines.getLineData().getDataSets().stream()
                .anyMatch(line -> line.getColor() == voltage && line.getYMax() == 48f));
        // collapsed, only the handle is on screen, in portrait and landscape: the figures end at the screen's
        // edge and the handle's column leaves every text of the screen (toggle, legend entries) free
        assertOnlyTheHandleShows(screen, 1280, 720);
        assertOnlyTheHandleShows(screen, 720, 1280);

        filter = filter(screen, R.id.rb_weekly);
        filter.findViewById(R.id.rb_r_phase).performClick();
        apply(screen, filter);
        assertEquals(screen.getString(R.string.self_consumption_filter_summary, screen.getString(R.string.activity_main_week),
                screen.getString(R.string.phase_r)), ((TextView) screen.findViewById(R.id.tv_filter_summary)).getText().toString());

        Calendar end = ChartDateRepository.getInstance().getWeeklyDate();
        Calendar start = (Calendar) end.clone();
        start.add(Calendar.DAY_OF_MONTH, -6);
        SelfConsumptionChartData[] phases = new Gson().fromJson(screens.http("GET", "ems/dailysamples/totalbyphase/plant/"
                + PLANT + "/from/" + DateUtils.formatDate(start) + "/to/" + DateUtils.formatDate(end), null), SelfConsumptionChartData[].class);
        SelfConsumptionChartData r = phases[0];
        String consumption = EnergyFormatter.formatEnergyWithUnit(r.getConsumption(), r.getSharedPowerUnit());
        View panel = screen.findViewById(R.id.consumption_bar_graphic);
        PlantScreens.waitFor(() -> consumption.equals(((TextView) panel.findViewById(R.id.tv_consumption_value)).getText().toString()));

        // the toggle switches the week's bars between consumption and production
        assertEquals(View.VISIBLE, screen.findViewById(R.id.consumption_chart).getVisibility());
        screen.findViewById(R.id.toggle_container).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.production_chart).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.consumption_chart).getVisibility());

        ExpandableView expandable = screen.findViewById(R.id.expansible_consumption_chart_view);
        screen.findViewById(R.id.bt_expand_layout).performClick();
        assertTrue(expandable.isExpanded());
        assertEquals(0.2f, screen.findViewById(R.id.view_touches_detector).getAlpha(), 0f);
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(0f, container.getX(), 1f);
        screen.onBackPressed();
        assertFalse(expandable.isExpanded());
        assertFalse(screen.isFinishing());
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(handle, container.getX() + container.getWidth(), 1f);

        // a swipe to the right on the handle opens the panel, one to the left closes it again
        View arrow = screen.findViewById(R.id.bt_expand_layout);
        swipe(arrow, 200);
        assertTrue(expandable.isExpanded());
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        swipe(arrow, -200);
        assertFalse(expandable.isExpanded());
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(handle, container.getX() + container.getWidth(), 1f);

        // under a fixed scale of 50, grid use 30 and charging 40 pass the upper half: only charging gives way
        // (to 20), grid use keeps its 30 and no feed-in share is left
        GridBalanceBarGraphic balance = screen.findViewById(R.id.grid_balance_bar_graphic);
        balance.setChartModel(new Gson().fromJson("{\"fromGridToConsumption\":30,\"fromGridToStorage\":40,"
                + "\"fromPVToGrid\":0,\"sc_scale\":50}", SelfConsumptionChartData.class));
        balance.drawChart();
        ViewGroup bar = balance.findViewById(R.id.bar_chart);
        assertEquals(0f, weight(bar, 0), 0f);
        assertEquals(1.5f, weight(bar, 1) / weight(bar, 2), 0.01f);
    }

    private static void swipe(View view, float dx) {
        long start = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 250, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 25, MotionEvent.ACTION_MOVE, 250 + dx / 2, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 50, MotionEvent.ACTION_UP, 250 + dx, 20, 0));
    }

    private static float weight(ViewGroup bar, int segment) {
        return ((LinearLayout.LayoutParams) bar.getChildAt(segment).getLayoutParams()).weight;
    }

    private static void assertOnlyTheHandleShows(Activity screen, int width, int height) {
        PlantScreens.layOut(screen, width, height);
        View root = screen.getWindow().getDecorView();
        View panel = screen.findViewById(R.id.expansible_view_container);
        assertTrue(onScreen((View) panel.findViewById(R.id.production_bar_graphic).getParent()).right <= 0);
        Rect column = onScreen(panel);
        column.left = 0;
        assertEquals(onScreen(panel.findViewById(R.id.bt_expand_layout)).right, column.right);
        List<TextView> texts = new ArrayList<>();
        collectTexts(root, panel, texts);
        assertTrue(texts.stream().anyMatch(text -> text.getText().toString().equals(screen.getString(R.string.fragment_self_daily_vBat_legend))));
        for (TextView text : texts) {
            assertFalse(text.getText().toString(), Rect.intersects(column, onScreen(text)));
        }
    }

    private static void collectTexts(View view, View panel, List<TextView> out) {
        if (view == panel || !view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectTexts(((ViewGroup) view).getChildAt(i), panel, out);
        }
    }

    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private SelfConsumptionChartFilterActivity filter(SelfConsumptionFullscreenActivity screen, int period) {
        screen.findViewById(R.id.content_filter_summary).performClick();
        request = shadowOf(screen).getNextStartedActivityForResult();
        SelfConsumptionChartFilterActivity filter = (SelfConsumptionChartFilterActivity) screens.host.start(request.intent);
        filter.findViewById(period).performClick();
        return filter;
    }

    private void apply(SelfConsumptionFullscreenActivity screen, SelfConsumptionChartFilterActivity filter) {
        shadowOf(filter).clickMenuItem(R.id.action_update_filter);
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        ShadowLooper.idleMainLooper();
    }
}
