/*
 * Builds a two-component vector from one PointF to another on the Vector base, using its vector
 * array and magnitude; getPointF copies the components into a new PointF.
 */
package jp.co.sysalia.android;

import android.graphics.PointF;

/**
 * 2次元のベクトルです. x is vector[0], y is vector[1].
 */
public class Vector2 extends Vector {

	/**
	 * o から p へのベクトルです. A null point is logged and leaves a zero vector.
	 */
	public Vector2(PointF o, PointF p) {
		super(2);
		if (o == null || p == null) {
			Logger.error(this, "Vector2", "point is null.");
			return;
		}
		// The components are p minus o, so o (1,2) and p (4,6) give (3,4).
		vector[0] = p.x - o.x;
		vector[1] = p.y - o.y;
	}

	public float length() {
		return magnitude();
	}

	public float getX() {
		return vector[0];
	}

	public float getY() {
		return vector[1];
	}

	public PointF getPointF() {
		return new PointF(getX(), getY());
	}
}
