/*
 * Robolectric test that starts the About screen through the PlantScreens host and checks the
 * intent each button or menu item starts. Most checks go through click, which reads the next
 * intent the screen started. The rate button depends on the package manager: with no activity
 * resolving the market link it only shows a toast. Once a store ResolveInfo is registered, the
 * same click opens the market page. The no-store check therefore has to run before that
 * registration.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.about;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.ScreenTest;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.PlantScreens;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.intro.DisclaimerActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.licenses.LicensesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest extends ScreenTest {

    /**
     * Clicks the view, then idles the main looper for a second so that work posted by the click
     * runs. It returns the next intent the screen started, or null if it started none. Reading the
     * intent removes it from the shadow's queue, so each click sees only its own intent.
     */
    private static Intent click(AboutActivity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void rateShareCompanyAndMenuFireTheirIntents() {
        PlantScreens screens = new PlantScreens("luis.martin@example.com", "Sunny#77");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class).putExtra("isPlantViewActivity", false);
        AboutActivity screen = (AboutActivity) screens.host.start(open);
        // The expected version is a literal, so this assertion must change whenever the app's
        // version name changes.
        assertEquals("Version 2.4.4", ((TextView) screen.findViewById(R.id.about_version)).getText().toString());
        String pkg = screen.getPackageName();

        // no store app: a toast and nothing started
        assertNull(click(screen, R.id.about_buttons_rate_app));
        assertEquals(screen.getString(R.string.about_play_store_not_found), ShadowToast.getTextOfLatestToast());

        // with the store app the market page opens in it
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        // The match is keyed by this exact intent, action and data included, so the screen's
        // intent must equal it for the store path to be taken.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(market, store);
        Intent rate = click(screen, R.id.about_buttons_rate_app);
        assertEquals("market://details?id=" + pkg, rate.getDataString());
        assertEquals("com.android.vending", rate.getComponent().getPackageName());

        // The share intent is wrapped in a chooser, so the ACTION_SEND intent itself is read from
        // the chooser's EXTRA_INTENT.
        Intent chooser = click(screen, R.id.about_buttons_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The expected text is the resource formatted with the package name. A resource whose
        // placeholder does not take that argument fails here.
        assertEquals(String.format(screen.getString(R.string.activity_about_download), pkg), share.getStringExtra(Intent.EXTRA_TEXT));

        Intent company = click(screen, R.id.about_buttons_company_information);
        assertEquals(Intent.ACTION_VIEW, company.getAction());
        assertEquals(screen.getString(R.string.activity_about_company_url), company.getDataString());

        // Menu items are clicked through the shadow, with no menu shown on screen. Each click's
        // intent is read right after it, before the next click.
        ShadowActivity shadow = shadowOf(screen);
        shadow.clickMenuItem(R.id.disclaimer_item_menu);
        assertEquals(DisclaimerActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        shadow.clickMenuItem(R.id.licenses_item_menu);
        assertEquals(LicensesActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
