/*
 * Exercises MediaSDKPVA end to end under Robolectric against an AdServerStub, whose request log is
 * the main thing the tests check. setUp points MSParameterSupport.AD_SERVER_URL at the stub, fills
 * the m_id, sdk_token, placement and packagename parameters, clears the shared VAST answer and
 * routes every listener message into a list. Tests call the SDK, then poll with await, which
 * sleeps and drains the main looper so that background HTTP results and posted UI work land. They
 * then read results through message() and count(). MSParameterSupport, MSPVAVast and
 * MSPVATrackingCheck keep static state across tests, so setUp resets it and tearDown stops the
 * tracking timer before the stub closes.
 */
package jp.co.sysalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import jp.co.sysalia.android.DateUtil;
import jp.co.sysalia.android.pref.PreferenceUtil;
import jp.co.sysalia.mscore.ui.common.MSParameterSupport;
import jp.co.sysalia.mscore.ui.pva.MSPVAActivity;
import jp.co.sysalia.mscore.ui.pva.MSPVAActivityDetail;
import jp.co.sysalia.mscore.ui.pva.MSPVACloseButton;
import jp.co.sysalia.mscore.ui.pva.MSPVATrackingCheck;
import jp.co.sysalia.mscore.ui.pva.MSPVAVast;
import jp.co.sysalia.mscore.ui.pva.MSPVAVideoView;
import stubs.AdServerStub;

@RunWith(RobolectricTestRunner.class)
public class MediaSDKPVATest {
	private AdServerStub stub;
	private Activity host;
	/**
	 * Synchronized so that additions from the listener and removals in message() don't race,
	 * whichever thread the listener is called on.
	 */
	private final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

	@Before
	public void setUp() throws Exception {
		// The stub is started with 0 and its baseUrl is read back, so no test hard-codes an
		// address or port.
		stub = AdServerStub.start(0);
		MSParameterSupport.AD_SERVER_URL = stub.baseUrl();
		host = Robolectric.buildActivity(Activity.class).setup().get();
		PreferenceUtil.initialize(host);
		MSParameterSupport.setParam("m_id", "1");
		MSParameterSupport.setParam("sdk_token", "tok");
		MSParameterSupport.setParam("placement", "top");
		MSParameterSupport.setParam("packagename", host.getPackageName());
		// The VAST answer is static; clearing it stops an Ad or timestamp left by an earlier test
		// from being reused by openPVAView.
		MSPVAVast.getVastResponse().clear();
		MediaSDKPVA.setGvaCall(false);
		MediaSDKPVA.setPVAListener(messages::add);
	}

	@After
	public void tearDown() {
		// The tracking timer is static and outlives the test, so it is stopped before the stub
		// goes away.
		MSPVATrackingCheck.stopTimer();
		stub.stop();
	}

	/**
	 * Up to 1000 rounds of 10 ms (about 10 s), each draining the main looper so posted callbacks
	 * run; the condition is tested first, so one that already holds costs no sleep, and the final
	 * assertTrue fails the test on timeout.
	 */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * Substring match over every logged request line, so "event=complete" counts each tracking
	 * call carrying that event, whatever its other parameters.
	 */
	private long count(String part) {
		return stub.requests().stream().filter(r -> r.contains(part)).count();
	}

	/**
	 * Waits for the oldest listener message and removes it, so successive calls read messages in
	 * arrival order and each message is consumed only once.
	 */
	private String message() throws InterruptedException {
		await(() -> !messages.isEmpty());
		return messages.remove(0);
	}

	/**
	 * Consumes the next intent started from host, checks that it targets MSPVAActivity, and builds
	 * that activity through create, start and resume with the same intent.
	 */
	private ActivityController<MSPVAActivity> screen() {
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(MSPVAActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MSPVAActivity.class, intent).setup();
	}

	/**
	 * Relies on the activity's content being a single FrameLayout placed as the first child of
	 * android.R.id.content.
	 */
	private static FrameLayout root(Activity activity) {
		return (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void requestAd() throws Exception {
		// Three answers in turn, each replacing the stored response: m_id 1 gives an ad, m_id 9
		// gives no ad (MediaFile is gone), and a "/down" base URL fails (timestamp is gone).
		MediaSDKPVA.requestAd();
		assertEquals(MSPVAVast.MESSAGE_AD, message());
		// Exactly one request carries the parameters in this order; the package name follows the
		// final "=".
		assertTrue(count("/pva/vast?m_id=1&sdk_token=tok&placement=top&packagename=") == 1);
		assertEquals("201", MSPVAVast.getVastResponse().getString("Ad"));
		assertEquals(stub.baseUrl() + "/media/201.mp4", MSPVAVast.getVastResponse().getString("MediaFile"));
		// The stored timestamp is in unix seconds and must be at most one second old.
		assertTrue(DateUtil.unixtime() - MSPVAVast.getVastResponse().getLong("timestamp") <= 1);

		MSParameterSupport.setParam("m_id", "9");
		MediaSDKPVA.requestAd();
		assertEquals(MSPVAVast.MESSAGE_NO_AD, message());
		assertFalse(MSPVAVast.getVastResponse().has("MediaFile"));

		MSParameterSupport.AD_SERVER_URL = stub.baseUrl() + "/down";
		MediaSDKPVA.requestAd();
		assertEquals(MSPVAVast.MESSAGE_FAILED, message());
		assertFalse(MSPVAVast.getVastResponse().has("timestamp"));
	}

	@Test
	public void openPVAView() throws Exception {
		MSParameterSupport.setParam("image_url", stub.baseUrl() + "/image/bg.png");
		// openPVAView returns before any activity starts; the start only follows the ad answer,
		// hence the wait below.
		assertTrue(MediaSDKPVA.openPVAView(host));
		await(() -> shadowOf(host).peekNextStartedActivity() != null);
		ActivityController<MSPVAActivity> controller = screen();
		MSPVAActivity pva = controller.get();
		FrameLayout root = root(pva);
		MSPVAVideoView videoView = (MSPVAVideoView) root.getChildAt(0);
		View endCard = videoView.getChildAt(1);
		View close = videoView.getChildAt(2);
		FrameLayout detail = (FrameLayout) root.getChildAt(1);
		// portrait: full width, 16:9, the detail panel below it
		assertEquals(root.getWidth() * 9 / 16, videoView.getHeight());
		// The detail panel starts right under the video; for example, a 320 px wide root gives a
		// 180 px video and a 180 px top margin.
		assertEquals(videoView.getHeight(), ((ViewGroup.MarginLayoutParams) detail.getLayoutParams()).topMargin);
		assertEquals(View.INVISIBLE, endCard.getVisibility());
		assertEquals(View.INVISIBLE, close.getVisibility());
		// The root background begins as a ColorDrawable and changes once the image_url image has
		// loaded.
		await(() -> !(root.getBackground() instanceof android.graphics.drawable.ColorDrawable));

		ShadowVideoView player = shadowOf((VideoView) videoView.getChildAt(0));
		assertEquals(stub.baseUrl() + "/media/201.mp4", player.getVideoPath());
		// Firing onPrepared with a null player is enough to send impression and start, once each.
		player.getOnPreparedListener().onPrepared(null);
		await(() -> count("event=impression") == 1 && count("event=start") == 1);
		player.getOnCompletionListener().onCompletion(null);
		// The tracking URL list empties once every queued tracking call has gone through.
		await(() -> count("event=complete") == 1 && MSPVATrackingCheck.getTrackingUrlArray().isEmpty());
		assertEquals(View.VISIBLE, endCard.getVisibility());
		assertEquals(View.VISIBLE, close.getVisibility());
		// The incentive becomes readable only after completion.
		assertEquals("100", MediaSDKPVA.getIncentive());
		// the downloaded CloseButtonImage (32 px) shows in front, not behind the built-in one
		await(() -> ((ImageView) close).getDrawable().getIntrinsicWidth() == 32);

		// the end card: もう一度見る, then the install button
		LinearLayout card = (LinearLayout) endCard;
		assertEquals(2, card.getChildCount());
		// the replay button's image decodes (a 40 px placeholder)
		ImageView replay = (ImageView) ((ViewGroup) ((ViewGroup) card.getChildAt(0)).getChildAt(0)).getChildAt(0);
		assertEquals(40, replay.getDrawable().getIntrinsicWidth());
		// Child 1 is the install button: the click sends event=click and starts an activity whose
		// data is the landing URL for ad 201.
		card.getChildAt(1).performClick();
		await(() -> count("event=click") == 1);
		assertEquals(stub.baseUrl() + "/landing/201", shadowOf(pva).getNextStartedActivity().getDataString());

		close.performClick();
		assertTrue(pva.isFinishing());
		// Destroying the activity removes every child of the video view.
		controller.pause().stop().destroy();
		assertEquals(0, videoView.getChildCount());

		// landscape: full screen, the detail panel and the bar come up at the end, the bar hides both
		RuntimeEnvironment.setQualifiers("+land");
		assertTrue(MediaSDKPVA.openPVAView(host));
		await(() -> shadowOf(host).peekNextStartedActivity() != null);
		// without CloseButtonImage the built-in image (140 px) shows
		MSPVAVast.getVastResponse().remove("CloseButtonImage");
		// screen() builds the activity after the removal above, and the 140 px check below shows
		// that the built-in close image was used.
		MSPVAActivity land = screen().get();
		FrameLayout landRoot = root(land);
		MSPVAVideoView landVideo = (MSPVAVideoView) landRoot.getChildAt(0);
		// In landscape the video takes the root's full height.
		assertEquals(landRoot.getHeight(), landVideo.getHeight());
		shadowOf((VideoView) landVideo.getChildAt(0)).getOnCompletionListener().onCompletion(null);
		// Two, because the first half's complete request stays in the stub log.
		await(() -> count("event=complete") == 2 && MSPVATrackingCheck.getTrackingUrlArray().isEmpty());
		FrameLayout landDetail = (FrameLayout) landRoot.getChildAt(1);
		View bar = landRoot.getChildAt(2);
		assertEquals(140, ((ImageView) landVideo.getChildAt(2)).getDrawable().getIntrinsicWidth());
		// At the end the detail panel sits 80 px down with the bar visible; clicking the bar hides
		// it and moves the panel.
		assertEquals(80, ((ViewGroup.MarginLayoutParams) landDetail.getLayoutParams()).topMargin);
		assertEquals(View.VISIBLE, bar.getVisibility());
		bar.performClick();
		assertEquals(View.INVISIBLE, bar.getVisibility());
		assertNotEquals(80, ((ViewGroup.MarginLayoutParams) landDetail.getLayoutParams()).topMargin);
	}

	@Test
	public void requestViewLimit() throws Exception {
		// Creating the id first puts media_user_id into the parameters that the view-limit request
		// sends.
		String user = MediaSDKPVA.createMediaUserId();
		MediaSDKPVA.requestViewLimit();
		// The message is MESSAGE_VIEW_LIMIT followed by the limited ad ids; none has been viewed
		// yet, so the list is "[]".
		assertEquals(MSPVAVast.MESSAGE_VIEW_LIMIT + "[]", message());
		assertEquals(1, count("/pva/viewlimit?m_id=1&media_user_id=" + user));

		// A complete event for cid 201 and this user is what the stub counts against the limit, as
		// the "[201]" answer below shows.
		String complete = stub.baseUrl() + "/track?cid=201&event=complete&media_user_id=" + user;
		MSPVATrackingCheck.addTrackingUrl(complete);
		MSPVATrackingCheck.callTrackingApi(complete);
		await(() -> count("event=complete") == 1);
		MediaSDKPVA.requestViewLimit();
		assertEquals(MSPVAVast.MESSAGE_VIEW_LIMIT + "[201]", message());

		MSParameterSupport.AD_SERVER_URL = stub.baseUrl() + "/down";
		MediaSDKPVA.requestViewLimit();
		// A failed request gives MESSAGE_VIEW_LIMIT_FAILED, with no list appended.
		assertEquals(MSPVAVast.MESSAGE_VIEW_LIMIT_FAILED, message());
	}

	@Test
	public void sendEvent() throws Exception {
		String user = MediaSDKPVA.createMediaUserId();
		assertTrue(MediaSDKPVA.sendEvent("open"));
		assertTrue(MediaSDKPVA.sendEvent("flag", true));
		assertTrue(MediaSDKPVA.sendEvent("level", 3));
		assertTrue(MediaSDKPVA.sendEvent("stage", "a b"));
		assertTrue(MediaSDKPVA.sendEvent("items", new String[] { "x", "y" }));
		assertTrue(MediaSDKPVA.sendEvent("list", Arrays.asList(1, false)));
		assertTrue(MediaSDKPVA.sendEvent("map", Collections.singletonMap("k", true)));
		assertTrue(MediaSDKPVA.sendEventJSON("json", "[{\"a\":true}]"));
		// Each logged line is the /event path, a space, then the form body, with m_id and
		// media_user_id always last.
		await(() -> count("/event ") == 8);
		String tail = "&m_id=1&media_user_id=" + user;
		// Encoding by value type: no value gives an empty params, booleans become 1 or 0, a string
		// is form-encoded with its space as "+", and arrays, lists, maps and JSON text become
		// JSON, percent-encoded; for example Arrays.asList(1, false) becomes [1,0], sent as
		// %5B1%2C0%5D.
		assertEquals(1, count("/event event_id=open&params=" + tail));
		assertEquals(1, count("/event event_id=flag&params=1" + tail));
		assertEquals(1, count("/event event_id=level&params=3" + tail));
		assertEquals(1, count("/event event_id=stage&params=a+b" + tail));
		assertEquals(1, count("/event event_id=items&params=%5B%22x%22%2C%22y%22%5D" + tail));
		assertEquals(1, count("/event event_id=list&params=%5B1%2C0%5D" + tail));
		assertEquals(1, count("/event event_id=map&params=%7B%22k%22%3A1%7D" + tail));
		assertEquals(1, count("/event event_id=json&params=%5B%7B%22a%22%3A1%7D%5D" + tail));
	}

	@Test
	public void session() throws Exception {
		MediaSDKPVA.onResume();
		MediaSDKPVA.onPause();
		// onResume sends a session event of type start and onPause one of type end, each to
		// /event.
		await(() -> count("/event ") == 2);
		assertEquals(1, count("event_id=session&params=%7B%22type%22%3A%22start%22%7D"));
		assertEquals(1, count("event_id=session&params=%7B%22type%22%3A%22end%22%7D"));
	}

	@Test
	public void mediaUserIdAndIncentive() throws Exception {
		String user = MediaSDKPVA.createMediaUserId();
		// 36 characters, and the same value is stored as the media_user_id parameter.
		assertEquals(36, user.length());
		assertEquals(user, MSParameterSupport.getParam("media_user_id"));
		MediaSDKPVA.requestAd();
		message();
		// requestAd sends the id with advertising_id directly after it.
		assertEquals(1, count("&media_user_id=" + user + "&advertising_id="));

		// the PVA screen stores the incentive at the end of the video (p2)
		MSParameterSupport.setParam("incentive", "100");
		assertEquals("100", MediaSDKPVA.getIncentive());
		// commitIncentive empties the stored incentive, so the next read returns "".
		MediaSDKPVA.commitIncentive();
		assertEquals("", MediaSDKPVA.getIncentive());
	}

	@Test
	public void helpers() {
		Map<String, String> map = MediaSDKPVA.getQueryMap("cid=201&reward=100");
		assertEquals(2, map.size());
		assertEquals("201", map.get("cid"));
		assertEquals("100", map.get("reward"));
		assertTrue(MediaSDKPVA.stringEquals("a", "a"));
		assertFalse(MediaSDKPVA.stringEquals("a", null));
		// Only null and "" count as empty; a single space does not.
		assertTrue(MediaSDKPVA.stringEmpty(""));
		assertTrue(MediaSDKPVA.stringEmpty(null));
		assertFalse(MediaSDKPVA.stringEmpty(" "));
	}

	@Test
	public void openPVAViewReusesAnAnswerUpTo60Seconds() throws Exception {
		MediaSDKPVA.requestAd();
		message();
		// fresh: shown at once, no new request, and the stamp is used once only
		MediaSDKPVA.openPVAView(host);
		assertTrue(shadowOf(host).getNextStartedActivity() != null);
		assertEquals(1, count("/pva/vast"));
		assertFalse(MSPVAVast.getVastResponse().has("timestamp"));

		// 61 seconds old: fetched again before the screen opens
		MSPVAVast.getVastResponse().set("timestamp", DateUtil.unixtime() - 61);
		MediaSDKPVA.openPVAView(host);
		// A 61-second-old answer gives no synchronous start; the activity starts only after the
		// second /pva/vast request returns.
		assertNull(shadowOf(host).getNextStartedActivity());
		await(() -> shadowOf(host).peekNextStartedActivity() != null);
		assertEquals(2, count("/pva/vast"));

		// no ad: nothing opens, but openPVAView still answers true
		MSParameterSupport.setParam("m_id", "9");
		// Empties the queue of started intents, so the null check below can only see a start
		// caused by this call.
		shadowOf(host).getNextStartedActivity();
		assertTrue(MediaSDKPVA.openPVAView(host));
		await(() -> count("/pva/vast") == 3);
		// Drains once more after the third request, so a start posted late would still be caught.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(host).getNextStartedActivity());
	}

	@Test
	public void sessionEventsAreHeldBackAroundThePVAScreen() throws Exception {
		MediaSDKPVA.requestAd();
		message();
		// Of the three lifecycle calls made after opening the PVA screen, only one session event,
		// of type end, reaches the stub.
		MediaSDKPVA.openPVAView(host);
		MediaSDKPVA.onPause();
		MediaSDKPVA.onResume();
		MediaSDKPVA.onPause();
		await(() -> count("/event ") == 1);
		// The pause gives any further session event time to arrive before the count is checked
		// again.
		Thread.sleep(200);
		assertEquals(1, count("/event "));
		assertEquals(1, count("%22end%22"));
	}

	/** Images that arrive after the panel or the close button was destroyed change nothing. */
	@Test
	public void imagesArrivingAfterDestroyAreDropped() throws Exception {
		MediaSDKPVA.requestAd();
		message();
		List<Throwable> crashes = Collections.synchronizedList(new ArrayList<Throwable>());
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// Uncaught exceptions from any thread are collected rather than ending the run; the
		// finally block restores the previous handler for later tests.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		try {
			// the detail panel is destroyed while its icon is loading
			new MSPVAActivityDetail(host, new FrameLayout(host)).destroy();
			// the close button is destroyed after its image was posted, before the post runs
			FrameLayout frame = new FrameLayout(host);
			MSPVACloseButton close = new MSPVACloseButton(host, frame, "", new FrameLayout.LayoutParams(10, 10));
			// Both image downloads have reached the stub; the sleep then lets the close image be
			// posted before destroy runs.
			await(() -> count("/image/icon_201.png") == 1 && count("/image/close_201.png") == 1);
			Thread.sleep(300);
			close.destroy();
			// Attaching the frame and draining the looper runs any work posted before destroy,
			// which must not throw.
			host.setContentView(frame);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(Collections.emptyList(), crashes);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(handler);
		}
	}

	@Test
	public void sendEventJSONWithBadJSONSendsNothing() throws Exception {
		// Malformed or empty JSON returns false and sends nothing; "{}" returns true and sends
		// exactly one event.
		assertFalse(MediaSDKPVA.sendEventJSON("bad", "{not json"));
		assertFalse(MediaSDKPVA.sendEventJSON("bad", ""));
		assertTrue(MediaSDKPVA.sendEventJSON("good", "{}"));
		await(() -> count("/event ") == 1);
		assertEquals(0, count("event_id=bad"));
	}

	@Test
	public void getQueryMapCases() {
		assertTrue(MediaSDKPVA.getQueryMap(null).isEmpty());
		assertTrue(MediaSDKPVA.getQueryMap("").isEmpty());
		// Each pair splits at its first "="; a key without "=" maps to "", values are not
		// percent-decoded, and a repeated key keeps its last value, leaving the five keys a, flag,
		// a2, x and e.
		Map<String, String> map = MediaSDKPVA.getQueryMap("a=b=c&flag&a2=%20&x=1&x=2&e=");
		assertEquals("b=c", map.get("a"));
		assertEquals("", map.get("flag"));
		assertEquals("%20", map.get("a2"));
		assertEquals("2", map.get("x"));
		assertEquals("", map.get("e"));
		assertEquals(5, map.size());
	}
}
