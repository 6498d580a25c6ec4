/*
 * Runs HttpGetTask and DownloadManager against AdServerStub on a free local port, to check how
 * failures and replaced downloads reach their listeners. Each test starts a new server and stops
 * it afterwards. Listener callbacks add to a synchronized list, because they may run on other
 * threads or on the main looper. await polls that list while running the Robolectric main looper
 * by hand, since posted callbacks don't run otherwise.
 */
package jp.co.sysalia.mscore.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.sysalia.android.CacheService;
import stubs.AdServerStub;

@RunWith(RobolectricTestRunner.class)
public class HttpGetTaskTest {
	private AdServerStub stub;
	/**
	 * Synchronized because callbacks and the test thread both use it.
	 */
	private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	@Before
	public void setUp() throws Exception {
		stub = AdServerStub.start(0);
		CacheService.getDiskCacheDirectory(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		stub.stop();
	}

	/**
	 * Polls up to 500 times at 10 ms, about five seconds, and idles the main looper each round;
	 * the final assert makes a timeout fail the test.
	 */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	/** A request that fails reaches onFailure, not onSuccess with an empty answer. */
	@Test
	public void aFailedRequestIsReportedAsAFailure() throws Exception {
		// The server answers /nope with 404, so the request fails.
		new HttpGetTask(new HttpGetTask.HttpGetTaskStringListener() {
			@Override
			public void onSuccess(HttpGetTask task, String response) {
				calls.add("success " + response);
			}

			@Override
			public void onFailure(HttpGetTask task) {
				calls.add("failure");
			}
		}).execute(stub.baseUrl() + "/nope");
		await(() -> !calls.isEmpty());
		// Exactly one callback is expected, the failure, with no success carrying an empty answer
		// before or after it.
		assertEquals(Arrays.asList("failure"), calls);
	}

	private DownloadManager.DownloadListener listener(final String name) {
		return new DownloadManager.DownloadListener() {
			@Override
			public void onDownloadSuccess() {
				calls.add(name + " success");
			}

			@Override
			public void onDownloadFailed() {
				calls.add(name + " failed");
			}
		};
	}

	/** A download started over a running one: the new listener hears of its own download only. */
	@Test
	public void aReplacedDownloadIsNotReportedToTheNewListener() throws Exception {
		DownloadManager manager = new DownloadManager(RuntimeEnvironment.getApplication());
		manager.startDownloadVideo(stub.baseUrl() + "/media/101.mp4", listener("first"));
		// The second start comes before the first can finish, so the first download is replaced.
		manager.startDownloadVideo(stub.baseUrl() + "/media/102.mp4", listener("second"));
		await(() -> calls.contains("second success"));
		// After the second success, the test waits another 100 ms and idles again, so that a late
		// callback from the first download would show up and be caught.
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("second success"), calls);
	}
}
