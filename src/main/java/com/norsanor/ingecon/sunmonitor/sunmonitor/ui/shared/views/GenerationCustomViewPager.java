/*
 * ViewPager that never intercepts touch events from its children and can take its height from
 * another view.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class GenerationCustomViewPager extends ViewPager {
  private View heightReferenceView;

  public GenerationCustomViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

    public void setHeightReferenceView(View heightReferenceView) {
        this.heightReferenceView = heightReferenceView;
        // Requesting layout makes the next onMeasure pick up the new reference height.
        requestLayout();
    }

  @Override public boolean onInterceptTouchEvent(MotionEvent event) { return false; }

  @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (heightReferenceView == null) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }

    // The reference view is measured with the pager's width spec and no height limit, and its
    // natural height becomes the pager's exact height. A null reference keeps ViewPager's default
    // measuring.
    heightReferenceView.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    int measuredHeight = heightReferenceView.getMeasuredHeight();

    int height = measuredHeight > 0 ? measuredHeight : 0;
    heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
