package app.core;

import com.norsanor.ingecon.sunmonitor.R;

/**
 * Kind of a self-consumption plant, named by the portal's "SCPlantSubtypeIcon" setting, with the icon
 * the summary card shows for it.
 */
public enum PlantSubtypeIcon {
    RESIDENTIAL(R.drawable.ic_subtype_residential),
    INDUSTRIAL(R.drawable.ic_subtype_industrial);

    private final int iconRes;

    PlantSubtypeIcon(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getIconRes() {
        return iconRes;
    }
}
