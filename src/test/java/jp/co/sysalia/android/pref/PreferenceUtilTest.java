/*
 * Checks PreferenceUtil, which stores typed values in SharedPreferences, together with Config
 * defaults, user params kept as a HashMapEX, the UUID from Util, and Util.isElapsed. initialize
 * must run with a Context before anything is stored. The last test clears the preferences field of
 * PreferenceUtilContextSupport to show every getter falling back to its default and every write
 * failing.
 */
package jp.co.sysalia.android.pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import jp.co.sysalia.android.Config;
import jp.co.sysalia.android.HashMapEX;
import jp.co.sysalia.android.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilTest {

	/** Typed values, defaults, user params, the UUID and the change listener. */
	@Test
	public void typedValuesUserParamsAndListener() {
		// initialize needs a Context; the last test shows that null is refused.
		assertTrue(PreferenceUtil.initialize(RuntimeEnvironment.getApplication()));
		final List<String> changed = new ArrayList<String>();
		// Collects each changed key, so the test can see that both set and Config.setDefault write
		// to the store.
		PreferenceUtil.setListener(new SharedPreferences.OnSharedPreferenceChangeListener() {
			@Override
			public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
				changed.add(key);
			}
		});

		assertTrue(PreferenceUtil.set("name", "テスト"));
		assertTrue(PreferenceUtil.set("count", 3));
		assertTrue(PreferenceUtil.set("on", true));
		// setDefault does not overwrite a key that already has a value: "name" keeps its value,
		// while the new key "rate" takes 0.5 and fires the listener.
		assertTrue(Config.setDefault("name", "other"));
		assertTrue(Config.setDefault("rate", 0.5f));
		assertEquals("テスト", PreferenceUtil.getString("name"));
		assertEquals(3, PreferenceUtil.getInt("count"));
		assertTrue(PreferenceUtil.getBoolean("on"));
		assertEquals(0.5f, PreferenceUtil.getFloat("rate"), 0f);
		// An int read through getString comes back as its text.
		assertEquals("3", PreferenceUtil.getString("count"));
		assertTrue(changed.contains("name") && changed.contains("rate"));
		// Text from any CharSequence; an int and a long read through each other's getter.
		assertTrue(PreferenceUtil.set("built", new StringBuilder("ab")));
		assertEquals("ab", PreferenceUtil.getString("built"));
		assertTrue(PreferenceUtil.set("big", 7L));
		// "count" was stored as an int and reads as the long 3; "big", stored as a long, reads as
		// the int 7.
		assertEquals(3L, PreferenceUtil.getLong("count"));
		assertEquals(7, PreferenceUtil.getInt("big"));

		HashMapEX params = PreferenceUtil.getUserParam();
		params.set("m_id", "123");
		// The edited map is written back with setUserParam before it is read again.
		PreferenceUtil.setUserParam(params);
		assertEquals("123", PreferenceUtil.getUserParam().getString("m_id"));
		assertTrue(PreferenceUtil.hasUserParam("m_id"));
		assertFalse(PreferenceUtil.hasUserParam("placement"));

		String uuid = Util.getUUID();
		// 36 characters is the hyphenated UUID text. The second call gives the same value, and
		// PreferenceUtil.getUUID returns it as well, so it is made once and then kept.
		assertEquals(36, uuid.length());
		assertEquals(uuid, Util.getUUID());
		assertEquals(uuid, PreferenceUtil.getUUID());

		// A float is probed like the other types, so removeAll takes it too.
		assertEquals(0.5f, PreferenceUtil.getHashMapEX().getFloat("rate"), 0f);
		assertTrue(PreferenceUtil.removeAll());
		assertEquals(0, PreferenceUtil.getKeys().length);
	}

	/** Util.isElapsed: the first call starts the key's clock, so calls in a row give true, false. */
	@Test
	public void elapsedStartsTheClockOnTheFirstCall() {
		assertTrue(Util.isElapsed("elapsed-test", 60));
		assertFalse(Util.isElapsed("elapsed-test", 60));
		assertFalse(Util.isElapsed("elapsed-test", 60));
	}

	/** Before initialize every getter answers its default and nothing is stored. */
	@Test
	public void defaultsWhenNotReady() {
		// The field is set to null directly, so the result does not depend on whether another test
		// ran initialize first.
		PreferenceUtilContextSupport.sharedPreferences = null;

		assertFalse(PreferenceUtil.isReady());
		assertTrue(PreferenceUtil.getUserParam().isEmpty());
		assertFalse(PreferenceUtil.hasUserParam("m_id"));
		assertNull(PreferenceUtil.getUUID());
		// Getters that take a default answer it while the utility is not ready.
		assertEquals("def", PreferenceUtil.getString("name", "def"));
		assertEquals(7, PreferenceUtil.getInt("count", 7));
		assertFalse(PreferenceUtil.set("name", "x"));
		assertEquals(0, PreferenceUtil.getKeys().length);
		assertFalse(PreferenceUtil.removeAll());
		// A null context is refused and leaves the utility not ready.
		assertFalse(PreferenceUtil.initialize(null));
		assertFalse(PreferenceUtil.isReady());
	}
}
