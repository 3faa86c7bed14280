/*
 * Bottom sheet behavior that refuses every touch, nested scroll and fling, so the user can't drag
 * the sheet through it.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class LockBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
  public LockBottomSheetBehavior() {
  }

  /**
   * This two-argument constructor is the one CoordinatorLayout calls when the behavior is named in
   * a layout attribute.
   */
  public LockBottomSheetBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int nestedScrollAxes, int type) {
    return false;
  }

  @Override
  public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
    return false;
  }

  @Override
  public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
    return false;
  }

  @Override
  public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY) {
    // Returning false here and in onStartNestedScroll keeps scrolling content inside the sheet
    // from moving it.
    return false;
  }
}
