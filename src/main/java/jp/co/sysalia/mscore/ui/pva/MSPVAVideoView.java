/*
 * Builds the PVA VideoView from the MediaFile URL stored in MSPVAVast and plays it as soon as it
 * is prepared. Tracking URLs are read from getVastResponse() at the moment each event happens and
 * passed to sendTracking, which skips empty ones. The started flag limits impression and start to
 * one send per view. Complete goes out at every completion, before the end listener runs. destroy
 * removes the listeners and the child, so no callback arrives afterwards.
 */
package jp.co.sysalia.mscore.ui.pva;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import jp.co.sysalia.android.StringUtil;

/**
 * FrameLayout whose child 0 plays the ad's MediaFile. It sends impression and start tracking at
 * the first start and complete tracking at each end.
 */
public class MSPVAVideoView extends FrameLayout {
	private VideoView videoView;
	private boolean videoPlaying = false;
	// impression/start 送信済み
	private boolean started = false;
	private OnVideoEndListener endListener;

	public interface OnVideoEndListener {
		void onVideoEnd();
	}

	public MSPVAVideoView(Context context, OnVideoEndListener listener) {
		super(context);
		endListener = listener;
		videoView = new VideoView(context);
		// Index 0 keeps the video beneath any views added later.
		addView(videoView, 0, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				videoPlaying = true;
				startVideo();
			}
		});
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				videoPlaying = false;
				sendTracking(MSPVAVast.getVastResponse().getString("complete"));
				if (endListener != null) {
					endListener.onVideoEnd();
				}
			}
		});
		// The path is set after both listeners, so onPrepared is in place before the player
		// becomes ready.
		videoView.setVideoPath(MSPVAVast.getVastResponse().getString("MediaFile"));
	}

	public void setVideoPlaying(boolean flg) {
		videoPlaying = flg;
	}

	public void seekToVideo(int msec) {
		videoView.seekTo(msec);
	}

	public void startVideo() {
		videoView.start();
		if (!started) {
			started = true;
			sendTracking(MSPVAVast.getVastResponse().getString("Impression"));
			sendTracking(MSPVAVast.getVastResponse().getString("start"));
		}
	}

	public void destroy() {
		videoView.stopPlayback();
		videoView.setOnPreparedListener(null);
		videoView.setOnCompletionListener(null);
		endListener = null;
		removeAllViews();
	}

	/**
	 * Through MSPVATrackingCheck, so a failed ping is retried.
	 */
	static void sendTracking(String url) {
		if (StringUtil.empty(url)) {
			return;
		}
		MSPVATrackingCheck.addTrackingUrl(url);
		MSPVATrackingCheck.callTrackingApi(url);
	}
}
