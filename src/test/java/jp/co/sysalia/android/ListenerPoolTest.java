/*
 * Checks that ListenerPool refuses a duplicate add, and that notifyAll passes the parameter to
 * each listener while honouring removals made during the loop.
 */
package jp.co.sysalia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListenerPoolTest {
	@Test
	public void notifiesEachListenerOnceAndSkipsOnesRemovedMeanwhile() {
		final ListenerPool<List<String>> pool = new ListenerPool<List<String>>();
		final List<String> first = new ArrayList<String>();
		final List<String> second = new ArrayList<String>();
		assertTrue(pool.add(first));
		// The second add of the same list returns false, so first is notified only once.
		assertFalse(pool.add(first));
		pool.add(second);
		pool.notifyAll(new ListenerPool.Callback<List<String>, String>() {
			@Override
			public void call(List<String> listener, String param) {
				listener.add(param);
				// first is called before second, and removing second inside the callback stops it
				// from being called, so second stays empty.
				pool.remove(second);
			}
		}, "hello");
		assertEquals(1, first.size());
		assertEquals(0, second.size());
	}
}
