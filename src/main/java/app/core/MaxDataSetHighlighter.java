/*
 * Chart highlighter that, among the candidate highlights found near a touch, returns the one with
 * the highest data set index, without looking at the touch position or distance.
 */
package app.core;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.ChartHighlighter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;

import java.util.List;

public class MaxDataSetHighlighter extends ChartHighlighter {

  public MaxDataSetHighlighter(BarLineScatterCandleBubbleDataProvider chart) {
    super(chart);
  }

  @Override
  public Highlight getClosestHighlightByPixel(List closestValues, float x, float y, YAxis.AxisDependency axis,
                                               float minSelectionDistance) {
    Highlight closest = null;
    int dataSetIndexMax = 0;
    for (int i = 0; i < closestValues.size(); i++) {
      Highlight highlight = (Highlight) closestValues.get(i);
      int dataSetIndex = highlight.getDataSetIndex();
      // Using >= lets ties go to the later entry: for indices 0, 2, 2 the last 2 wins. An empty
      // list returns null.
      if (dataSetIndex >= dataSetIndexMax) {
        closest = highlight;
        dataSetIndexMax = dataSetIndex;
      }
    }
    return closest;
  }
}
