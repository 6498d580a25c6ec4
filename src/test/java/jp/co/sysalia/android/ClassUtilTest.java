/*
 * Exercises the reflection helpers against a local R class shaped like aapt output: the nested
 * class is found by its simple name, its static field names are listed and filtered by a pattern,
 * one value is read, and methods are called by name or through a Method object. Null or absent
 * input is expected to give null rather than throw.
 */
package jp.co.sysalia.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassUtilTest {
	/** An R class as aapt writes it. */
	public static final class R {
		public static final class string {
			public static final int app_name = 1;
			public static final int btn_ok = 2;
			public static final int btn_cancel = 3;
		}
	}

	// The R inner class is found by name, its field names listed and filtered, a value read.
	@Test
	public void innerClassKeysAndCalls() throws Exception {
		Class<?> strings = ClassUtil.getInnerClass("string", R.class);
		assertEquals(R.string.class, strings);
		// The expected array follows declaration order, so reordering the fields of R.string
		// breaks this assertion.
		assertArrayEquals(new String[] { "app_name", "btn_ok", "btn_cancel" }, ClassUtil.fetchKey(strings));
		// Only names matching ^btn_ come back, so app_name is dropped.
		assertArrayEquals(new String[] { "btn_ok", "btn_cancel" }, ClassUtil.fetchKey(strings, "^btn_"));
		assertEquals(2, ClassUtil.getInt(strings, "btn_ok"));
		assertEquals("abc", ClassUtil.call("  abc ", "trim"));
		assertEquals(3, MethodUtil.invoke(String.class.getMethod("length"), "abc", null));

		// Missing pieces are logged and give null.
		assertNull(ClassUtil.getInnerClass("anim", R.class));
		assertNull(ClassUtil.getInnerClass("string", null));
		assertNull(ClassUtil.fetchKey(null));
		assertNull(MethodUtil.invoke(null, "abc", null));
	}
}
