package app.core;

import com.norsanor.ingecon.sunmonitor.R;

/**
 * The map types offered by the plant info map-type dialog: each has its row in
 * snack_bar_map_types, the icon the map-type button takes once chosen, and the map type constant
 * (GoogleMap.MAP_TYPE_NORMAL = 1, SATELLITE = 2, TERRAIN = 3, HYBRID = 4).
 */
public enum MapTypeOption {
    NORMAL(R.id.map_type_normal_row, R.drawable.ic_map_type_normal, 1),
    SATELLITE(R.id.map_type_satellite_row, R.drawable.ic_map_type_satellite, 2),
    TERRAIN(R.id.map_type_terrain_row, R.drawable.ic_map_type_terrain, 3),
    HYBRID(R.id.map_type_hybrid_row, R.drawable.ic_map_type_hybrid, 4);

    private final int buttonId;
    private final int iconRes;
    private final int mapType;

    MapTypeOption(int buttonId, int iconRes, int mapType) {
        this.buttonId = buttonId;
        this.iconRes = iconRes;
        this.mapType = mapType;
    }

    public int getButtonId() {
        return buttonId;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getMapType() {
        return mapType;
    }
}
