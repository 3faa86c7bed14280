/*
 * Static helpers that give the charts one look and handle small view chores: axis and bar chart
 * styling, screen-point hit tests, dp sizing, animations, a placeholder pie and hiding the
 * keyboard.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.res.ResourcesCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.norsanor.ingecon.sunmonitor.R;

import java.util.Collections;

/**
 * Shared look of the charts and a few view helpers.
 */
public final class ChartStyler {

    /**
     * Private so the class is used only through its static methods.
     */
    private ChartStyler() {
    }

    /**
     * Axis text colour and size of a line or bar chart.
     */
    public static void apply(Resources resources, BarLineChartBase<?> chart) {
        // Resolved once with a null theme and reused for every axis and the no-data message, so
        // they all match.
        int textColor = ResourcesCompat.getColor(resources, R.color.chartAxisTextColor, null);
        chart.getXAxis().setTextColor(textColor);
        chart.getAxisLeft().setTextColor(textColor);
        chart.getAxisRight().setTextColor(textColor);
        chart.setNoDataText(resources.getString(R.string.no_chart_data_available));
        chart.setNoDataTextColor(textColor);
    }

    /**
     * The bar chart look: no description, legend, zoom or right axis.
     */
    public static void applyDefaultStyle(Resources resources, BarChart chart) {
        // Runs the shared axis setup first, then turns off the description, legend, grid
        // background, every zoom gesture and the right axis.
        apply(resources, chart);
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
        chart.getAxisRight().setEnabled(false);
    }

    public static void style(Resources resources, BarChart chart) {
        applyDefaultStyle(resources, chart);
    }

    /**
     * Whether a raw screen point falls inside the view.
     */
    public static boolean isPointInView(View view, int rawX, int rawY) {
        if (view == null) {
            return false;
        }
        // getLocationOnScreen fills x then y in screen pixels, the same frame as the raw touch
        // coordinates.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Edges count as inside: with the view at (100, 200) and 50 wide, rawX 100 and 150 both
        // pass.
        return rawX >= location[0] && rawX <= location[0] + view.getWidth()
                && rawY >= location[1] && rawY <= location[1] + view.getHeight();
    }

    public static boolean isPointInsideView(View view, int rawX, int rawY) {
        return isPointInView(view, rawX, rawY);
    }

    public static boolean isInside(View view, int rawX, int rawY) {
        return isPointInView(view, rawX, rawY);
    }

    public static boolean isTouchInsideChart(View view, int rawX, int rawY) {
        return isPointInView(view, rawX, rawY);
    }

    public static int dpToPx(int dp) {
        // Uses the system display density, not a context's; with density 2.75, 8 dp gives 22 px
        // after rounding.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // The cast needs the view to sit in a parent whose layout params are margin params; other
        // params throw ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(dpToPx(left), dpToPx(top), dpToPx(right), dpToPx(bottom));
        view.setLayoutParams(params);
    }

    /**
     * Height of a bottom sheet: two thirds of the screen.
     */
    public static int getSheetHeight(Context context) {
        // Multiplying before dividing keeps integer precision: 1920 px gives 3840 / 3 = 1280.
        return context.getResources().getDisplayMetrics().heightPixels * 2 / 3;
    }

    /**
     * Blinking fade, repeated until cancelled.
     */
    public static Animation createAnimation() {
        // Runs from full to 30% opacity in 800 ms, then back, forever; the caller must cancel it
        // or clear it from the view.
        Animation animation = new AlphaAnimation(1f, 0.3f);
        animation.setDuration(800);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }

    public static Animation createFadeAnimation() {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(500);
        return animation;
    }

    /**
     * A full grey ring shown while a pie chart has no data.
     */
    public static PieData createDefaultData(Resources resources) {
        // One entry of value 1 takes the whole circle, so the ring is drawn in one light grey
        // piece with no value label.
        PieDataSet dataSet = new PieDataSet(Collections.singletonList(new PieEntry(1f)), "");
        dataSet.setColor(Color.LTGRAY);
        dataSet.setDrawValues(false);
        return new PieData(dataSet);
    }

    public static PieData createPlaceholderData(Resources resources) {
        return createDefaultData(resources);
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
