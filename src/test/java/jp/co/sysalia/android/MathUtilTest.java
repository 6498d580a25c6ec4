package jp.co.sysalia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MathUtilTest {
	// U3: angles through Vector2, digits through StringUtil, min/max through parseInt.
	@Test
	public void anglesDigitsAndParsedExtremes() {
		PointF o = new PointF(1, 1);
		assertEquals(Math.PI / 2, MathUtil.angle(o, new PointF(3, 1), new PointF(1, 4)), 1e-6);
		assertEquals(Math.PI * 3 / 2, MathUtil.angle(new Vector2(o, new PointF(3, 1)), new Vector2(o, new PointF(1, -2)), true), 1e-6);
		assertEquals(5f, new Vector2(new PointF(0, 0), new PointF(3, 4)).length(), 0f);

		assertEquals(3, MathUtil.getDigit(1234, 1));
		assertEquals(4, MathUtil.getDigit(1234, 0));
		assertEquals(0, MathUtil.getDigit(1234, 4));

		assertEquals(-2, MathUtil.min(new String[] { "5", "-2", "9" }));
		assertEquals(9, MathUtil.max(new String[] { "5", "-2", "9" }));
	}

	@Test
	public void parseFailuresGiveZeroAndChecksRejectThem() {
		assertTrue(MathUtil.isInt("-12"));
		assertFalse(MathUtil.isInt("true"));
		assertFalse(MathUtil.isInt("1.5"));
		assertFalse(MathUtil.isInt(null));
		assertTrue(MathUtil.isLong("12345678901"));
		assertTrue(MathUtil.isFloat("0.250000"));
		assertTrue(MathUtil.isDouble("1e3"));
		assertFalse(MathUtil.isDouble("abc"));

		assertEquals(0, MathUtil.parseInt("x"));
		assertEquals(0, MathUtil.parseInt((String)null));
		assertEquals(7, MathUtil.parseInt((Object)Integer.valueOf(7)));
		assertEquals(8, MathUtil.parseInt((Object)new StringBuilder("8")));
		assertEquals(0L, MathUtil.parseLong(""));
		assertEquals(0f, MathUtil.parseFloat("x"), 0f);
		assertEquals(0d, MathUtil.parseDouble(null), 0d);
		assertNull(MathUtil.parseInt((String[])null));
		assertEquals(0, MathUtil.min((String[])null));

		// A null point leaves a zero vector, and a zero length gives angle 0.
		assertEquals(0, MathUtil.angle(new PointF(0, 0), null, new PointF(1, 1)), 0);
	}
}
