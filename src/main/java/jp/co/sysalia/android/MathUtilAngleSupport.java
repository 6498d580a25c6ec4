package jp.co.sysalia.android;

import android.graphics.PointF;

public class MathUtilAngleSupport extends MathUtilLengthSupport {

	/**
	 * oを原点としたp1とp2の角度を取得します
	 * @param	o	PointF
	 * @param	p1	PointF
	 * @param	p2	PointF
	 * @ret	double
	 */
	public static double angle(PointF o, PointF p1, PointF p2) {
		return angle(new Vector2(o, p1), new Vector2(o, p2));
	}

	/**
	 * v1とv2の角度を取得します
	 * @param	v1	Vector2
	 * @param	v2	Vector2
	 * @ret	double
	 */
	public static double angle(Vector2 v1, Vector2 v2) {
		// Null vectors and zero-length vectors both give 0.
		if ( v1 == null || v2 == null ) {
			Logger.error(MathUtil.class, "get", "vector is null.");
			return 0;
		}

		float inner = Vector2.inner(v1, v2);
		float len = v1.length() * v2.length();
		if ( len == 0 ) {
			Logger.warn(MathUtil.class, "get", "length is zero.");
			return 0;
		}
		// acos of the normalized inner product gives 0..PI radians, with no sign.
		// Rounding can put the cosine of parallel vectors just past 1, so it is kept within -1..1.
		float cos = Math.max(-1f, Math.min(1f, inner / len));
		return (float)Math.acos(cos);
	}

	/**
	 * v1とv2の角度を取得します
	 * 
	 * [入力]
	 *   v1     : Vector2
	 *   v2     : Vector2
	 *   isDeg : boolean  trueの場合、0〜2PIの範囲で返します
	 * [出力]
	 *   なし
	 * [返り値]
	 *   angle : double
	 */
	public static double angle(Vector2 v1, Vector2 v2, boolean isDeg) {

		double angle = angle(v1, v2);
		// A null vector has been logged, and its angle 0 is returned as it is.
		if ( !isDeg || v1 == null || v2 == null ) {
			return angle;
		}

        Logger.trace(MathUtil.class, "get", "(%.2f, %.2f), (%.2f, %.2f)", v1.getX(), v1.getY(), v2.getX(), v2.getY());
		// With isDeg true the range widens to 0..PI2 radians. The angle is kept when v2 is above
		// the line through the origin and v1, otherwise PI2 - angle is returned.
		if (MathUtil.isAbove(new PointF(0, 0), v1.getPointF(), v2.getPointF())) {
			return angle;
		}
		return MathUtil.PI2 - angle;
	}
}
