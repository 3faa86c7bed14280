/*
 * Single-line legend that shows a place icon next to a plant's location text. When the location is
 * missing, it shows a no-location icon with a no_data label instead. Both views are built in code
 * in the constructor, and setPlantLocation switches the icon, text and text colour on each call.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Plant;

import app.core.ChartStyler;

public class PlantLocationLegend extends LinearLayout {

  private final TextView locationText;
  private final ImageView icon;
  private final ColorStateList defaultTextColors;

  public PlantLocationLegend(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(LinearLayout.HORIZONTAL);
    setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

    LinearLayout.LayoutParams iconParams = new LayoutParams(ChartStyler.dpToPx(15), ChartStyler.dpToPx(14));
    icon = new ImageView(context);
    icon.setLayoutParams(iconParams);


    LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    labelParams.setMargins(ChartStyler.dpToPx(4), 0, 0, 0);

    locationText = new TextView(context);
    locationText.setLayoutParams(labelParams);
    // Captured right after creation, before setPlantLocation can replace the colours.
    defaultTextColors = locationText.getTextColors();
    locationText.setMaxLines(1);
    // Long locations stay on one line and end with an ellipsis.
    locationText.setEllipsize(TextUtils.TruncateAt.END);

    addView(icon);
    addView(locationText);
  }

  public void setPlantLocation(Plant plant) {
    String locationLabel = plant.getLocationInfo();
    // A null location, or one made only of whitespace, counts as missing. plant itself must not be
    // null, since getLocationInfo is called on it directly.
    if (locationLabel == null || locationLabel.trim().isEmpty()) {
      icon.setImageResource(R.drawable.icon_no_location_avaliable);
      locationText.setTextColor(ContextCompat.getColor(getContext(), R.color.localNotInformedLabelColor));
      locationText.setText(R.string.no_data);
    } else {
        // Restore the default text color, replacing the color from an earlier empty label.
        locationText.setTextColor(defaultTextColors);
        locationText.setText(locationLabel);
        icon.setImageResource(R.drawable.icon_pin_place);
    }
  }
}
