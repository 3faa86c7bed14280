package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.alarms;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.norsanor.ingecon.sunmonitor.AppHost;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.plants.PlantsActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.plants.PlantsActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScratchAuditBTest {
    static void all(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText() + (v.isShown() ? "" : "(h)"));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void scratch() throws Exception {
        AppHost host = new AppHost();
        PlantsActivity plants = PlantsActivityTest.signIn(host, "ana.garcia@example.com", "Solar-2024");
        AppHost.screenshot(plants, "/tmp/auditA-plants.png");
        PlantsActivityTest.row(plants, "Huerta Solar Norte").findViewById(R.id.itemPlantImvNotifications).performClick();
        Activity a = PlantsActivityTest.await(host, x -> x instanceof AlarmsActivity);
        Thread.sleep(2500);
        host.run(2000);
        AppHost.screenshot(a, "/tmp/auditA-alarms.png");
        shadowOf(a).clickMenuItem(R.id.action_open_alarm_filter);
        Thread.sleep(1000);
        host.run(1000);
        List<String> out = new ArrayList<>();
        all(a.findViewById(R.id.nav_view_alarm_filter), out);
        System.out.println("AUDIT filter: " + out);
        AppHost.screenshot(a, "/tmp/auditA-filter.png");
        ((DrawerLayout) a.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.END, false);
        ((DrawerLayout) a.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        host.run(500);
        AppHost.screenshot(a, "/tmp/auditA-drawer.png");
    }
}
