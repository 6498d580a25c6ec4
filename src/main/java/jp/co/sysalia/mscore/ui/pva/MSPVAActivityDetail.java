/*
 * Builds a white detail panel, placed under a video, that holds an install button at top right, a
 * rounded icon at top left, the ad title beside the icon and the description beneath both, with
 * the texts read from the VAST response. The icon image is loaded on a worker thread and applied
 * on the UI thread. setComponentViewVisiblity shows or hides the panel only by moving its top
 * margin, and destroy releases the drawable, the icon and the button.
 */
package jp.co.sysalia.mscore.ui.pva;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import jp.co.sysalia.android.ImageUtil;
import jp.co.sysalia.android.LayoutUtil;
import jp.co.sysalia.android.Util;

public class MSPVAActivityDetail implements MSPVALandscapeComponent{

	private WeakReference<Activity> mActivity = null;
	private FrameLayout fl = null;

	private MSPVAInstallButton mspvaInstallButton = null;
	private RoundedCornerLayout appIcon;
	private Drawable drawable;
	private TextView titleText = null;
	private TextView descriptionText = null;

	public MSPVAActivityDetail(Activity activity, FrameLayout parentLayout) {
		this.mActivity = new WeakReference<Activity>(activity);

		fl = new FrameLayout(activity);
		fl.setBackgroundColor(Color.WHITE);

		// In landscape the video height is the full screen height, so this pushes the panel to the
		// bottom edge, out of sight until it is made visible.
		if (MSPVAOrientation.isLandscape()) {
			setComponentViewVisiblity(View.INVISIBLE);
		}
		// The frame is added at most once, and a top margin of one video height puts it directly
		// below the video.
		if (!LayoutUtil.has(parentLayout, fl)) {
			LayoutUtil.setLayoutParams(fl, LayoutUtil.getMPMP());
			LayoutUtil.addView(parentLayout, fl);
			LayoutUtil.setMarginTop(fl, getVideoHeight());
		}

		mspvaInstallButton = new MSPVAInstallButton(this.mActivity.get());
		FrameLayout.LayoutParams installButtonParams = new FrameLayout.LayoutParams(
				Util.dp2Pixel(this.mActivity.get(), 120), Util.dp2Pixel(this.mActivity.get(), 45));
		mspvaInstallButton.setTextSize(12);
		// A top margin of 40 plus the icon's 90-unit size puts the button 20 below the icon, whose
		// own top margin is 20.
		installButtonParams.setMargins(0, 40+Util.dp2Pixel(this.mActivity.get(), 90), 20, 0);
		installButtonParams.gravity = Gravity.RIGHT | Gravity.TOP;
		LayoutUtil.setLayoutParams(mspvaInstallButton.getInstalluttonLayout(), installButtonParams);
		LayoutUtil.addView(fl, mspvaInstallButton.getInstalluttonLayout());
		
		//アイコン追加

		appIcon = new RoundedCornerLayout(this.mActivity.get());
		FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(
				Util.dp2Pixel(this.mActivity.get(), 90), Util.dp2Pixel(this.mActivity.get(), 90));
		iconParams.setMargins(20, 20, 0, 0);
		iconParams.gravity = Gravity.LEFT | Gravity.TOP;
		LayoutUtil.setLayoutParams(appIcon, iconParams);
		LayoutUtil.addView(fl, appIcon);

		// The icon is fetched off the UI thread and applied through post, which runs on the view's
		// UI thread; the drawable field is shared by this runnable and destroy.
		new Thread(
				new Runnable() {
					@Override
					public void run() {
						try {
							drawable = ImageUtil.ImageOperations(mActivity.get(), MSPVAVast.getVastResponse().getString("Icon"));
							// destroy() may have run while the icon was loading; then nothing is posted.
							View icon = appIcon;
							if (icon != null) icon.post(new Runnable(){
								@Override
								public void run(){
									if(drawable!=null){
										ImageUtil.setViewBackGround(appIcon, drawable);
									}
								}
							});
						} catch (OutOfMemoryError e) {
							// the icon is left empty when it cannot be loaded
						}
					}
				}
				).start();

		//アプリ名を追加
		titleText = new TextView(this.mActivity.get());
		titleText.setText(MSPVAVast.getVastResponse().getString("AdTitle"));
		titleText.setTextSize(14);
		titleText.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
		titleText.setTextColor(Color.BLACK);
		FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A left margin of 40 plus the icon width equals the icon's left margin of 20, its width
		// and a gap of 20.
		titleParams.setMargins(40+Util.dp2Pixel(this.mActivity.get(), 90), 20, 0, 0);
		titleParams.gravity = Gravity.LEFT | Gravity.TOP;
		LayoutUtil.setLayoutParams(titleText, titleParams);
		LayoutUtil.addView(fl, titleText);

		//詳細文章を追加
		descriptionText = new TextView(this.mActivity.get());
		descriptionText.setText(MSPVAVast.getVastResponse().getString("Description"));
		descriptionText.setTextSize(14);
		descriptionText.setTextColor(Color.BLACK);
		FrameLayout.LayoutParams descriptionParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 60 plus the 135-unit value roughly equals the button's bottom (40 + 90 + 45 units) plus
		// a gap of 20, so the text starts below both the icon and the button.
		descriptionParams.setMargins(20, 60+Util.dp2Pixel(this.mActivity.get(), 135), 20, 0);
		descriptionParams.gravity = Gravity.LEFT | Gravity.TOP;
		LayoutUtil.setLayoutParams(descriptionText, descriptionParams);
		LayoutUtil.addView(fl, descriptionText);
	}

	private int getVideoHeight() {
		int height;
		Point pt = Util.getRealSize(mActivity.get());
		// In landscape the video fills the real screen height; in portrait its height is derived
		// from the screen width.
		if ( MSPVAOrientation.isLandscape() ) {
			height = pt.y;
		} else {
			height = Util.getVideoHeight(pt.x);
		}

		return height;
	}

	@Override
	public void setComponentViewVisiblity(int visiblity) {
		// Visibility is expressed only through the margin: 80 lifts the panel near the top, and
		// any other value moves it back down by one video height.
		if ( visiblity == View.VISIBLE ) {
			LayoutUtil.setMarginTop(fl, 80);
		} else {
			LayoutUtil.setMarginTop(fl, getVideoHeight());
		}
	}

	public void destroy(){
		if(drawable!=null){
			// Clearing the callback drops the drawable's link back to the view before the
			// references are released.
			drawable.setCallback(null);
			drawable = null;
		}
		if(appIcon!=null){
			ImageUtil.setViewBackGround(appIcon, null);
			appIcon.destroy();
		}
		appIcon = null;
		if(mspvaInstallButton!=null){
			mspvaInstallButton.destory();
			mspvaInstallButton = null;
		}
		fl = null;
	}
}
