package app.core;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * One entry of a chart legend: a colour swatch and a title. A tap switches its series off or on
 * (shown struck through and faded while off) and tells the listener, with the colour id as the
 * type; taps are ignored while the listener's chart is loading.
 */
public class LegendItemView extends LinearLayout {

    private final View swatch;
    private final TextView title;
    private int legendColor;
    private boolean drawOnLeftColumn;
    private boolean seriesEnabled = true;
    private LegendToggleListener listener;

    public LegendItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = ChartStyler.dpToPx(4);
        setPadding(padding, padding, padding, padding);

        swatch = new View(context);
        int size = ChartStyler.dpToPx(12);
        LayoutParams swatchParams = new LayoutParams(size, size);
        swatchParams.setMarginEnd(ChartStyler.dpToPx(6));
        addView(swatch, swatchParams);

        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        setOnClickListener(v -> toggle());
    }

    private void toggle() {
        if (listener != null && listener.isChartLoading()) {
            return;
        }
        setSeriesEnabled(!seriesEnabled);
        if (listener != null) {
            listener.onLegendToggled(legendColor, seriesEnabled);
        }
    }

    private void setSeriesEnabled(boolean enabled) {
        seriesEnabled = enabled;
        setAlpha(enabled ? 1f : 0.4f);
        int flags = title.getPaintFlags();
        title.setPaintFlags(enabled ? flags & ~Paint.STRIKE_THRU_TEXT_FLAG : flags | Paint.STRIKE_THRU_TEXT_FLAG);
        setSelected(enabled);
    }

    public void setLegendColor(int colorRes) {
        legendColor = colorRes;
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(ContextCompat.getColor(getContext(), colorRes));
        shape.setCornerRadius(ChartStyler.dpToPx(2));
        swatch.setBackground(shape);
    }

    public void setLegendTitle(int titleRes) {
        title.setText(titleRes);
    }

    public void setDrawOnLeftColumn(boolean drawOnLeftColumn) {
        this.drawOnLeftColumn = drawOnLeftColumn;
    }

    public boolean isDrawOnLeftColumn() {
        return drawOnLeftColumn;
    }

    public void setOnToggleLegendListener(LegendToggleListener listener) {
        this.listener = listener;
    }

    /**
     * Takes the on/off state the user last gave this series, if any.
     */
    public void refresh() {
        if (ColorUtils.contains(legendColor)) {
            setSeriesEnabled(ColorUtils.isEnabled(legendColor));
        }
    }

    /**
     * Writes the title in the series colour, for colours that read well on the background.
     */
    public void applyStyle() {
        title.setTextColor(ContextCompat.getColor(getContext(), legendColor));
    }
}
