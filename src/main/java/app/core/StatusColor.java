package app.core;

import com.norsanor.ingecon.sunmonitor.R;

/**
 * Colours of a plant's monitoring state, from a short gap in the logs to a long one.
 */
public enum StatusColor {
    YELLOW(R.color.status_yellow),
    ORANGE(R.color.status_orange),
    RED(R.color.status_red);

    private final int colorRes;

    StatusColor(int colorRes) {
        this.colorRes = colorRes;
    }

    public int getColorRes() {
        return colorRes;
    }
}
