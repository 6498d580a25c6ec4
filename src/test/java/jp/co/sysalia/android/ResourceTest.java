/*
 * Initializes Resource with the framework package so that names resolve against android.R. It then
 * checks lookup of strings and integers by name, defaults for missing names, listing by pattern,
 * building an Intent from a HashMapEX, the package name, and the advertising id when Play services
 * is unavailable.
 */
package jp.co.sysalia.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import jp.co.sysalia.android.ad.AdvertisingIdClientUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceTest {

	/** Resources by name, the intent and package helpers, the advertising id's failure path. */
	@Test
	public void resourcesIntentsAndPackage() {
		Context context = RuntimeEnvironment.getApplication();
		// With "android" as the second argument, "ok" is expected to resolve to
		// android.R.string.ok.
		assertTrue(Resource.initialize(context, "android"));

		assertEquals(context.getString(android.R.string.ok), Resource.getString("ok"));
		assertEquals(context.getResources().getInteger(android.R.integer.config_shortAnimTime), Resource.getInteger("config_shortAnimTime"));
		assertFalse(Resource.hasString("no_such_string"));
		assertNull(Resource.getString("no_such_string"));
		// A missing integer gives back the passed default.
		assertEquals(5, Resource.getInteger("no_such_integer", 5));
		// The pattern is anchored, so only "ok" itself matches.
		assertArrayEquals(new String[] { "ok" }, Resource.fetchString("^ok$"));

		// The map's entries become string extras, and the component is placed in the app's own
		// package.
		Intent intent = IntentUtil.get(Activity.class, new HashMapEX("k", "v"));
		assertEquals("v", intent.getStringExtra("k"));
		assertEquals(context.getPackageName(), intent.getComponent().getPackageName());
		assertEquals(context.getPackageName(), PackageManagerUtil.getPackageName());

		// Play services is absent: the id is empty.
		assertEquals("", AdvertisingIdClientUtil.getId());
	}
}
