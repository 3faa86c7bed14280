/*
 * Draws one filled, anti-aliased circle centred in the view, in a colour set from outside.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A filled circle of the view's size: one page dot of the tutorial.
 */
public class CircleIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleIndicatorView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setCircleColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the shorter side keeps the circle inside the bounds: a 20×12 view gets radius 6
        // centred at (10, 6).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
