/*
 * Hosts both ad paths of the SDK in one screen and echoes every callback through print. onCreate
 * stores the shared parameters, starts the video ad request into mContent, then starts the PVA
 * request. The lifecycle methods pass resume and pause on to MediaSDKPVA and stop the video
 * manager on destroy. The video manager reports back through the MSVideoAdListener methods, and a
 * PVA ad message leads to openPVAView.
 */
package jp.co.sysalia.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import jp.co.sysalia.MSVideoAdManager;
import jp.co.sysalia.MediaSDKPVA;
import jp.co.sysalia.android.pref.PreferenceUtil;
import jp.co.sysalia.mscore.listener.pva.MSPVAListener;
import jp.co.sysalia.mscore.ui.common.MSParameterSupport;
import jp.co.sysalia.mscore.ui.pva.MSPVAVast;
import jp.co.sysalia.mscore.ui.videoAd.MSVideoAdListener;

/**
 * The example host app: an Activity that starts the SDK the way a phone app does, and prints
 * what the SDK tells it. The ad server's base URL comes in the Intent's "ad_server_url" extra.
 */
public class ExampleHostActivity extends Activity implements MSVideoAdListener, MSPVAListener {
	public static final String EXTRA_AD_SERVER_URL = "ad_server_url";

	private FrameLayout mContent;
	private MSVideoAdManager mVideoAdManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContent = new FrameLayout(this);
		setContentView(mContent);

		// The preferences and the shared parameters are set before either request below is sent; a
		// missing extra leaves AD_SERVER_URL null.
		PreferenceUtil.initialize(this);
		MSParameterSupport.AD_SERVER_URL = getIntent().getStringExtra(EXTRA_AD_SERVER_URL);
		MSParameterSupport.setParam("m_id", "1");
		MSParameterSupport.setParam("sdk_token", "example-token");
		MSParameterSupport.setParam("placement", "top");
		MSParameterSupport.setParam("packagename", getPackageName());
		String mediaUserId = MediaSDKPVA.createMediaUserId();

		mVideoAdManager = new MSVideoAdManager(this, "1", "example-token", "top", mediaUserId);
		mVideoAdManager.addListener(this);
		mVideoAdManager.loadRequest();

		// The listener goes in before requestAd, so a message produced by the request has an
		// onPVAMessage to reach.
		MediaSDKPVA.setPVAListener(this);
		MediaSDKPVA.requestAd();
		print("sendEvent(\"example_start\", \"hello\") = " + MediaSDKPVA.sendEvent("example_start", "hello"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MediaSDKPVA.onResume();
	}

	@Override
	protected void onPause() {
		// MediaSDKPVA hears of the pause before the Activity's own pause runs, the reverse of the
		// order in onResume.
		MediaSDKPVA.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mVideoAdManager.stop();
		super.onDestroy();
	}

	@Override
	public void onReadyToPlayAd(MSVideoAdManager manager) {
		print("video: onReadyToPlayAd, cid " + manager.getCid());
		// The ad plays inside mContent, the Activity's whole content view, which is where the
		// launcher later looks for the video view.
		manager.showAdForView(mContent);
	}

	@Override
	public void onFailedToReceiveAd(MSVideoAdManager manager) {
		print("video: onFailedToReceiveAd");
	}

	@Override
	public void onPlayStart(MSVideoAdManager manager) {
		print("video: onPlayStart");
	}

	@Override
	public void onPlayEnd(MSVideoAdManager manager) {
		print("video: onPlayEnd");
	}

	@Override
	public void onAdClick(MSVideoAdManager manager) {
		print("video: onAdClick");
	}

	@Override
	public void onFailedToPlay(MSVideoAdManager manager) {
		print("video: onFailedToPlay");
	}

	@Override
	public void onPVAMessage(String message) {
		print("PVA: " + message);
		// Only the ad message opens the PVA screen; every other message is just printed.
		if (MSPVAVast.MESSAGE_AD.equals(message)) {
			print("PVA: openPVAView = " + MediaSDKPVA.openPVAView(this));
		}
	}

	/**
	 * Static, so the launcher can print its own lines under the same prefix.
	 */
	static void print(String line) {
		System.out.println("[host] " + line);
	}
}
