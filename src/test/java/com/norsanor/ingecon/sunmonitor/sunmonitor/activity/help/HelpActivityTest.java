/*
 * Checks that the help screen, opened with isPlantViewActivity false, replays the eight tutorial
 * pages. The skip button reads back, and next and back each move the pager by one page. Taps past
 * the last page neither leave page 7 nor finish the screen. Every tap goes through tap, so the
 * main looper runs before the next tap is counted.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.help;

import android.content.Intent;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.ScreenTest;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.PlantScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest extends ScreenTest {

    /** A tap, then the main looper runs (the buttons ignore a second tap within the same frame). */
    private static void tap(Button button) {
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void replaysTheTutorialPagesForwardAndBack() {
        PlantScreens screens = new PlantScreens("luis.martin@example.com", "Sunny#77");
        HelpActivity screen = (HelpActivity) screens.host.start(
                new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class).putExtra("isPlantViewActivity", false));
        ViewPager pager = screen.findViewById(R.id.view_pager);
        Button next = screen.findViewById(R.id.btn_next);
        Button back = screen.findViewById(R.id.btn_skip);
        // Eight pages means indexes 0 to 7; in this mode the skip button is labelled back instead
        // of skip.
        assertEquals(8, pager.getAdapter().getCount());
        assertEquals(screen.getString(R.string.back), back.getText().toString());

        tap(next);
        tap(next);
        assertEquals(2, pager.getCurrentItem());
        // Two nexts reach page 2 and one back returns to page 1.
        tap(back);
        assertEquals(1, pager.getCurrentItem());
        // Seven more taps from page 1 would reach index 8, but the pager stops at its last index,
        // 7.
        for (int page = 1; page < 8; page++) {
            tap(next);
        }
        // help mode never leaves the screen: the last page stays, and its faded next button stays faded
        assertEquals(7, pager.getCurrentItem());
        // Advancing the looper 300 ms lets the next button's alpha settle before it is asserted to
        // be fully transparent.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(0f, next.getAlpha(), 0f);
        assertFalse(screen.isFinishing());
    }
}
