/*
 * Robolectric tests of MSMultipleAdManager chaining MSVideoAdManager instances, using the stub
 * server, event log and idle helpers inherited from VideoAdTestSupport. Each test checks the cids
 * the managers got, the exclude_cid sent in each VAST request, or which cached file survives
 * pruning.
 */
package jp.co.sysalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.sysalia.android.CacheService;

@RunWith(RobolectricTestRunner.class)
public class MSMultipleAdManagerTest extends VideoAdTestSupport {

	/**
	 * The identifier names the manager in the events, as in "ready:a".
	 */
	private MSVideoAdManager chained(MSMultipleAdManager multiple, String mid, String identifier) {
		MSVideoAdManager manager = manager(mid);
		manager.setIdentifier(identifier);
		multiple.addManagerObject(manager);
		return manager;
	}

	/** The exclude_cid part of the n-th VAST request. */
	private String vastExclusion(int n) {
		// Counts only VAST requests, in recorded order; n = 1 gives the second request's tail from
		// "exclude_cid=" on, which is the whole param because exclude_cid comes last.
		int i = -1;
		for (String line : stub.requests()) {
			if (line.startsWith("/video/vast") && ++i == n) return line.substring(line.indexOf("exclude_cid="));
		}
		return null;
	}

	@Test
	public void nextManagerLoadsWithTheReadyAdExcluded() throws Exception {
		MSMultipleAdManager multiple = new MSMultipleAdManager();
		MSVideoAdManager a = chained(multiple, "1", "a");
		MSVideoAdManager b = chained(multiple, "1", "b");
		multiple.loadRequest();
		idleUntil(() -> events.list.size() == 2);
		assertEquals(Arrays.asList("ready:a", "ready:b"), events.list);
		// a asks with nothing excluded and gets 101; b's request excludes 101 and gets 102.
		assertEquals(Arrays.asList("exclude_cid=", "exclude_cid=101"), Arrays.asList(
				vastExclusion(0), vastExclusion(1)));
		assertEquals("101", a.getCid());
		assertEquals("102", b.getCid());
	}

	@Test
	public void exclusionsPassDownOnFailureAndStartFreshEachRound() throws Exception {
		MSMultipleAdManager multiple = new MSMultipleAdManager();
		chained(multiple, "1", "a");
		chained(multiple, "2", "b");
		MSVideoAdManager c = chained(multiple, "1", "c");
		multiple.loadRequest();
		idleUntil(() -> events.list.size() == 3);
		// b finds no playable ad, so c gets b's exclusions without a cid of b's.
		assertEquals(Arrays.asList("ready:a", "failedToReceive:b", "ready:c"), events.list);
		assertEquals("102", c.getCid());
		// In the second round c excludes only a's 101, so the exclusions are rebuilt rather than
		// added to the last round's.
		multiple.loadRequest();
		idleUntil(() -> events.list.size() == 6);
		assertEquals(Arrays.asList(101), c.getExcludeCidArray());
	}

	@Test
	public void pruningSkipsTheFileAnyManagerOfTheChainPlays() throws Exception {
		MSMultipleAdManager multiple = new MSMultipleAdManager();
		MSVideoAdManager a = chained(multiple, "1", "a");
		MSVideoAdManager b = chained(multiple, "1", "b");
		multiple.loadRequest();
		idleUntil(() -> events.list.size() == 2);
		MediaPlayer player = prepare(show(a, 320));
		File playing = new File(a.getPlayingVideo());
		// The old timestamp makes the playing file the oldest in the cache.
		playing.setLastModified(1000000L);
		File cache = CacheService.getDiskCacheDirectory(activity);
		for (int i = 0; i < 7; i++) {
			new File(cache, "filler" + i + ".mp4").createNewFile();
		}
		assertFalse(multiple.canFileDelete(playing.getPath()));
		a.isReady();
		b.isReady();
		// Neither isReady call removes the file while a is still playing it.
		assertTrue(playing.exists());
		shadowOf(player).invokeCompletionListener();
		idleFor(50);
		// After completion no manager in the chain plays the file, so this isReady is expected to
		// remove it.
		b.isReady();
		assertFalse(playing.exists());
	}
}
