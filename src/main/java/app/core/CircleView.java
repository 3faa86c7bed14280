/*
 * Draws a filled circle with a small dot at its center, in two colors, sized relative to the view.
 * The geometry is computed only on the first draw after the view is ready and has a nonzero width;
 * later draws reuse it.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class CircleView extends View {
	private final Paint paint;
	private int centerX;
	private int centerY;
	private int radius;
	private boolean positionComputed;
	private int ringColor;
	private int dotColor;
	private float offsetRatio;
	private float radiusRatio;
	private boolean anchorCenter;
	private boolean ready;
	public CircleView(Context context) {
		super(context);
		this.paint = new Paint();
		this.ready = false;
	}

	@Override
	public void onDraw(Canvas canvas) {
		if ( getWidth() == 0 || !ready ) {
			return;
		}

		if ( !positionComputed ) {
			this.centerX = getWidth() / 2;
			this.centerY = getHeight() / 2;
			this.radius = (int)(Math.min(centerX, centerY) * radiusRatio);
			if ( !anchorCenter ) {
				int offsetPixels = (int)(this.radius * offsetRatio );
				// Moves the center up by three quarters of radius times offsetRatio; for example,
				// radius 100 and ratio 0.4 give 40 px, which shifts the center up 30 px.
				this.centerY = (int)(this.centerY - offsetPixels * (0.5 + 0.25));
			}
			this.positionComputed = true;
		}

		paint.setColor(ringColor);
		canvas.drawCircle(centerX, centerY, radius, paint);
		paint.setColor(dotColor);
		canvas.drawCircle(centerX, centerY, 8f, paint);
	}
}
