/*
 * Wraps a TextView that acts as the volume toggle. The constructor builds it and draws it muted,
 * setVolumeButton places it once in a FrameLayout, and each click flips mMute and passes the new
 * value to the listener. setMute and setUnMute only set the flag and redraw, so calling them from
 * code never fires the listener. After destroy the button is null, and the view methods return
 * early.
 */
package jp.co.sysalia.mscore.ui.videoAd;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import jp.co.sysalia.android.Util;

/**
 * The volume button at the top left of the ad. It keeps its own mute state; a click toggles it
 * and reports the new state. Both states are placeholders drawn in code: a grey pill reading
 * "MUTE" while muted, a green one reading "SOUND" while the sound is on.
 */
public class MSVideoAdViewVolumeButton {

	public interface VolumeButtonListener {
		void onVolumeButtonClick(boolean mute);
	}

	/**
	 * The Context is held weakly so this helper does not keep it alive; it is read only in
	 * setVolumeButton.
	 */
	private WeakReference<Context> mContext;
	private VolumeButtonListener mListener;
	private TextView mButton;
	private boolean mMute = true;

	public MSVideoAdViewVolumeButton(Context context, VolumeButtonListener listener) {
		mContext = new WeakReference<Context>(context);
		mListener = listener;
		mButton = new TextView(context);
		mButton.setGravity(Gravity.CENTER);
		mButton.setTextColor(Color.WHITE);
		mButton.setTextSize(12);
		mButton.setClickable(true);
		mButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The state is toggled first and reported second, so the listener gets the state
				// now shown: a click while muted reports false.
				if (mMute == true) {
					setUnMute();
				} else {
					setMute();
				}
				if (mListener != null) {
					mListener.onVolumeButtonClick(mMute);
				}
			}
		});
		setMute();
	}

	/**
	 * Adds the button to the layout the first time only; later calls leave it where it is.
	 */
	public void setVolumeButton(FrameLayout frameLayout) {
		// The null check comes before mContext.get(), so a call after destroy returns before
		// touching the cleared reference.
		if (mButton == null || mButton.getParent() != null) return;
		Context context = mContext.get();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Util.dp2Pixel(context, 56), Util.dp2Pixel(context, 28));
		params.gravity = Gravity.TOP | Gravity.LEFT;
		// The margins are raw pixels, unlike the dp size above.
		params.setMargins(10, 10, 0, 0);
		frameLayout.addView(mButton, params);
	}

	/**
	 * Shows the muted state.
	 */
	public void setMute() {
		mMute = true;
		// Alpha 204 of 255 gives 80% opacity, the same for both states.
		draw(Color.argb(204, 96, 96, 96), "MUTE");
	}

	/**
	 * Shows the sound-on state.
	 */
	public void setUnMute() {
		mMute = false;
		draw(Color.argb(204, 0, 160, 64), "SOUND");
	}

	private void draw(int color, String word) {
		if (mButton == null) return;
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(color);
		// A radius far above the 28 dp height is clamped by GradientDrawable, which gives fully
		// round ends.
		shape.setCornerRadius(1000);
		mButton.setBackground(shape);
		mButton.setText(word);
	}

	public void setVisiblity(int visiblity) {
		if (mButton == null) return;
		mButton.setVisibility(visiblity);
	}

	public void destroy() {
		if (mButton != null) {
			mButton.setOnClickListener(null);
			if (mButton.getParent() instanceof FrameLayout) {
				((FrameLayout) mButton.getParent()).removeView(mButton);
			}
			mButton = null;
		}
		mListener = null;
		mContext = null;
	}
}
