/*
 * Builds a PorterDuff color filter that tints a drawable in its current state.
 */
package app.core;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

public final class TintUtils {
   public static PorterDuffColorFilter createTintFilter(
      Drawable drawable, ColorStateList tint, PorterDuff.Mode tintMode
   ) {
      if (tint != null && tintMode != null) {
         // The color is chosen for the drawable's current state set, and falls back to 0
         // (transparent) when no entry matches; a null tint or mode gives no filter.
         int color = tint.getColorForState(drawable.getState(), 0);
         return new PorterDuffColorFilter(color, tintMode);
      } else {
         return null;
      }
   }
}
