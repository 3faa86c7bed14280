/*
 * Connects BasePlantFullscreenActivity's view fields and exit button to a layout, and undoes that
 * on unbind. The date label and both arrows are looked up as optional typed views and the two date
 * containers by plain findViewById, so any of these five may be null. The exit button is required
 * and forwards debounced clicks to exitChartsInFullView.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.chart_fullscreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;

public class BasePlantFullscreenActivity_ViewBinding implements Unbinder {
   /**
    * Set to null in unbind, which marks the bindings as released.
    */
   private BasePlantFullscreenActivity target;

   /**
    * Kept so unbind can remove the exit button's click listener.
    */
   private View exitFullScreenView;

   public BasePlantFullscreenActivity_ViewBinding(final BasePlantFullscreenActivity target, View source) {
      this.target = target;

      View view;
      target.tvSelectedDate = Utils.findOptionalViewAsType(source, R.id.tv_selected_date, "field 'tvSelectedDate'", TextView.class);
      target.btnGoToPreviousDate = Utils.findOptionalViewAsType(source, R.id.img_calendar_arrow_left, "field 'btnGoToPreviousDate'", ImageView.class);
      target.btnGoToNextDate = Utils.findOptionalViewAsType(source, R.id.img_calendar_arrow_right, "field 'btnGoToNextDate'", ImageView.class);
      target.dateView = source.findViewById(R.id.choose_date_view);
      target.dateContainer = source.findViewById(R.id.layout_calendar_container);
      view = Utils.findRequiredView(source, R.id.exit_full_screen, "method 'exitChartsInFullView'");
      exitFullScreenView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.exitChartsInFullView(clickedView);
         }
      });
   }

   @Override
   public void unbind() {
      BasePlantFullscreenActivity target = this.target;
      // A second unbind throws, because target is already null after the first call.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      }
      this.target = null;

      target.tvSelectedDate = null;
      target.btnGoToPreviousDate = null;
      target.btnGoToNextDate = null;
      target.dateView = null;
      target.dateContainer = null;

      exitFullScreenView.setOnClickListener(null);
      exitFullScreenView = null;
   }
}
