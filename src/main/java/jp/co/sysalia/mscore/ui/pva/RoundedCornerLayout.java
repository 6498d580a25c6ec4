/*
 * Rebuilds a rounded-rectangle path whenever its size changes and clips the whole draw pass to it,
 * so the background, the children and the foreground all lose their corners.
 */
package jp.co.sysalia.mscore.ui.pva;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

import jp.co.sysalia.android.Util;

/**
 * FrameLayout that clips its background and children to rounded corners.
 */
public class RoundedCornerLayout extends FrameLayout {
	// 角丸の半径(dp)
	private static final int CORNER_RADIUS = 10;
	private Path path = new Path();
	private float radius;

	public RoundedCornerLayout(Context context) {
		super(context);
		radius = Util.dp2Pixel(context, CORNER_RADIUS);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		path.reset();
		// The rectangle spans 0..w by 0..h in this view's own coordinates, which matches the
		// canvas that draw receives.
		path.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
	}

	@Override
	public void draw(Canvas canvas) {
		int save = canvas.save();
		canvas.clipPath(path);
		super.draw(canvas);
		// Restoring to the saved count removes the clip before the parent goes on to draw later
		// siblings.
		canvas.restoreToCount(save);
	}

	/**
	 * Removes the children. The layout is not used again afterwards.
	 */
	public void destroy() {
		removeAllViews();
		path.reset();
	}
}
