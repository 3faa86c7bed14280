/*
 * Drives the photovoltaic chart filter screen through Robolectric, both from its views and
 * directly through its presenter. Each test opens the screen with an intent that carries a daily
 * per-plant filter for plant 2001 under the CHART_FILTER_DATA key, and the screen hands its result
 * back under the same key when it finishes. The first test switches to per-inverter mode and waits
 * for both inverter rows. It checks that updating with none selected keeps the screen open, while
 * select-all lets it finish with every inverter marked. The second test feeds the presenter eleven
 * inverters and checks that the tenth selection is the last one accepted.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.filter.photovoltaic;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsanor.ingecon.sunmonitor.AppHost;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.ScreenTest;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.PlantScreens;
import com.norsanor.ingecon.sunmonitor.sunmonitor.dto.InverterGIdDTO;
import com.norsanor.ingecon.sunmonitor.sunmonitor.dto.PhotovoltaicChartFilterDTO;
import com.norsanor.ingecon.sunmonitor.sunmonitor.exception.InverterException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.core.ChartPeriod;
import app.core.ChartType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photovoltaic chart filter of plant 2001: a per-inverter filter needs at least one inverter, select-all
 * takes them (at most ten), and the result is marked changed.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotovoltaicChartFilterActivityTest extends ScreenTest {

    /**
     * Account credentials handed to PlantScreens; its host is what starts the filter screen in
     * open.
     */
    private final PlantScreens screens = new PlantScreens("ana.garcia@example.com", "Solar-2024");

    private PhotovoltaicChartFilterActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotovoltaicChartFilterActivity.class);
        // The filter starts as per-plant, so the result's PER_INVERTER type can only come from the
        // radio button clicked in the test.
        intent.putExtra("CHART_FILTER_DATA", new PhotovoltaicChartFilterDTO(2001, ChartPeriod.DAILY, ChartType.PER_PLANT));
        return (PhotovoltaicChartFilterActivity) screens.host.start(intent);
    }

    @Test
    public void perInverterNeedsOneAndSelectAllTakesThem() {
        PhotovoltaicChartFilterActivity filter = open();
        filter.findViewById(R.id.rb_per_inverter).performClick();
        RecyclerView inverters = filter.findViewById(R.id.filter_inverters_list);
        // Layout is repeated until exactly two inverter rows are attached; clicking update earlier
        // would act on an empty list.
        PlantScreens.waitFor(() -> {
            PlantScreens.layOut(filter);
            return inverters.getChildCount() == 2;
        });
        // With no inverter selected, the update action must show the at-least-one message and
        // leave the screen running.
        shadowOf(filter).clickMenuItem(R.id.action_update_filter);
        PlantScreens.waitFor(() -> AppHost.texts(filter).contains(filter.getString(R.string.inverter_select_at_least_one)));
        assertFalse(filter.isFinishing());

        // Select-all checks both rows, and the section title then shows the count, formatted
        // through label_filter_inverters with 2.
        filter.findViewById(R.id.checkbox_filter_inverter_select_all).performClick();
        assertEquals(filter.getString(R.string.label_filter_inverters, 2),
                ((TextView) filter.findViewById(R.id.filter_inverters_title)).getText().toString());
        shadowOf(filter).clickMenuItem(R.id.action_update_filter);
        // A valid selection finishes the screen, so its result intent can now be read.
        assertTrue(filter.isFinishing());
        PhotovoltaicChartFilterDTO result = shadowOf(filter).getResultIntent().getParcelableExtra("CHART_FILTER_DATA");
        assertTrue(result.hasChanged());
        assertEquals(ChartType.PER_INVERTER, result.getType());
        assertTrue(result.getInverterGIds().get(0).isSelected() && result.getInverterGIds().get(1).isSelected());
    }

    @Test
    public void atMostTenInverters() throws InverterException {
        // Weekly per-inverter data with eleven inverters named "1" to "11", one more than the
        // limit.
        PhotovoltaicChartFilterDTO data = new PhotovoltaicChartFilterDTO(2001, ChartPeriod.WEEKLY, ChartType.PER_INVERTER);
        List<InverterGIdDTO> inverters = new ArrayList<>();
        for (int i = 1; i <= 11; i++) {
            inverters.add(new InverterGIdDTO(String.valueOf(i)));
        }
        data.setInverterGIds(inverters);
        // The presenter is built on a freshly opened screen, but its data is fed directly rather
        // than through the screen's list.
        PhotovoltaicChartFilterPresenter presenter = new PhotovoltaicChartFilterPresenter(open());
        presenter.setFilterData(data);
        // Indexes 0 to 9 select ten inverters, which the presenter must accept without throwing.
        for (int i = 0; i < 10; i++) {
            presenter.setInverterSelected(i, true);
        }
        try {
            // The eleventh selection (index 10) must throw an InverterException whose code is the
            // max_inverters_reached string id; fail stops the test if the call returns.
            presenter.setInverterSelected(10, true);
            fail("an eleventh inverter");
        } catch (InverterException e) {
            assertEquals(Integer.valueOf(R.string.max_inverters_reached), e.getCode());
        }
        // After the refusal the count stays at ten, and the eleventh entry of the list given to
        // setInverterGIds is still unselected.
        assertEquals(10, presenter.getSelectedCount());
        assertFalse(inverters.get(10).isSelected());
    }
}
