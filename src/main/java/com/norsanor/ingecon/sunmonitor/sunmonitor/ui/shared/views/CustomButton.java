/*
 * Builds a horizontal row on a fixed background drawable, with an icon aligned to the start and
 * centred vertically, followed by a bold white label. The only constructor takes an AttributeSet,
 * so the label and icon come from the CustomButton styleable attributes of the layout that
 * inflates this view.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsanor.ingecon.sunmonitor.R;

import app.core.ChartStyler;

public class CustomButton extends LinearLayout {
  public CustomButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(LinearLayout.HORIZONTAL);
    setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    setBackground(getResources().getDrawable(R.drawable.button_about_background));
    LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    imgParams.setMargins(ChartStyler.dpToPx(8), ChartStyler.dpToPx(0), ChartStyler.dpToPx(0),
        ChartStyler.dpToPx(0));

    ImageView imageView = new ImageView(context);
    final String text;
    final int imgResId;

    // Reads the styleable's first entry as the label and its second as the icon, falling back to
    // ic_icon_about_rate when no icon is given. The array is recycled in finally even if reading
    // throws.
    TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomButton, 0, 0);
    try {
      text = typedArray.getString(0);
      imgResId = typedArray.getResourceId(1, R.drawable.ic_icon_about_rate);
    } finally {
      typedArray.recycle();
    }

    imageView.setImageResource(imgResId);
    imageView.setLayoutParams(imgParams);

    TextView textView = new TextView(context);
    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    // The label gets 8dp on both sides, so it sits 8dp from the icon and keeps 8dp from the right
    // edge of the row.
    textParams.setMargins(ChartStyler.dpToPx(8), ChartStyler.dpToPx(0), ChartStyler.dpToPx(8),
        ChartStyler.dpToPx(0));

    textView.setLayoutParams(textParams);
    textView.setText(text);
    textView.setTextColor(Color.WHITE);
    textView.setTypeface(null, Typeface.BOLD);

    addView(imageView);
    addView(textView);
  }
}
