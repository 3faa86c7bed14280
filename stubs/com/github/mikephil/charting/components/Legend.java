// Stand-in for MPAndroidChart's Legend (not served): only the members this app uses.
package com.github.mikephil.charting.components;

/**
 * The chart's own legend. This app turns it off on every chart and draws its own legends, so the
 * stand-in keeps only the on/off state.
 */
public class Legend extends ComponentBase {
}
