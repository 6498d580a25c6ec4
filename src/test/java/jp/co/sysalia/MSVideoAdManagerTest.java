/*
 * Robolectric tests of MSVideoAdManager against the stub server from VideoAdTestSupport, covering
 * loading and caching, playback tracking and the end card, clicks, the volume button, stop,
 * pruning, failures and CacheEnabled. The mid chooses the stub's answer. As the tests use them,
 * "1" serves 101 first (102 and 103 when earlier ones are excluded), "2" has no ad, "3" serves 105
 * with no end card and no ClickThrough, and "9" has an ad without MediaFile. Most checks read
 * events.list and counts of request lines seen by the stub.
 */
package jp.co.sysalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import jp.co.sysalia.android.CacheService;
import jp.co.sysalia.mscore.ui.common.MSParameterSupport;
import jp.co.sysalia.mscore.ui.videoAd.MSVideoAdCompleteInstallButton;
import jp.co.sysalia.mscore.ui.videoAd.MSVideoAdPlayingInstallButton;
import jp.co.sysalia.mscore.ui.videoAd.MSVideoAdView;
import jp.co.sysalia.mscore.ui.videoAd.MSVideoView;

@RunWith(RobolectricTestRunner.class)
public class MSVideoAdManagerTest extends VideoAdTestSupport {

	@Test
	public void loadRequestCachesTheMediaAndAnswersReady() throws Exception {
		MSVideoAdManager manager = manager("1");
		load(manager, "ready");
		// The whole query in its exact order, with advertising_id empty because none was set.
		assertEquals(1, count("/video/vast?m_id=1&sdk_token=token&placement=top&media_user_id=user&advertising_id=&debug=0&exclude_cid="));
		// One media download, named after the cid.
		assertEquals(1, count("/media/101.mp4"));
		assertEquals("101", manager.getCid());
		assertEquals(1, cacheFiles(".mp4").length);
		assertTrue(manager.isReady());
		// Within CacheEnabled (600 s) the queued ad answers without a new request.
		load(manager, "ready");
		assertEquals(1, count("/video/vast"));
	}

	@Test
	public void showAdForViewPlaysTracksAndShowsTheEndCard() throws Exception {
		MSVideoAdManager manager = manager("1");
		load(manager, "ready");
		MSVideoAdView view = show(manager, 320);
		MSVideoView video = find(view, MSVideoView.class);
		// The view plays the cached file, not the remote MediaFile URL.
		assertEquals(cacheFiles(".mp4")[0].getPath(), shadowOf(video).getVideoPath());

		MediaPlayer player = prepare(view);
		// Preparing emits start once; impression and start tracking follow asynchronously, hence
		// the idleUntil.
		assertEquals(Arrays.asList("ready", "start"), events.list);
		idleUntil(() -> count("event=impression") == 1 && count("event=start") == 1);
		video.seekTo(2000);
		// Seeking to 2000 ms passes the 1.5 s and 2 s offsets but not the 5 s one.
		idleUntil(() -> count("offset=00:00:02") == 1 && count("offset=00:00:01.500") == 1);
		assertEquals(0, count("offset=00:00:05"));

		shadowOf(player).invokeCompletionListener();
		// Completion sends the remaining 5 s offset along with complete.
		idleUntil(() -> events.list.contains("end") && count("event=complete") == 1 && count("offset=00:00:05") == 1);
		// The end card is downloaded into the cache with the gva_image_ prefix and is shown once
		// decoded.
		idleUntil(() -> cacheFiles("gva_image_").length == 1 && find(view, ImageView.class).getDrawable() != null);
		assertEquals(View.VISIBLE, find(view, ImageView.class).getVisibility());
		assertEquals(View.VISIBLE, find(view, MSVideoAdCompleteInstallButton.class).getVisibility());
		assertEquals("今すぐインストール", find(view, MSVideoAdCompleteInstallButton.class).getText().toString());
	}

	@Test
	public void tapAndInstallButtonsSendClickTrackingAndOpenClickThrough() throws Exception {
		MSVideoAdManager manager = manager("1");
		load(manager, "ready");
		// Narrower than 300 dp the whole view takes the tap; wider, the playing install button.
		MSVideoAdView view = show(manager, 200);
		MediaPlayer player = prepare(view);
		view.performClick();
		idleUntil(() -> events.list.contains("click") && count("event=click") == 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// ClickThrough opens with ACTION_VIEW on the stub's landing URL for 101.
		assertEquals(stub.baseUrl() + "/landing/101", intent.getDataString());

		layout(320);
		find(view, MSVideoAdPlayingInstallButton.class).performClick();
		shadowOf(player).invokeCompletionListener();
		idleFor(50);
		find(view, MSVideoAdCompleteInstallButton.class).performClick();
		// Three clicks in all, from the view tap, the playing button and the complete button, each
		// sending click tracking.
		idleUntil(() -> count("event=click") == 3);
		assertEquals(stub.baseUrl() + "/landing/101", shadowOf(activity).getNextStartedActivity().getDataString());
		// The next call returns the activity started by the complete button's click.
		assertNotNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void volumeButtonTogglesBetweenMuteAndHalfVolume() throws Exception {
		MSVideoAdManager manager = manager("1");
		load(manager, "ready");
		MSVideoAdView view = show(manager, 320);
		MediaPlayer player = prepare(view);
		// Playback starts muted, at volume 0.
		assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
		findText(view, "MUTE").performClick();
		// Unmuting sets 0.5, and the label flips to SOUND.
		assertEquals(0.5f, shadowOf(player).getLeftVolume(), 0f);
		assertNotNull(findText(view, "SOUND"));
		findText(view, "SOUND").performClick();
		assertEquals(0f, shadowOf(player).getRightVolume(), 0f);
	}

	@Test
	public void stopTearsDownViewRequestsAndListeners() throws Exception {
		// Ad 105 has no end card, whose download thread would still be starting.
		MSVideoAdManager manager = manager("3");
		load(manager, "ready");
		manager.showAdForView(container);
		shadowOf(Looper.getMainLooper()).idle();
		MSVideoAdView view = manager.getVideoAdView();
		MSVideoView video = find(view, MSVideoView.class);
		// The prefetch started by showAdForView has not answered yet when stop() comes.
		manager.stop();
		// stop() halts the player, removes the video view and empties the container at once.
		assertEquals(ShadowVideoView.STOP, shadowOf(video).getCurrentVideoState());
		assertNull(find(view, MSVideoView.class));
		assertNull(manager.getVideoAdView());
		assertEquals(0, container.getChildCount());
		idleFor(1000);
		// No late ready comes from the prefetch, and nothing is left ready.
		assertEquals(Arrays.asList("ready"), events.list);
		assertFalse(manager.isReady());
	}

	@Test
	public void loadPrunesTheOldestVideoAndImageAboveSeven() throws Exception {
		File cache = CacheService.getDiskCacheDirectory(activity);
		// Eight old videos and eight old images are created, with old0 the oldest of each by
		// modification time.
		for (int i = 0; i < 8; i++) {
			new File(cache, "old" + i + ".mp4").createNewFile();
			new File(cache, "old" + i + ".mp4").setLastModified(1000000L * (i + 1));
			new File(cache, "gva_image_old" + i).createNewFile();
			new File(cache, "gva_image_old" + i).setLastModified(1000000L * (i + 1));
		}
		load(manager("1"), "ready");
		assertFalse(new File(cache, "old0.mp4").exists());
		assertFalse(new File(cache, "gva_image_old0").exists());
		// Nine videos become eight and eight images become seven, because the load removes only
		// old0 of each.
		assertEquals(8, cacheFiles(".mp4").length);
		assertEquals(7, cacheFiles("gva_image").length);
	}

	@Test
	public void loadFailsWithoutAdWithoutMediaFileAndOnServerError() throws Exception {
		load(manager("2"), "failedToReceive");
		load(manager("9"), "failedToReceive");
		// Pointing the server URL at a missing path makes the request itself fail.
		MSParameterSupport.AD_SERVER_URL = stub.baseUrl() + "/missing";
		load(manager("1"), "failedToReceive");
		// None of the three failures downloads any media.
		assertEquals(0, count("/media/"));
	}

	@Test
	public void cacheEnabledLimitsReuseButNotReadiness() throws Exception {
		MSVideoAdManager manager = manager("1");
		manager.getExcludeCidArray().addAll(Arrays.asList(101, 102));
		load(manager, "ready");
		assertEquals("103", manager.getCid());
		// Both exclusions travel in one param, with the comma encoded as %2C, and the stub answers
		// 103.
		assertEquals(1, count("exclude_cid=101%2C102"));
		Thread.sleep(1100);
		// CacheEnabled 0: the ad is past its age, yet isReady checks only the file.
		assertTrue(manager.isReady());
		load(manager, "ready");
		// The expired ad is not reused: the second load asks the server again.
		assertEquals(2, count("/video/vast"));
	}

	@Test
	public void progressOffsetsFireOnceAcrossTicksPreparesAndCompletion() throws Exception {
		MSVideoAdManager manager = manager("1");
		load(manager, "ready");
		MSVideoAdView view = show(manager, 320);
		MSVideoView video = find(view, MSVideoView.class);
		MediaPlayer player = prepare(view);
		video.seekTo(2000);
		idleUntil(() -> count("offset=00:00:02") == 1);
		// A further tick must not resend the 2 s offset.
		idleFor(1100);
		// Focus lost and back: the player is prepared again and the tick index starts at 0.
		view.onWindowFocusChanged(false);
		view.onWindowFocusChanged(true);
		shadowOf(player).invokePreparedListener();
		idleFor(1100);
		shadowOf(player).invokeCompletionListener();
		idleUntil(() -> count("offset=00:00:05") == 1 && count("event=complete") == 1);
		idleFor(200);
		// Each offset and each one-time event was sent exactly once, and start did not repeat on
		// the second prepare.
		assertEquals(1, count("offset=00:00:01.500"));
		assertEquals(1, count("offset=00:00:02"));
		assertEquals(1, count("event=impression"));
		assertEquals(1, count("event=start"));
		assertEquals(Arrays.asList("ready", "start", "end"), events.list);
	}

	@Test
	public void playbackErrorKeepsTheHealthyQueuedAd() throws Exception {
		MSVideoAdManager manager = manager("1");
		load(manager, "ready");
		MSVideoAdView view = show(manager, 320);
		// With one listener showAdForView prefetches the next ad into the queue.
		idleUntil(() -> count("/video/vast") == 2 && manager.isReady());
		MediaPlayer player = prepare(view);
		shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		idleFor(50);
		// The error reports failedToPlay, while the prefetched ad stays ready.
		assertEquals(Arrays.asList("ready", "start", "failedToPlay"), events.list);
		assertTrue(manager.isReady());
	}

	@Test
	public void muteAppliesWithTheVolumeButtonHidden() throws Exception {
		MSVideoAdManager manager = manager("1");
		manager.setVolumeButtonVisiblity(false);
		load(manager, "ready");
		MSVideoAdView view = show(manager, 320);
		MediaPlayer player = prepare(view);
		assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
		// No MUTE label exists, yet the player still starts muted.
		assertNull(findText(view, "MUTE"));
	}

	@Test
	public void clickWithoutClickThroughDoesNothing() throws Exception {
		MSVideoAdManager manager = manager("3");
		load(manager, "ready");
		// Narrower than 300 dp: the whole view is the click target.
		MSVideoAdView view = show(manager, 200);
		prepare(view);
		view.performClick();
		find(view, MSVideoAdPlayingInstallButton.class).performClick();
		idleFor(200);
		// Ad 105 has no ClickThrough, so no activity starts, no click tracking is sent and no
		// click event is logged.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(0, count("event=click"));
		assertEquals(Arrays.asList("ready", "start"), events.list);
	}
}
