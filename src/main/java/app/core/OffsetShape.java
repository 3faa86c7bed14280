/*
 * CornerSize that adds a fixed offset to another CornerSize and never returns a value below zero.
 */
package app.core;

import android.graphics.RectF;
import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class OffsetShape implements CornerSize {
   private final CornerSize shape;
   private final float offset;

   public OffsetShape(float offset, CornerSize shape) {
      // Nested OffsetShapes are flattened: wrapping OffsetShape(2, base) with offset 3 stores base
      // with offset 5, so lookups never chain.
      while (shape instanceof OffsetShape) {
         OffsetShape inner = (OffsetShape)shape;
         shape = inner.shape;
         offset += inner.offset;
      }

      this.shape = shape;
      this.offset = offset;
   }

   @Override
   public float getCornerSize(RectF bounds) {
      // Clamped at zero: a base size of 4 with offset -6 gives 0, not -2.
      return Math.max(0.0F, this.shape.getCornerSize(bounds) + this.offset);
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof OffsetShape)) {
         return false;
      } else {
         OffsetShape that = (OffsetShape)obj;
         // Equal only when both the base shape and the offset match, so the result is consistent
         // with hashCode.
         return !this.shape.equals(that.shape) || this.offset != that.offset ? false : true;
      }
   }

   @Override
   public int hashCode() {
      return Arrays.hashCode(new Object[]{this.shape, Float.valueOf(this.offset)});
   }
}
