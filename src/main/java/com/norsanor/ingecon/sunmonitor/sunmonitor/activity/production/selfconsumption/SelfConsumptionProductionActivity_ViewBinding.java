/*
 * Wires the self-consumption activity to its layout with ButterKnife. Both cards call
 * cardResumeClicked, the fullscreen button calls clickOnFullScreen, and touches on the container
 * call clickContainer. This binding fills no fields and only attaches listeners. unbind removes
 * each listener before releasing the base binding.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.production.selfconsumption;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.production.ProductionActivityBase_ViewBinding;

public class SelfConsumptionProductionActivity_ViewBinding extends ProductionActivityBase_ViewBinding {
  /**
   * Null after unbind, which makes a second unbind call throw.
   */
  private SelfConsumptionProductionActivity target;

  /**
   * These views are held only so that unbind can remove their listeners.
   */
  private View summaryCardView;

  private View graphicsCardView;

  private View fullscreenButton;

  private View containerView;

  /**
   * The lint suppression covers the touch listener below, which handles touches without calling
   * performClick.
   */
  @SuppressLint("ClickableViewAccessibility")
  public SelfConsumptionProductionActivity_ViewBinding(
      final SelfConsumptionProductionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id throws, and the quoted text names the method in that error message.
    view = Utils.findRequiredView(source, R.id.self_consumption_battery_summary_card_view, "method 'cardResumeClicked'");
    summaryCardView = view;
    // Debounced, so rapid repeated clicks reach the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cardResumeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.self_consumption_battery_graphics_card_view, "method 'cardResumeClicked'");
    graphicsCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cardResumeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_enter_fullscreen, "method 'clickOnFullScreen'");
    fullscreenButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickOnFullScreen(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.container, "method 'clickContainer'");
    containerView = view;
    // A plain touch listener with no debounce. The value clickContainer returns decides whether
    // the touch is consumed, and that value is always false.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touched, MotionEvent event) {
        return target.clickContainer();
      }
    });
  }

  @Override
  public void unbind() {
    SelfConsumptionProductionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    summaryCardView.setOnClickListener(null);
    summaryCardView = null;
    graphicsCardView.setOnClickListener(null);
    graphicsCardView = null;
    fullscreenButton.setOnClickListener(null);
    fullscreenButton = null;
    // The touch listener is removed with setOnTouchListener, the same way it was set.
    containerView.setOnTouchListener(null);
    containerView = null;

    super.unbind();
  }
}
