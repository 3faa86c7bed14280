/*
 * Contract for an object that takes bounds, reports whether it is visible and accepts an icon
 * Drawable.
 */
package app.core;

import android.graphics.drawable.Drawable;

public interface DrawableHost {
   void setBounds(int left, int top, int right, int bottom);

   boolean isVisible();

   void setIcon(Drawable drawable);
}
