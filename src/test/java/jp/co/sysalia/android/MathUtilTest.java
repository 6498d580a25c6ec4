/*
 * Covers MathUtil's angle, digit, parse and range helpers and the geometry classes built on
 * PointF, Rect and Matrix, each with worked values. Parse helpers are expected to give 0 or null
 * on bad input, and the drawing helpers to give false instead of throwing.
 */
package jp.co.sysalia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MathUtilTest {
	// Angles through Vector2, digits through StringUtil, min/max through parseInt.
	@Test
	public void anglesDigitsAndParsedExtremes() {
		PointF o = new PointF(1, 1);
		// From (1,1), the point (3,1) lies along +x and (1,4) along +y, so the angle is π/2.
		assertEquals(Math.PI / 2, MathUtil.angle(o, new PointF(3, 1), new PointF(1, 4)), 1e-6);
		// The second vector points along -y, and with the signed flag the angle is measured all
		// the way round: 3π/2, not π/2.
		assertEquals(Math.PI * 3 / 2, MathUtil.angle(new Vector2(o, new PointF(3, 1)), new Vector2(o, new PointF(1, -2)), true), 1e-6);
		// A 3-4-5 triangle, so the length is exactly 5.
		assertEquals(5f, new Vector2(new PointF(0, 0), new PointF(3, 4)).length(), 0f);
		// Parallel and opposite vectors: rounding must not push the cosine past 1 (NaN).
		PointF zero = new PointF(0, 0);
		// (1,1) and (2,2) are parallel, so the cosine is 1 and the angle 0; (-2,-2) is opposite,
		// giving π.
		assertEquals(0, MathUtil.angle(zero, new PointF(1, 1), new PointF(2, 2)), 1e-6);
		assertEquals(Math.PI, MathUtil.angle(zero, new PointF(1, 1), new PointF(-2, -2)), 1e-6);
		// Nothing is above a vertical line.
		assertFalse(MathUtil.isAbove(zero, new PointF(0, 1), new PointF(5, 0)));

		// Digit 0 is the units place: 1234 gives 4 at index 0, 3 at index 1, and 0 past the
		// highest digit.
		assertEquals(3, MathUtil.getDigit(1234, 1));
		assertEquals(4, MathUtil.getDigit(1234, 0));
		assertEquals(0, MathUtil.getDigit(1234, 4));

		// The strings are compared as parsed ints, so -2 is the minimum and 9 the maximum.
		assertEquals(-2, MathUtil.min(new String[] { "5", "-2", "9" }));
		assertEquals(9, MathUtil.max(new String[] { "5", "-2", "9" }));
	}

	@Test
	public void parseFailuresGiveZeroAndChecksRejectThem() {
		assertTrue(MathUtil.isInt("-12"));
		// Boolean text, a decimal and null are all rejected by isInt, while isDouble accepts
		// exponent form.
		assertFalse(MathUtil.isInt("true"));
		assertFalse(MathUtil.isInt("1.5"));
		assertFalse(MathUtil.isInt(null));
		assertTrue(MathUtil.isLong("12345678901"));
		assertTrue(MathUtil.isFloat("0.250000"));
		assertTrue(MathUtil.isDouble("1e3"));
		assertFalse(MathUtil.isDouble("abc"));

		// Parse failures give 0 rather than throwing.
		assertEquals(0, MathUtil.parseInt("x"));
		assertEquals(0, MathUtil.parseInt((String)null));
		// The Object overload accepts an Integer as well as any object whose text is a number,
		// such as a StringBuilder.
		assertEquals(7, MathUtil.parseInt((Object)Integer.valueOf(7)));
		assertEquals(8, MathUtil.parseInt((Object)new StringBuilder("8")));
		assertEquals(0L, MathUtil.parseLong(""));
		assertEquals(0f, MathUtil.parseFloat("x"), 0f);
		assertEquals(0d, MathUtil.parseDouble(null), 0d);
		// A null array gives null from parseInt but 0 from min.
		assertNull(MathUtil.parseInt((String[])null));
		assertEquals(0, MathUtil.min((String[])null));

		// A null point leaves a zero vector, and a zero length gives angle 0.
		assertEquals(0, MathUtil.angle(new PointF(0, 0), null, new PointF(1, 1)), 0);
	}

	/** Rotation direction and bounding box, inclusive edges, fit scaling, truncation and the matrix. */
	@Test
	public void geometryRotationFitAndTruncation() {
		// A positive quarter turn takes (1,0) to (0,-1), for both PointF and Point.
		PointF p = PointEX.rotate(new PointF(1, 0), (float) (Math.PI / 2));
		assertEquals(0f, p.x, 1e-6f);
		assertEquals(-1f, p.y, 1e-6f);
		assertEquals(new Point(0, -1), PointEX.rotate(new Point(1, 0), (float) (Math.PI / 2)));
		RectF source = new RectF(0, 0, 4, 2);
		// The 4x2 rect turned a quarter turn about its centre (2,1) becomes 2x4 around the same
		// centre: left 1, top -1, right 3, bottom 3. The source rect stays unchanged.
		RectF r = RectEX.rotate(source, new PointF(2, 1), (float) (Math.PI / 2));
		assertEquals(new RectF(0, 0, 4, 2), source);
		assertEquals(1f, r.left, 1e-5f);
		assertEquals(-1f, r.top, 1e-5f);
		assertEquals(3f, r.right, 1e-5f);
		assertEquals(3f, r.bottom, 1e-5f);
		// A 10x10 square turned 45 degrees has a bounding box as wide as its diagonal, 10√2 ≈
		// 14.142.
		assertEquals(14.142f, RectEX.getWidth(RectEX.rotate(new RectF(0, 0, 10, 10), (float) (Math.PI / 4))), 1e-3f);

		// Edges count as inside, so (10,10) is in and 10.5 is out; a rect whose left exceeds its
		// right contains nothing.
		assertTrue(RectEX.inRect(new Rect(0, 0, 10, 10), 10f, 10f));
		assertFalse(RectEX.inRect(new Rect(0, 0, 10, 10), 10.5f, 5f));
		assertFalse(RectEX.inRect(new RectF(10, 0, 0, 10), 5f, 5f));
		// (3,4) lies at distance 5, on the circle, and counts as inside; (4,4) lies at about 5.66.
		assertTrue(PointEX.inCircle(new Point(0, 0), 5f, new Point(3, 4)));
		assertFalse(PointEX.inCircle(new Point(0, 0), 5f, new Point(4, 4)));

		// 100x50 fitted inside the 200x200 box at (10,10) scales by 2 to 200x100 and is centred
		// vertically: top 10 + 50 = 60, bottom 160.
		assertEquals(new Rect(10, 60, 210, 160), RectEX.getFitInline(100, 50, new Rect(10, 10, 210, 210)));
		// Covering 200x200 takes scale max(200/100, 200/50) = 4, giving 400x200 centred
		// horizontally: left (200 - 400) / 2 = -100.
		assertEquals(new Rect(-100, 0, 300, 200), RectEX.getFitOutline(new Size(100, 50), new Size(200, 200)));
		assertEquals(4f, RectEX.getFitOutlineScale(new SizeF(100, 50), new Size(200, 200)), 0f);
		// The inline scale is min(200/100, 200/50) = 2.
		assertEquals(2f, RectEX.getFitInlineScale(100, 50, 200, 200), 0f);
		// 100x100 centred in 301x301 starts at (301 - 100) / 2 = 100 after integer division.
		assertEquals(new Rect(100, 100, 200, 200), RectEX.getFitCenter(100, 100, 301, 301));
		// Conversion truncates toward zero: -2.7 → -2, 2.7 → 2, 3.5 → 3, -0.5 → 0.
		assertEquals(new Rect(-2, 2, 3, 0), RectEX.get(new RectF(-2.7f, 2.7f, 3.5f, -0.5f)));
		// 3 × 1.5 = 4.5 truncates to 4, and 5 × 1.5 = 7.5 truncates to 7.
		assertEquals(new Rect(4, 4, 7, 7), RectEX.mul(new Rect(3, 3, 5, 5), 1.5f));
		// Size built from a RectF truncates 10.9 to 10, while SizeF keeps 10.5 and so differs from
		// Size(10, 5); getSize is the area, 10.5 × 2.5 = 26.25.
		assertTrue(new Size(new RectF(0, 0, 10.9f, 5f)).equals(new Size(10, 5)));
		assertFalse(new SizeF(10.5f, 5f).equals(new Size(10, 5)));
		assertEquals(26.25f, new SizeF(new RectF(0, 0, 10.5f, 2.5f)).getSize(), 0f);

		// setTranslateX changes the x translation only: the scale and the y translation stay.
		MatrixEX m = new MatrixEX();
		m.setScale(2f);
		m.postTranslate(3, 4);
		// (1,1) scaled by 2 and then moved by (3,4) becomes (5,6).
		PointF q = PointEX.mul(new PointF(1, 1), m);
		assertEquals(5f, q.x, 0f);
		assertEquals(6f, q.y, 0f);
		m.setTranslateX(7);
		assertEquals(2f, m.getScale(), 0f);
		assertEquals(7f, m.getTranslateX(), 0f);
		assertEquals(4f, m.getTranslateY(), 0f);
		assertEquals(0f, m.get(0, 3), 0f);

		Canvas canvas = new Canvas(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		// The drawing helpers return false for a null canvas or a null point instead of throwing.
		assertTrue(CanvasEX.drawCircle(canvas, new PointF(2, 2), 1, new Paint()));
		assertFalse(CanvasEX.drawCircle(canvas, (Point) null, 1, new Paint()));
		assertFalse(CanvasEX.drawPoint(null, 1, 1, new Paint()));
		assertFalse(CanvasEX.drawRect(null, new Rect(), new Paint()));
	}
}
