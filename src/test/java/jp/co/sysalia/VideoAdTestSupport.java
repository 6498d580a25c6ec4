/*
 * Each test gets a new AdServerStub, a new Activity and container, and an emptied disk cache, so
 * media cached by an earlier test can't satisfy a load. Every manager made through manager() is
 * stopped in @After before the stub closes. The asynchronous SDK is driven by loops that drain the
 * main looper and sleep 10 ms, either until a condition holds (failing after 10 s) or for a fixed
 * time. show, layout and prepare are used in that order: the ad view is attached, measured and
 * laid out by hand, then its player is brought to the prepared state.
 */
package jp.co.sysalia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import jp.co.sysalia.android.CacheService;
import jp.co.sysalia.mscore.ui.common.MSParameterSupport;
import jp.co.sysalia.mscore.ui.videoAd.MSVideoAdListener;
import jp.co.sysalia.mscore.ui.videoAd.MSVideoAdView;
import jp.co.sysalia.mscore.ui.videoAd.MSVideoView;
import stubs.AdServerStub;

/**
 * What the video-ad tests share: the stand-in ad server on 127.0.0.1, an activity whose content is
 * the ad container, a listener that records the callbacks, and the player driven through
 * Robolectric's VideoView and MediaPlayer shadows.
 */
public abstract class VideoAdTestSupport {
	protected AdServerStub stub;
	protected Activity activity;
	protected FrameLayout container;
	protected final Events events = new Events();
	/**
	 * Kept so that stopStub can stop every manager a test created.
	 */
	private final List<MSVideoAdManager> managers = new ArrayList<MSVideoAdManager>();

	@Before
	public void startStub() throws Exception {
		stub = AdServerStub.start(0);
		MSParameterSupport.AD_SERVER_URL = stub.baseUrl();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		container = new FrameLayout(activity);
		File dir = CacheService.getDiskCacheDirectory(activity);
		// Emptying the cache makes each test download its media again, which request counts and
		// cacheFiles checks depend on.
		for (File f : dir.listFiles()) {
			f.delete();
		}
	}

	@After
	public void stopStub() {
		for (MSVideoAdManager manager : managers) {
			manager.stop();
		}
		stub.stop();
	}

	/** Records each callback as "name" or "name:identifier". */
	protected static class Events implements MSVideoAdListener {
		final List<String> list = Collections.synchronizedList(new ArrayList<String>());

		private void add(String name, MSVideoAdManager m) {
			// A manager without an identifier records the bare name.
			list.add(m.getIdentifier() == null ? name : name + ":" + m.getIdentifier());
		}

		public void onReadyToPlayAd(MSVideoAdManager m) { add("ready", m); }
		public void onFailedToReceiveAd(MSVideoAdManager m) { add("failedToReceive", m); }
		public void onPlayStart(MSVideoAdManager m) { add("start", m); }
		public void onPlayEnd(MSVideoAdManager m) { add("end", m); }
		public void onAdClick(MSVideoAdManager m) { add("click", m); }
		public void onFailedToPlay(MSVideoAdManager m) { add("failedToPlay", m); }
	}

	protected MSVideoAdManager manager(String mid) {
		MSVideoAdManager manager = new MSVideoAdManager(activity, mid, "token", "top", "user");
		manager.addListener(events);
		managers.add(manager);
		return manager;
	}

	/**
	 * Tests the condition before each drain, and fails with "timed out" once 10 s have passed.
	 */
	protected void idleUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	protected void idleFor(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** Loads an ad and waits for the answer. */
	protected void load(MSVideoAdManager manager, String expected) throws InterruptedException {
		// The size is taken before loadRequest, so the first callback added afterwards, such as
		// "ready" or "failedToReceive", is the one compared; the whole list is printed on
		// mismatch.
		final int before = events.list.size();
		manager.loadRequest();
		idleUntil(() -> events.list.size() > before);
		assertTrue(events.list.toString(), events.list.get(before).equals(expected));
	}

	/** Number of requests the stub saw whose line contains the text. */
	protected int count(String text) {
		int n = 0;
		for (String line : stub.requests()) {
			if (line.contains(text)) n++;
		}
		return n;
	}

	protected File[] cacheFiles(String filter) {
		return CacheService.getDiskCacheDirectory(activity).listFiles((d, name) -> name.contains(filter));
	}

	/** Shows the manager's ad in the container, laid out at the given width (dp = px at mdpi). */
	protected MSVideoAdView show(MSVideoAdManager manager, int width) throws InterruptedException {
		manager.showAdForView(container);
		idleFor(50);
		layout(width);
		return manager.getVideoAdView();
	}

	/**
	 * One layout pass by hand, at the width a test chooses: the container stays out of any
	 * window, so each view's own observer is dispatched here.
	 */
	protected void layout(int width) {
		// The width is exact and the height is fixed at 240 px.
		container.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
		container.layout(0, 0, width, 240);
		container.getViewTreeObserver().dispatchOnGlobalLayout();
		find(container, MSVideoAdView.class).getViewTreeObserver().dispatchOnGlobalLayout();
	}

	/** A media player for the file the view was given, wired to the view's listeners, then prepared. */
	protected MediaPlayer prepare(MSVideoAdView view) throws Exception {
		// A 10 s duration and matching media info are registered for the view's path so that
		// ShadowMediaPlayer accepts it as a data source.
		ShadowVideoView video = shadowOf(find(view, MSVideoView.class));
		video.setDuration(10000);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getVideoPath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
		MediaPlayer player = new MediaPlayer();
		player.setDataSource(video.getVideoPath());
		player.setVolume(1, 1);
		// The view's own listeners are copied onto the player, so prepared, completion and error
		// reach the SDK as if the VideoView had raised them.
		player.setOnPreparedListener(video.getOnPreparedListener());
		player.setOnCompletionListener(video.getOnCompletionListener());
		player.setOnErrorListener(video.getOnErrorListener());
		shadowOf(player).invokePreparedListener();
		idleFor(50);
		return player;
	}

	@SuppressWarnings("unchecked")
	protected static <T extends View> T find(View root, Class<T> type) {
		// Depth-first in child order, the root itself included; returns the first match, or null
		// when there is none.
		if (type.isInstance(root)) return (T) root;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) return found;
			}
		}
		return null;
	}

	protected static TextView findText(View root, String text) {
		// Matches the whole text exactly, searching depth-first like find.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = findText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}
}
