/*
 * Builds a clickable rounded layout holding a centred 'インストール' label. A click reads ClickThrough
 * and ClickTracking from the current VAST response, sends the tracking through
 * MSPVAVideoView.sendTracking and opens the click url with ACTION_VIEW. The activity is held
 * weakly, so the button does nothing once the activity is gone. getInstalluttonLayout gives the
 * view for the caller to add, and destory releases it.
 */
package jp.co.sysalia.mscore.ui.pva;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import jp.co.sysalia.android.Logger;
import jp.co.sysalia.android.StringUtil;
import jp.co.sysalia.android.Util;

/**
 * Rounded install button. A click sends ClickTracking and opens ClickThrough.
 */
public class MSPVAInstallButton {
	private WeakReference<Activity> mActivity = null;
	private RoundedCornerLayout roundLayout;
	private TextView installTextView;

	public MSPVAInstallButton(Activity activity) {
		// The WeakReference keeps the button from holding the activity alive after it is finished.
		mActivity = new WeakReference<Activity>(activity);

		roundLayout = new RoundedCornerLayout(activity);
		roundLayout.setBackgroundColor(Color.rgb(0xF0, 0x40, 0x80));
		roundLayout.setClickable(true);
		roundLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onInstallClick();
			}
		});

		installTextView = new TextView(activity);
		installTextView.setText("インストール");
		installTextView.setTextColor(Color.WHITE);
		installTextView.setGravity(Gravity.CENTER);
		int padding = Util.dp2Pixel(activity, 10);
		installTextView.setPadding(padding, padding, padding, padding);
		// A TextView is not clickable by default, so taps on the label fall through to
		// roundLayout's listener.
		roundLayout.addView(installTextView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
	}

	/**
	 * Nothing happens without a ClickThrough.
	 */
	private void onInstallClick() {
		String clickThrough = MSPVAVast.getVastResponse().getString("ClickThrough");
		// Tracking is sent only when a click url exists and the activity is still alive, so a tap
		// that opens nothing is not counted.
		if (StringUtil.empty(clickThrough) || mActivity.get() == null) {
			return;
		}
		MSPVAVideoView.sendTracking(MSPVAVast.getVastResponse().getString("ClickTracking"));
		try {
			// ActivityNotFoundException, thrown when no app handles the url, is only logged; the
			// tracking has already been sent by then.
			mActivity.get().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickThrough)));
		} catch (ActivityNotFoundException e) {
			Logger.error(MSPVAInstallButton.class, "onInstallClick", "no activity for %s", clickThrough);
		}
	}

	public void setTextSize(int size) {
		// The size is in dp, not sp, so the text does not follow the user's font scale.
		installTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
	}

	public View getInstalluttonLayout() {
		return roundLayout;
	}

	public void setVisiblity(int visiblity) {
		roundLayout.setVisibility(visiblity);
	}

	/**
	 * After destory every field is null, so a later call such as setVisiblity throws
	 * NullPointerException; it must be the last call.
	 */
	public void destory() {
		if (roundLayout != null) {
			roundLayout.setOnClickListener(null);
			roundLayout.destroy();
		}
		roundLayout = null;
		installTextView = null;
		mActivity = null;
	}
}
