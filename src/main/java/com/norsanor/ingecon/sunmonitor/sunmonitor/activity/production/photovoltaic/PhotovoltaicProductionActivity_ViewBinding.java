/*
 * Connects the photovoltaic activity to its layout with ButterKnife. The constructor looks up the
 * card and spinner fields and attaches click listeners to the two cards and the fullscreen button,
 * and unbind detaches them again. Both card clicks go to cardResumeClicked, and the button goes to
 * clickOnFullScreen, which receives the clicked view.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.production.photovoltaic;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.production.ProductionActivityBase_ViewBinding;

public class PhotovoltaicProductionActivity_ViewBinding extends ProductionActivityBase_ViewBinding {
  /**
   * Cleared by unbind, so a null value means the bindings are already released.
   */
  private PhotovoltaicProductionActivity target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View summaryCardView;

  private View graphicsCardView;

  private View fullscreenButton;

  public PhotovoltaicProductionActivity_ViewBinding(final PhotovoltaicProductionActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup is required: a missing id throws, and the quoted text names the field or method
    // in that error message.
    target.mCardResumePV = Utils.findRequiredView(source, R.id.photovoltaic_production_card, "field 'mCardResumePV'");
    target.mCustomPVLoading = Utils.findRequiredViewAsType(source, R.id.custom_pv_loading, "field 'mCustomPVLoading'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.summary_card_content, "method 'cardResumeClicked'");
    summaryCardView = view;
    // DebouncingOnClickListener ignores clicks that follow one another too quickly, so a double
    // tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cardResumeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.photovoltaic_graphics_card_view, "method 'cardResumeClicked'");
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
  }

  @Override
  public void unbind() {
    PhotovoltaicProductionActivity target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardResumePV = null;
    target.mCustomPVLoading = null;

    summaryCardView.setOnClickListener(null);
    summaryCardView = null;
    graphicsCardView.setOnClickListener(null);
    graphicsCardView = null;
    fullscreenButton.setOnClickListener(null);
    fullscreenButton = null;

    // The base binding is released last, after this class's own fields and listeners.
    super.unbind();
  }
}
