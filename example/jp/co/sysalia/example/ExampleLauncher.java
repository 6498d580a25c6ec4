/*
 * Drives ExampleHostActivity from start to destroy under Robolectric, acting for the device. It
 * waits on the main looper until the SDK adds views or starts screens, then fires the player and
 * click callbacks itself. run is the single scenario: the video ad is prepared, completed and its
 * install button tapped; then the PVA screen the host started is built, played and closed, and its
 * incentive is committed. The helpers share mStarted, the record of every Intent the host has
 * started, and all waiting goes through idle, which pumps the main looper.
 */
package jp.co.sysalia.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import jp.co.sysalia.MediaSDKPVA;
import jp.co.sysalia.mscore.ui.pva.MSPVAActivity;
import jp.co.sysalia.mscore.ui.pva.MSPVAVideoView;
import jp.co.sysalia.mscore.ui.videoAd.MSVideoAdCompleteInstallButton;
import jp.co.sysalia.mscore.ui.videoAd.MSVideoView;
import stubs.AdServerStub;

/**
 * Runs the example host app under Robolectric against the stand-in ad server on 127.0.0.1, plays
 * the device's part (the video players, a tap on an install button, the PVA screen's close
 * button) and prints what the host got and what the stand-in received.
 * Run: mvn -B -q test -Dtest=ExampleLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleLauncher {
	/**
	 * Every Intent drained from the host's shadow so far; started reads this list because the
	 * shadow hands out each Intent only once.
	 */
	private final List<Intent> mStarted = new ArrayList<Intent>();

	@Test
	public void run() throws Exception {
		// The stub's base URL reaches the host only through the Intent extra, which onCreate
		// copies into MSParameterSupport.AD_SERVER_URL.
		AdServerStub stub = AdServerStub.start(0);
		Intent start = new Intent(RuntimeEnvironment.getApplication(), ExampleHostActivity.class)
				.putExtra(ExampleHostActivity.EXTRA_AD_SERVER_URL, stub.baseUrl());
		// setup runs the host through create, start, resume and visible, so onCreate has already
		// sent both requests when this returns.
		ActivityController<ExampleHostActivity> host = Robolectric.buildActivity(ExampleHostActivity.class, start).setup();
		View content = host.get().findViewById(android.R.id.content);

		// The video ad: the player prepares and completes, then the user taps the install button.
		await(() -> find(content, MSVideoView.class) != null);
		// The SDK's video view has no working player here, so one is built and prepared by hand.
		MediaPlayer player = prepare(find(content, MSVideoView.class));
		idle(200);
		// Fires the completion the view's own listener would get at the end of playback; only
		// after it is the install button awaited.
		shadowOf(player).invokeCompletionListener();
		idle(200);
		await(() -> find(content, MSVideoAdCompleteInstallButton.class) != null
				&& find(content, MSVideoAdCompleteInstallButton.class).getVisibility() == View.VISIBLE);
		find(content, MSVideoAdCompleteInstallButton.class).performClick();
		// Robolectric records the tap's ACTION_VIEW start on the host instead of leaving the app,
		// so it is read back here.
		await(() -> started(host.get(), Intent.ACTION_VIEW) != null);
		idle(200);
		ExampleHostActivity.print("video: the install button opened " + started(host.get(), Intent.ACTION_VIEW).getDataString());

		// The PVA ad: its screen opens over the host, plays to the end and is closed.
		await(() -> started(host.get(), null) != null);
		// The host is paused as it would be when the PVA screen covers it, so MediaSDKPVA.onPause
		// runs.
		host.pause();
		// The started Intent that names a component is the one openPVAView sent; building from it
		// gives the PVA screen its extras.
		ActivityController<MSPVAActivity> pva = Robolectric.buildActivity(MSPVAActivity.class, started(host.get(), null)).setup();
		ExampleHostActivity.print("PVA: the screen opened");
		MSPVAVideoView videoView = find(pva.get().findViewById(android.R.id.content), MSPVAVideoView.class);
		// The PVA video view's first child is the VideoView; its shadow hands over the listeners,
		// which are then called with a null player.
		ShadowVideoView video = shadowOf((VideoView) videoView.getChildAt(0));
		video.getOnPreparedListener().onPrepared(null);
		video.getOnCompletionListener().onCompletion(null);
		// Waits, up to the await limit, until the completed play has left an incentive to read.
		await(() -> !MediaSDKPVA.getIncentive().isEmpty());
		// the close button is the frame's third child, after the video and the end card
		videoView.getChildAt(2).performClick();
		ExampleHostActivity.print("PVA: closed, finishing = " + pva.get().isFinishing());
		// The PVA screen is torn down and the host resumed by hand, because Robolectric does not
		// return to the host by itself.
		pva.pause().stop().destroy();
		host.resume();
		ExampleHostActivity.print("PVA: getIncentive() = " + MediaSDKPVA.getIncentive());
		// Committed only after printing, so the printed value is what the play earned.
		MediaSDKPVA.commitIncentive();

		// Destroying the host calls mVideoAdManager.stop; the 500 ms idle gives any last posted
		// work time to reach the stub before it stops and its log is read.
		host.pause().stop().destroy();
		idle(500);
		stub.stop();
		System.out.println("[example] the stand-in received:");
		for (String line : stub.requests()) {
			System.out.println("[example]   " + line);
		}
	}

	/** A media player for the view's file, wired to the view's listeners, then prepared. */
	private static MediaPlayer prepare(MSVideoView view) throws Exception {
		ShadowVideoView video = shadowOf(view);
		// MediaInfo(10000, 0) registers the file with a 10000 ms duration and no preparation
		// delay, so the shadow knows the path when setDataSource is called.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getVideoPath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
		MediaPlayer player = new MediaPlayer();
		player.setDataSource(video.getVideoPath());
		// The view's own listeners are moved onto this player, so invokePreparedListener reaches
		// the SDK's code.
		player.setOnPreparedListener(video.getOnPreparedListener());
		player.setOnCompletionListener(video.getOnCompletionListener());
		shadowOf(player).invokePreparedListener();
		return player;
	}

	/** The first Intent the host started with this action (null: the one that names a screen). */
	private Intent started(ExampleHostActivity host, String action) {
		// getNextStartedActivity removes each Intent it returns; draining into mStarted first
		// keeps earlier starts findable on later calls.
		for (Intent intent = shadowOf(host).getNextStartedActivity(); intent != null;
				intent = shadowOf(host).getNextStartedActivity()) {
			mStarted.add(intent);
		}
		for (Intent intent : mStarted) {
			// A null action matches the first Intent naming a component, any other the first with
			// an equal action; the search always starts from the oldest.
			if (action == null ? intent.getComponent() != null : action.equals(intent.getAction())) {
				return intent;
			}
		}
		return null;
	}

	private static void await(BooleanSupplier condition) throws InterruptedException {
		// Checks after each idle of 10 ms or more, at most 1000 times, so a wait lasts at least
		// about 10 s before it fails.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			idle(10);
		}
		// A last check after the loop, so a condition met on the final round still passes.
		if (!condition.getAsBoolean()) {
			throw new AssertionError("the example timed out");
		}
	}

	private static void idle(long millis) throws InterruptedException {
		// The do-while idles the looper at least once even for 0 ms, then again every 10 ms until
		// time is up; the sleep lets other threads progress between rounds.
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		} while (System.currentTimeMillis() < end);
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return (T) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
