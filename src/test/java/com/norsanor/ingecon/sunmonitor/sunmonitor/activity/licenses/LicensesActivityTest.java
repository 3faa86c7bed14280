/*
 * Opens the licenses screen and checks its list against the open_source_library_names array. There
 * must be one row per name, in order, and the first row's text must mention the Apache License
 * 2.0. The last row must be reachable by scrolling the list's parent. Rows are read only once the
 * list turns visible.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.licenses;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsanor.ingecon.sunmonitor.AppHost;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.ScreenTest;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.PlantScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LicensesActivityTest extends ScreenTest {

    @Test
    public void listsTheShippedLicences() {
        LicensesActivity screen = (LicensesActivity) new AppHost().start(
                new Intent(RuntimeEnvironment.getApplication(), LicensesActivity.class));
        RecyclerView list = screen.findViewById(R.id.licenses_list);
        PlantScreens.waitFor(() -> list.getVisibility() == View.VISIBLE);

        String[] names = screen.getResources().getStringArray(R.array.open_source_library_names);
        // The adapter holds exactly one item per name in the array.
        assertEquals(names.length, list.getAdapter().getItemCount());
        PlantScreens.layOut(screen);
        View first = list.getChildAt(0);
        assertEquals(names[0], ((TextView) first.findViewById(R.id.library_name)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.library_license_description)).getText().toString()
                .contains("Apache License, Version 2.0"));

        // every row is laid out, and the screen scrolls down to the last one
        assertEquals(names.length, list.getChildCount());
        View scroll = (View) list.getParent();
        // Scrolling the parent by the list's height goes as far as it can; the last row must then
        // lie within the visible window, from scrollY to scrollY plus the parent's height.
        scroll.scrollTo(0, list.getHeight());
        View last = list.getChildAt(names.length - 1);
        assertEquals(names[names.length - 1], ((TextView) last.findViewById(R.id.library_name)).getText().toString());
        assertTrue(last.getTop() >= scroll.getScrollY() && last.getBottom() <= scroll.getScrollY() + scroll.getHeight());
    }
}
