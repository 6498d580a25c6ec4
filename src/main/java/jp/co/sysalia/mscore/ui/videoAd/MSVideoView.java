/*
 * Each change overrides one VideoView method and works on its own. mShowDialog is read when an
 * error happens, not when the listener is set, so changing it later still takes effect. Measuring
 * falls back to VideoView's own aspect-ratio fitting while either stored side is 0.
 */
package jp.co.sysalia.mscore.ui.videoAd;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.VideoView;

/**
 * The ad's VideoView. It accepts setVideoPath(null) (stop and release), can keep the stock error
 * dialog from showing, and takes the size that setVideoSize gives it instead of letterboxing to
 * the video's own aspect ratio.
 */
public class MSVideoView extends VideoView {
	private boolean mShowDialog = true;
	private int mVideoWidth = 0;
	private int mVideoHeight = 0;

	public MSVideoView(Context context) {
		super(context);
	}

	/**
	 * @param showDialog false keeps the stock "cannot play" dialog from showing after an error
	 */
	public void setShowDialog(boolean showDialog) {
		mShowDialog = showDialog;
	}

	/**
	 * A null path stops playback and releases the player.
	 */
	@Override
	public void setVideoPath(String path) {
		if (path == null) {
			stopPlayback();
			return;
		}
		super.setVideoPath(path);
	}

	/**
	 * Without the dialog the error counts as handled, so the stock dialog (whose button would
	 * report completion) never appears.
	 */
	@Override
	public void setOnErrorListener(final MediaPlayer.OnErrorListener l) {
		if (l == null) {
			// A null listener passes straight through, and VideoView then shows its dialog
			// whatever mShowDialog says.
			super.setOnErrorListener(null);
			return;
		}
		super.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				boolean handled = l.onError(mp, what, extra);
				// For example, if the listener returns false and mShowDialog is false, true goes
				// back and no dialog appears.
				return handled || mShowDialog == false;
			}
		});
	}

	/**
	 * The size used by onMeasure from now on.
	 */
	public void setVideoSize(int width, int height) {
		mVideoWidth = width;
		mVideoHeight = height;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mVideoWidth > 0 && mVideoHeight > 0) {
			// setVideoSize(320, 180) measures 320 by 180, whatever the parent's specs allow.
			setMeasuredDimension(mVideoWidth, mVideoHeight);
			return;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
