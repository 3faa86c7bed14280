// Stand-in for MPAndroidChart's PieEntry (not served): only the members this app uses.
package com.github.mikephil.charting.data;

/**
 * A pie slice; its value (kept as y) sets its share of the circle.
 */
public class PieEntry extends Entry {

    public PieEntry(float value) {
        super(0f, value);
    }
}
