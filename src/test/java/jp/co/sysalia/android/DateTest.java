/*
 * Checks DateUtil parsing, formatting and timeout tests, and the hour:minute:second parser in
 * TimeStringUtil, one call per expected value.
 */
package jp.co.sysalia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateTest {

	/** Date text and timestamps round-trip; VAST durations become seconds. */
	@Test
	public void datesAndDurations() {
		long time = DateUtil.strtotime("2020/01/02 03:04:05");
		// The slashed form and the bare fourteen-digit form must parse to the same instant.
		assertEquals(time, DateUtil.strtotime("20200102030405"));
		assertEquals("2020-01-02 03:04:05", DateUtil.getDate("yyyy-MM-dd HH:mm:ss", time));
		assertEquals(2020, DateUtil.getYear(time));
		assertEquals(-1, DateUtil.strtotime("not a date"));
		// One millisecond in the past counts as timed out; a minute ahead does not.
		assertTrue(DateUtil.isTimeoutMillis(DateUtil.unixtimeMillis() - 1));
		assertFalse(DateUtil.isTimeoutMillis(DateUtil.unixtimeMillis() + 60000));

		assertEquals(10, TimeStringUtil.getSecondFromString("00:00:10"));
		// 1 h 2 m 3 s is 3600 + 120 + 3 = 3723; the .5 fraction is dropped, not rounded up.
		assertEquals(3723, TimeStringUtil.getSecondFromString("1:02:03.5"));
		assertEquals(0, TimeStringUtil.getSecondFromString(""));
	}
}
