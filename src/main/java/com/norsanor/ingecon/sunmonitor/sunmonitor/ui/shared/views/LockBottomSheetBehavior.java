package com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Every override below returns false unconditionally.
 */
public class LockBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
  /**
   * The no-argument constructor serves creation in code; the attribute constructor serves layout
   * inflation.
   */
  public LockBottomSheetBehavior() {
  }

  public LockBottomSheetBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean z(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int nestedScrollAxes) {
    return false;
  }

  @Override
  public boolean D(CoordinatorLayout parent, V child, MotionEvent event) {
    return false;
  }

  @Override
  public boolean k(CoordinatorLayout parent, V child, MotionEvent event) {
    return false;
  }

  @Override
  public boolean o(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY) {
    return false;
  }
}
