/*
 * Builds an icon drawable with a count badge from resource ids gathered by the nested Builder.
 * Nothing is resolved at build time: each toDrawable call looks up the icon, badge size, border
 * width and colour through the stored Context and returns a new Drawable. That Drawable paints the
 * icon over its whole bounds and then the badge, so one BadgeDrawable can serve many counts.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * An icon with a round count badge in its top right corner, as the alarm badge of the summary cards.
 * Counts above the maximum show as "max+".
 */
public class BadgeDrawable {

    /**
     * Resolves every stored resource id on each toDrawable call.
     */
    private final Context context;
    private final int icon;
    private final int badgeColor;
    private final int badgeSize;
    private final int borderSize;
    private final boolean showCount;
    private final int maxCount;

    private BadgeDrawable(Builder builder) {
        context = builder.context;
        icon = builder.icon;
        badgeColor = builder.badgeColor;
        badgeSize = builder.badgeSize;
        borderSize = builder.borderSize;
        showCount = builder.showCount;
        maxCount = builder.maxCount;
    }

    public Drawable toDrawable(int count) {
        // mutate() gives this icon its own drawable state, so setting its bounds here leaves other
        // users of the same resource untouched.
        Drawable iconDrawable = ContextCompat.getDrawable(context, icon).mutate();
        int size = context.getResources().getDimensionPixelSize(badgeSize);
        int border = context.getResources().getDimensionPixelSize(borderSize);
        // The label is fixed when the drawable is made: with maxCount 99, a count of 150 reads
        // "99+" and a count of 7 reads "7".
        String text = count > maxCount ? maxCount + "+" : String.valueOf(count);
        int color = ContextCompat.getColor(context, badgeColor);
        return new Drawable() {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            public void draw(@NonNull Canvas canvas) {
                Rect bounds = getBounds();
                iconDrawable.setBounds(bounds);
                iconDrawable.draw(canvas);
                // The icon is still drawn when the badge is switched off or the count is zero or
                // negative.
                if (!showCount || count <= 0) {
                    return;
                }
                // The badge diameter is the badgeSize dimension, and its centre sits one radius in
                // from the right and top edges so the circle touches that corner. For example, a
                // 20 px badge on bounds 0..48 has its centre at (38, 10).
                float radius = size / 2f;
                float cx = bounds.right - radius;
                float cy = bounds.top + radius;
                paint.setColor(Color.WHITE);
                // A white disc with a smaller coloured disc over it leaves a white ring `border`
                // pixels wide.
                canvas.drawCircle(cx, cy, radius, paint);
                paint.setColor(color);
                canvas.drawCircle(cx, cy, radius - border, paint);
                paint.setColor(Color.WHITE);
                // The text height is half the badge diameter. drawText places its baseline at y,
                // so moving it radius/3 below the centre roughly centres the digits vertically.
                paint.setTextSize(radius);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, cx, cy + radius / 3, paint);
            }

            @Override
            public int getIntrinsicWidth() {
                // The reported size is never smaller than the badge, so the badge fits even on a
                // small icon.
                return Math.max(iconDrawable.getIntrinsicWidth(), size);
            }

            @Override
            public int getIntrinsicHeight() {
                return Math.max(iconDrawable.getIntrinsicHeight(), size);
            }

            @Override
            public void setAlpha(int alpha) {
                // Alpha and colour filter change only the badge paint, not the icon drawable.
                paint.setAlpha(alpha);
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
                paint.setColorFilter(colorFilter);
            }

            @Override
            public int getOpacity() {
                return PixelFormat.TRANSLUCENT;
            }
        };
    }

    /**
     * Unset fields keep Java defaults (0 and false), and the ints are resource ids that are
     * resolved later, in toDrawable.
     */
    public static class Builder {
        private final Context context;
        private int icon;
        private int badgeColor;
        private int badgeSize;
        private int borderSize;
        private boolean showCount;
        private int maxCount;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder setBadgeColor(int badgeColor) {
            this.badgeColor = badgeColor;
            return this;
        }

        public Builder setBadgeSize(int badgeSize) {
            this.badgeSize = badgeSize;
            return this;
        }

        public Builder setBorderSize(int borderSize) {
            this.borderSize = borderSize;
            return this;
        }

        public Builder setPosition(BadgePosition position) {
            return this;
        }

        public Builder setShowCount(boolean showCount) {
            this.showCount = showCount;
            return this;
        }

        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public BadgeDrawable build() {
            return new BadgeDrawable(this);
        }
    }
}
