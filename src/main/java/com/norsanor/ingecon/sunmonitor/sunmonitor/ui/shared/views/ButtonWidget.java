/*
 * Button that looks half transparent when disabled and ignores touches whenever its alpha is below
 * 1.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

public class ButtonWidget extends AppCompatButton {
  public ButtonWidget(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Returning false when alpha is below 1 drops the whole gesture, so any other fade under 1
    // also blocks presses.
    return getAlpha() >= 1 && super.onTouchEvent(event);
  }

  @Override public void setEnabled(boolean enabled) {
    setAlpha(enabled ? 1 : 0.5f);
    super.setEnabled(enabled);
  }
}
