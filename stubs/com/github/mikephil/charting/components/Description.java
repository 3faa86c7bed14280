// Stand-in for MPAndroidChart's Description (not served): only the members this app uses.
package com.github.mikephil.charting.components;

/**
 * The chart's description text. This app turns it off (or removes it) on every chart, so the
 * stand-in keeps only the on/off state.
 */
public class Description extends ComponentBase {
}
