/*
 * Static wrappers around Canvas drawing calls. They return false instead of drawing when required
 * arguments are null, and true after issuing the draw. The Point and PointF overloads unpack the
 * coordinates and forward to the float overload of the same shape, so each shape reaches the
 * Canvas from one place.
 */
package jp.co.sysalia.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

public class CanvasEX {

	public static boolean drawCircle( Canvas canvas, Point point, float radius, Paint paint ) {
		if ( canvas == null || point == null || paint == null ) {
			return false;
		}
		return drawCircle( canvas, point.x, point.y, radius, paint );
	}

	public static boolean drawCircle( Canvas canvas, PointF point, float radius, Paint paint ) {
		if ( canvas == null || point == null || paint == null ) {
			return false;
		}
		return drawCircle( canvas, point.x, point.y, radius, paint );
	}

	/**
	 * No null checks here; the Point and PointF overloads check canvas, point and paint before
	 * reaching this.
	 */
	public static boolean drawCircle( Canvas canvas, float x, float y, float radius, Paint paint ) {
        canvas.drawCircle( x, y, radius, paint );
        return true;
    }

	/**
	 * Integer Point coordinates widen to float; canvas and paint are checked in the float
	 * overload.
	 */
	public static boolean drawPoint( Canvas canvas, Point point, Paint paint ) {
		return drawPoint( canvas, point.x, point.y, paint );
	}

	public static boolean drawPoint( Canvas canvas, PointF point, Paint paint ) {
		return drawPoint( canvas, point.x, point.y, paint );
	}

	public static boolean drawPoint( Canvas canvas, float x, float y, Paint paint ) {
		if ( canvas == null || paint == null ) {
			return false;
		}
		canvas.drawPoint( x, y, paint );
		return true;
	}

    /**
     * Only canvas is checked; rect and paint go to the Canvas as given.
     */
    public static boolean drawRect( Canvas canvas, RectF rect, Paint paint ) {
		if ( canvas == null ) {
			return false;
		}
		canvas.drawRect( rect, paint );
		return true;
	}

    public static boolean drawRect( Canvas canvas, Rect rect, Paint paint ) {
		if ( canvas == null ) {
			return false;
		}
		canvas.drawRect( rect, paint );
		return true;
	}

	public static boolean drawRect( Canvas canvas, float left, float top, float right, float bottom, Paint paint ) {
		if ( canvas == null ) {
			return false;
		}
		canvas.drawRect( left, top, right, bottom, paint );
		return true;
	}

}
