/*
 * Draws a horizontal bar split into coloured segments whose widths are layout weights out of a sum
 * of 100. setSegments passes the raw weights through normalizeWeights and adds one weighted view
 * per weight. When the weights sum to zero or NaN, it also adds a fill in the default chart
 * background colour.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.norsanor.ingecon.sunmonitor.R;

import app.core.PowerFormatter;
import app.core.WeightRounder;

public class CustomHorizontalChart extends LinearLayout {

  public CustomHorizontalChart(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(LinearLayout.HORIZONTAL);
    setWeightSum(100);
  }

  /**
   * Passes every weight through WeightRounder.round with 0. When the rounded sum exceeds 100, it
   * recomputes the first two weights whose fractional part is about 0.5, using roundWithDigits
   * with 2 and then 3. For example, if 33.5, 33.5 and 33 round to 34, 34 and 33 (sum 101), the
   * first two are recomputed and the third is kept.
   */
  private float[] normalizeWeights(final float[] weights) {
    float[] roundedWeights = new float[weights.length];
    float totalWeight = 0;
    for (int i = 0; i < weights.length; i++) {
      roundedWeights[i] = WeightRounder.round(weights[i], 0);
      totalWeight += roundedWeights[i];
    }

    int indexCominWithTwoDigits = 0;
    if (totalWeight > 100) {
      for (int i = 0; i < weights.length; i++) {
        float weight = weights[i];
        if (PowerFormatter.isApproximatelyEqual(weight % 1.0f, 0.5f)) {
          indexCominWithTwoDigits++;
          if (indexCominWithTwoDigits == 1) {
            roundedWeights[i] = WeightRounder.roundWithDigits(weight, 0, 2);
          } else if (indexCominWithTwoDigits == 2) {
            roundedWeights[i] = WeightRounder.roundWithDigits(weight, 0, 3);
            break;
          }
        }
      }
    }
    return roundedWeights;
  }

  @SuppressLint("DefaultLocale")
  public void setSegments(float[] rawWeights, int[] colors) {
    // Clearing first lets repeated calls replace the previous segments instead of appending to
    // them.
    this.removeAllViews();

    float[] weights = normalizeWeights(rawWeights);

    float totalWeight = 0;
    for (int i = 0; i < weights.length; i++) {
      float weight = weights[i];
      totalWeight += weight;

      View segment = new View(getContext());
      LinearLayout.LayoutParams param = new LayoutParams(0, LayoutParams.MATCH_PARENT, weight);
      segment.setLayoutParams(param);
      // colors must hold at least as many entries as rawWeights, or this line throws
      // ArrayIndexOutOfBoundsException.
      segment.setBackgroundColor(colors[i]);
      this.addView(segment);
    }

    if (Float.compare(totalWeight, 0f) == 0 || Float.isNaN(totalWeight)) {
      View segment = new View(getContext());
      LinearLayout.LayoutParams param =
          new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      segment.setLayoutParams(param);
      segment.setBackgroundColor(
          ContextCompat.getColor(getContext(), R.color.horizontal_chart_default_background));
      this.addView(segment);
    }
  }
}
