/*
 * Builds the PVA ad screen in code on a black FrameLayout: the video view, then the end card,
 * close button, detail panel, go-to-video bar and image. Each part is given this activity and the
 * layout or video view it attaches to. The video view calls onVideoEnd when playback finishes,
 * which reveals the end-of-video parts and stores the VAST incentive. The close button's onClose
 * finishes the activity, and onDestroy releases the parts in the reverse order of creation before
 * clearing the layout.
 */
package jp.co.sysalia.mscore.ui.pva;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import jp.co.sysalia.android.Util;
import jp.co.sysalia.android.WindowUtil;
import jp.co.sysalia.mscore.ui.common.MSParameterSupport;

/**
 * The PVA screen: the video, the end card and close button over it, the detail panel, the
 * "動画を見る" bar and the host's background image.
 */
public class MSPVAActivity extends Activity implements MSPVAVideoView.OnVideoEndListener, MSPVACloseButton.OnCloseListener {
	private FrameLayout rootLayout;
	private MSPVAVideoView videoView;
	private MSPVAEndCard endCard;
	private MSPVACloseButton closeButton;
	private MSPVAActivityDetail detail;
	private MSPVAActivityGoToVideoButton goToVideoButton;
	private MSPVAActivityImage image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The orientation is recorded first because the video height below and onVideoEnd read it
		// through MSPVAOrientation; it is taken only once, at creation.
		MSPVAOrientation.setLandscape(
				getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
		WindowUtil.hideStatusAndNavigationBar(this);

		rootLayout = new FrameLayout(this);
		rootLayout.setBackgroundColor(Color.BLACK);
		setContentView(rootLayout);

		// 縦は横幅いっぱい・16:9、横は全画面
		Point size = Util.getRealSize(this);
		// The portrait height comes from Util.getVideoHeight applied to the real screen width, and
		// the view is pinned to the top.
		int height = MSPVAOrientation.isLandscape() ? ViewGroup.LayoutParams.MATCH_PARENT : Util.getVideoHeight(size.x);
		videoView = new MSPVAVideoView(this, this);
		rootLayout.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));

		// 終了まで隠す
		endCard = new MSPVAEndCard(this, videoView);
		endCard.setVisiblity(View.INVISIBLE);

		// closeSize is 40 dp converted to pixels, while the margins below are passed as plain
		// pixel values.
		int closeSize = Util.dp2Pixel(this, 40);
		FrameLayout.LayoutParams crlp = new FrameLayout.LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.RIGHT);
		crlp.setMargins(0, 20, 20, 0);
		closeButton = new MSPVACloseButton(this, videoView, "", crlp);
		closeButton.setOnCloseListener(this);

		detail = new MSPVAActivityDetail(this, rootLayout);
		goToVideoButton = new MSPVAActivityGoToVideoButton(this, rootLayout, detail);
		image = new MSPVAActivityImage(this, rootLayout);
	}

	/**
	 * End of the video: the end card and the close button, the ad's incentive, and in landscape
	 * the detail panel with the bar.
	 */
	@Override
	public void onVideoEnd() {
		endCard.setVisiblity(View.VISIBLE);
		closeButton.setVisiblity(View.VISIBLE);
		// The incentive is copied into MSParameterSupport, so other code that reads the
		// 'incentive' param gets this ad's value.
		MSParameterSupport.setParam("incentive", MSPVAVast.getVastResponse().getString("Incentive"));
		// In portrait the detail panel and the bar are left as they are.
		if (MSPVAOrientation.isLandscape()) {
			detail.setComponentViewVisiblity(View.VISIBLE);
			goToVideoButton.setVisiblityGoToVideoButton(View.VISIBLE);
		}
	}

	@Override
	public void onClose() {
		finish();
	}

	@Override
	protected void onDestroy() {
		image.destroy();
		goToVideoButton.destroy();
		detail.destroy();
		closeButton.destroy();
		endCard.destroy();
		videoView.destroy();
		// The views are removed only after every part's destroy has run.
		rootLayout.removeAllViews();
		super.onDestroy();
	}
}
