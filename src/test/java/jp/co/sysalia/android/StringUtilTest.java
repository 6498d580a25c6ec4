/*
 * Checks under Robolectric the string, regex and array helpers against fixed inputs and expected
 * outputs. The cases cover splitting, matching with and without groups, slicing and substr past
 * the bounds, joining, size text and URL encoding, and ViewUtil.addText on a TextView with a
 * selection. The tests share no state. Robolectric is needed only for the TextView and the
 * application context.
 */
package jp.co.sysalia.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {
	// A header line is split, its parts matched and sliced, then joined back.
	@Test
	public void textIsSplitMatchedSlicedAndJoined() {
		// The pattern takes the blanks on both sides of each semicolon, so none of the three parts
		// keeps a leading or trailing space.
		String[] parts = StringUtil.preg_split("\\s*;\\s*", "text/html; charset=UTF-8 ; q=0.5");
		assertArrayEquals(new String[] { "text/html", "charset=UTF-8", "q=0.5" }, parts);
		// Group 1 is returned as text, so "charset=UTF-8" gives "UTF-8".
		assertEquals("UTF-8", StringUtil.preg_match("^charset=(.+)$", parts[1], 1));
		// slice(parts, 1) keeps index 1 to the end, which is two parts, and these join with ", ".
		assertEquals("charset=UTF-8, q=0.5", ArrayUtil.join(", ", ArrayUtil.slice(parts, 1)));
		// 1536 / 1024 = 1.5, shown with two decimals; dividing by 1000 would give 1.54 instead.
		assertEquals("1.50 KB", StringUtil.toSize(1536));
		// getBytes() uses the platform default charset, and the test expects get to turn those
		// bytes back into the same text.
		assertTrue(StringUtil.equals(StringUtil.get("日本".getBytes()), "日本"));
		// Form encoding is expected: the space becomes + rather than %20, & becomes %26, and the
		// non-ASCII text becomes its UTF-8 bytes in percent form.
		assertEquals("%E6%97%A5+%26", StringUtil.urlencode("日 &"));

		// ViewUtil.addText puts the text in place of the selection with substr.
		TextView view = new TextView(RuntimeEnvironment.getApplication());
		// EDITABLE makes getText return a Spannable, which the cast and setSelection on the next
		// line need.
		view.setText("hello", TextView.BufferType.EDITABLE);
		// Selects index 1 up to 3, "el", so putting "X" in its place gives "hXlo".
		android.text.Selection.setSelection((android.text.Spannable)view.getText(), 1, 3);
		assertTrue(ViewUtil.addText(view, "X"));
		assertEquals("hXlo", view.getText().toString());
	}

	@Test
	public void regexpGroupsAndFailures() {
		ArrayList<String> matched = new ArrayList<String>();
		// The optional second group does not take part here, and the test expects it as "" rather
		// than null, after the whole match and group 1.
		assertTrue(StringUtil.preg_match("(\\w+)@(\\w+)?", "mail: me@ here", matched));
		assertEquals(Arrays.asList("me@", "me", ""), matched);
		assertTrue(StringUtil.preg_match("lite", "com.app.lite.free"));
		assertFalse(StringUtil.preg_match("^lite", "com.app.lite"));
		// .* is greedy, so group 1 runs to the last ? that still has a match after it, giving
		// "a?b" out of "a?b?c".
		assertEquals("a?b", StringUtil.preg_match("^(.*)\\?", "a?b?c", 1));
		assertNull(StringUtil.preg_match("^(.*)\\?x", "a?b", 1));

		ArrayList<ArrayList<String>> all = new ArrayList<ArrayList<String>>();
		// Each match adds one list holding the whole match and then its groups, so "1a 2b" gives
		// two lists.
		assertTrue(StringUtil.preg_match_all("(\\d)(\\w)", "1a 2b", all));
		assertEquals(Arrays.asList("2b", "2", "b"), all.get(1));
		assertEquals(2, all.size());
		// A search with no match answers false and leaves the earlier two lists in place.
		assertFalse(StringUtil.preg_match_all("z", "abc", all));
		assertEquals(2, all.size());

		// A leading separator gives an empty first part; a subject with no separator comes back
		// whole as the one part.
		assertArrayEquals(new String[] { "", "a", "b" }, StringUtil.preg_split("/", "/a/b"));
		assertArrayEquals(new String[] { "abc" }, StringUtil.preg_split("/", "abc"));

		// A bad pattern, a null subject or a null format is logged, not thrown.
		assertFalse(StringUtil.preg_match("(", "x"));
		assertFalse(StringUtil.preg_match("x", null));
		assertNull(StringUtil.preg_split("[", "x"));
		assertNull(StringUtil.format(null));
		// "text" does not fit %d, so formatting fails and null comes back.
		assertNull(StringUtil.format("%d", "text"));
	}

	@Test
	public void joinSliceAndSubstrBounds() {
		// An empty list joins to "", a single element comes back without a separator, and a null
		// array gives null.
		assertEquals("", ArrayUtil.join("&", new ArrayList<String>()));
		assertEquals("a", ArrayUtil.join("&", new String[] { "a" }));
		assertNull(ArrayUtil.join("&", (String[])null));
		assertEquals("", new HashMapEX().getQuery());

		String[] abc = { "a", "b", "c" };
		// An end past the array is cut back, so 1 to 5 on three items gives b and c.
		assertArrayEquals(new String[] { "b", "c" }, ArrayUtil.slice(abc, 1, 5));
		// The test expects -1 as the last argument to reach the end, so from index 2 only c is
		// left.
		assertArrayEquals(new String[] { "c" }, ArrayUtil.slice(abc, 2, -1));
		// A start past the end gives an empty array, not null.
		assertArrayEquals(new String[0], ArrayUtil.slice(abc, 4));
		// For the byte overload, 0, 0 gives null.
		assertNull(ArrayUtil.slice(new byte[] { 1 }, 0, 0));
		ArrayList<File> files = new ArrayList<File>(Arrays.asList(new File("a")));
		// Adding a null array gives back a list equal to the original single file.
		assertEquals(files, ArrayUtil.concat(files, (File[])null));

		assertEquals("he", StringUtil.substr("hello", 0, 2));
		assertEquals("lo", StringUtil.substr("hello", 3));
		// A start past the end gives "", and an end past the length stops at the end, so 0, 99
		// gives the whole word.
		assertEquals("", StringUtil.substr("hello", 9));
		assertEquals("hello", StringUtil.substr("hello", 0, 99));
		// Both -1 and the length 3 lie outside "abc", and each gives "" rather than an exception.
		assertEquals("", StringUtil.stringAt("abc", -1));
		assertEquals("", StringUtil.stringAt("abc", 3));
	}
}
