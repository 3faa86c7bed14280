/*
 * Opens the info screen of plant 2003 and checks the loaded details: the name, the operation start
 * date, the communications board, and one inverter-model row that counts two active units. It then
 * picks the satellite map type from the dialog. Finally it reads the map through getMapAsync to
 * confirm the map type and a marker titled with the plant name.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.plant_info;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.ScreenTest;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.PlantScreens;
import com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.plant_info.MapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest extends ScreenTest {

    /** Plant 2003 (photovoltaic): three inverters of one model, one of them retired, so the count is 2. */
    @Test
    public void showsPlantDetailsBoardsAndActiveInverterCountsAndSetsTheMapType() {
        PlantScreens screens = new PlantScreens("ana.garcia@example.com", "Solar-2024");
        InfoActivity screen = screens.open(InfoActivity.class, 2003);
        // The content is read only once it turns visible.
        PlantScreens.waitFor(() -> screen.findViewById(R.id.plant_info_content).getVisibility() == View.VISIBLE);

        assertEquals("Cubierta Escuela", ((TextView) screen.findViewById(R.id.plant_info_name_txt)).getText().toString());
        assertEquals("20/02/2020 12:00", ((TextView) screen.findViewById(R.id.plant_info_start_date_operation_txt)).getText().toString());
        assertEquals("EMS Board", ((TextView) screen.findViewById(R.id.plant_info_commboard_txt)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.plant_info_inverter_list);
        // Inverters are grouped by model, so three of one model give a single row; with one of
        // them retired its quantity reads 2.
        assertEquals(1, list.getAdapter().getItemCount());
        PlantScreens.layOut(screen);
        View row = list.getChildAt(0);
        assertEquals("2", ((TextView) row.findViewById(R.id.item_plant_info_inverter_quantity_txt)).getText().toString());
        assertEquals("PV Single-Phase 15 kW", ((TextView) row.findViewById(R.id.item_plant_info_inverter_name_txt)).getText().toString());

        screen.findViewById(R.id.plant_info_select_map_type_btn).performClick();
        // The map-type button shows a dialog, and choosing the satellite row both dismisses it and
        // applies the type.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        picker.findViewById(R.id.map_type_satellite_row).performClick();
        assertFalse(picker.isShowing());
        MapFragment map = (MapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.plant_info_location_map);
        // getMapAsync delivers the map through a callback, so an AtomicReference carries it out of
        // the lambda while waitFor polls until it is set.
        AtomicReference<GoogleMap> ready = new AtomicReference<>();
        map.getMapAsync(ready::set);
        PlantScreens.waitFor(() -> ready.get() != null);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, ready.get().getMapType());
        // The first marker carries the plant's name as its title.
        assertEquals("Cubierta Escuela", ready.get().getMarkers().get(0).getTitle());
    }
}
