/*
 * Connects a BaseChartFragment to its inflated view. The constructor finds the date label and both
 * arrows by id, stores them in the fragment's fields, and sends arrow clicks to btnArrowLeftClick
 * and btnArrowRightClick through debouncing listeners. unbind reverses this by nulling the fields
 * and listeners, and it may run only once, because a second call throws IllegalStateException.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;

public class BaseChartFragment_ViewBinding implements Unbinder {
  private BaseChartFragment target;

  /**
   * These views are kept so unbind can detach their click listeners.
   */
  private View arrowLeftView;
  private View arrowRightView;

  public BaseChartFragment_ViewBinding(final BaseChartFragment target, View source) {
    this.target = target;

    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_selected_date, "field 'mTvDate'", TextView.class);

    // findRequiredView fails at bind time if the layout lacks this id, so every layout from
    // getLayoutId must contain all three views.
    View view = Utils.findRequiredView(source, R.id.img_calendar_arrow_left, "field 'mImvArrowLeft' and method 'btnArrowLeftClick'");
    target.mImvArrowLeft = Utils.castView(view, R.id.img_calendar_arrow_left, "field 'mImvArrowLeft'", ImageView.class);
    this.arrowLeftView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnArrowLeftClick();
      }
    });

    view = Utils.findRequiredView(source, R.id.img_calendar_arrow_right, "field 'mImvArrowRight' and method 'btnArrowRightClick'");
    target.mImvArrowRight = Utils.castView(view, R.id.img_calendar_arrow_right, "field 'mImvArrowRight'", ImageView.class);

    this.arrowRightView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnArrowRightClick();
      }
    });
  }

  @Override public void unbind() {
    BaseChartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeat call fails the check above.
    this.target = null;

    target.mTvDate = null;
    target.mImvArrowLeft = null;
    target.mImvArrowRight = null;

    arrowLeftView.setOnClickListener(null);
    this.arrowLeftView = null;

    arrowRightView.setOnClickListener(null);
    this.arrowRightView = null;
  }
}
