package app.core;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.chart.factory.LegendItem;

import java.util.Locale;

/**
 * Legend row of a horizontal energy bar: the flow's icon in its colour, its name, its energy and
 * its share of the bar.
 */
public class LegendView extends LinearLayout {

    public LegendView(Context context, LegendItem item) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = ChartStyler.dpToPx(4);
        setPadding(padding, padding, padding, padding);

        ImageView icon = new ImageView(context);
        icon.setImageResource(item.getIconRes());
        icon.setColorFilter(item.getColor());
        int size = ChartStyler.dpToPx(16);
        LayoutParams iconParams = new LayoutParams(size, size);
        iconParams.setMarginEnd(ChartStyler.dpToPx(4));
        addView(icon, iconParams);

        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // A negative percentage marks a flow that is no share of the bar: it shows no share.
        text.setText(item.getPercentage() < 0 ? item.getLabel() + " " + item.getFormattedValue()
                : String.format(Locale.getDefault(), "%s %s (%d%%)", item.getLabel(), item.getFormattedValue(),
                Math.round(item.getPercentage())));
        addView(text);
    }
}
