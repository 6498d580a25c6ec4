/*
 * Draws a playback progress line and an elapsed/total time label at the bottom of a video
 * FrameLayout. initProgressBar adds a translucent full-width track with a zero-width white bar on
 * top, and initProgressText adds the label; both must run before setProgressTime, which rewrites
 * the label and stretches the bar to the played fraction of the track width. The show and hide
 * methods toggle all three views together, and destroy drops every reference.
 */
package jp.co.sysalia.mscore.ui.videoAd;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import jp.co.sysalia.android.Util;

/**
 * 再生時間を表示するUI管理
 *
 */
public class MSVideoAdViewProgressUI {
	
	private WeakReference<Context> mContext;
	private TextView progressText;
	private View progressBarBase;
	private View progressBar;
	private SimpleDateFormat sdf;
	
	public MSVideoAdViewProgressUI(final Context context) {
		mContext = new WeakReference<Context>(context);
		// DateFormat.format accepts a Number and treats it as milliseconds, so the times passed to
		// setProgressTime are formatted as milliseconds.
		sdf = new SimpleDateFormat("mm:ss");
		// 経過時間の表示なのでタイムゾーンの影響を受けないようにする
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
	}
	
	/**
	 * プログレスバー初期化
	 * @param frameLayout
	 */
	@SuppressLint("NewApi")
	public void initProgressBar(final FrameLayout frameLayout) {
		
		this.progressBarBase = new View(mContext.get());
		// The plain colour is replaced below by a rounded drawable of the same roughly 70 percent
		// white.
		this.progressBarBase.setBackgroundColor(Color.argb(178, 255, 255, 255));
		GradientDrawable gradientDrawable = new GradientDrawable();
		DisplayMetrics metrics = mContext.get().getResources().getDisplayMetrics();
		// 2 dp converted to pixels; the bar below reuses this radius so both shapes match.
		float cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, metrics);
		gradientDrawable.setCornerRadius(cornerRadius);
		gradientDrawable.setColor(Color.argb(178, 255, 255, 255)); // 内側の色設定をセット
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			// API16未満の時の処理
			this.progressBarBase.setBackgroundDrawable(gradientDrawable);
		} else {
			this.progressBarBase.setBackground(gradientDrawable);
		}
		
		// 3 dp tall; the side margins are raw pixels while the bottom margin is 5 dp.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, Util.dp2Pixel(mContext.get(), 3));
		layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
		layoutParams.setMargins(10, 0, 10, Util.dp2Pixel(mContext.get(), 5));
		frameLayout.addView(progressBarBase, layoutParams);
		
		GradientDrawable pGradientDrawable = new GradientDrawable();
		pGradientDrawable.setCornerRadius(cornerRadius);
		pGradientDrawable.setColor(Color.WHITE); // 内側の色設定をセット
		
		this.progressBar = new View(mContext.get());
		this.progressBar.setBackgroundColor(Color.WHITE);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			// API16未満の時の処理
			this.progressBar.setBackgroundDrawable(pGradientDrawable);
		} else {
			this.progressBar.setBackground(pGradientDrawable);
		}
		
		// Starts at zero width with the same height, gravity and margins as the track, so it grows
		// from the track's left edge.
		LayoutParams pLayoutParams = new LayoutParams(0, Util.dp2Pixel(mContext.get(), 3));
		pLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
		pLayoutParams.setMargins(10, 0, 10, Util.dp2Pixel(mContext.get(), 5));
		frameLayout.addView(progressBar, pLayoutParams);
	}
	
	public void initProgressText(final FrameLayout frameLayout) {
		this.progressText = new TextView(mContext.get());
		this.progressText.setTextColor(Color.WHITE);
		this.progressText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		layoutParams.setMargins(0, 0, 10, Util.dp2Pixel(mContext.get(), 10));
		frameLayout.addView(progressText, layoutParams);
	}

	/**
	 * 再生時間をセット
	 * @param currentTime 現在の再生時間
	 * @param totalTime 全体の再生時間
	 */
	@SuppressLint("NewApi")
	public void setProgressTime(float currentTime, float totalTime) {
		// Worked example: 15000 and 60000 give 00:15/01:00 and a fraction of 0.25, so a 600 px
		// track yields a 150 px bar.
		String text = sdf.format(currentTime) + "/" + sdf.format(totalTime);
		this.progressText.setText(text);
		// プログレス幅設定
		float progressWidthPercent = currentTime / totalTime; // パーセントで取得
		// The track width is 0 until the layout has been measured, which leaves the bar at zero
		// width.
		int currentProgressWidth = (int)((float)this.progressBarBase.getWidth() * progressWidthPercent);
		
		ViewGroup.LayoutParams layoutParams = this.progressBar.getLayoutParams();
		layoutParams.width = currentProgressWidth;
		// Writing the params back is what requests a new layout; changing the width field alone
		// does not.
		this.progressBar.setLayoutParams(layoutParams);
		this.progressBar.invalidate();
	}
	
	/**
	 * UI非表示
	 */
	public void hideProgressUI(){
		// INVISIBLE keeps the views' space in the layout, unlike GONE.
		this.progressBarBase.setVisibility(View.INVISIBLE);
		this.progressBar.setVisibility(View.INVISIBLE);
		this.progressText.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * UI表示
	 */
	public void showProgressUI(){
		this.progressBarBase.setVisibility(View.VISIBLE);
		this.progressBar.setVisibility(View.VISIBLE);
		this.progressText.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 破棄しておく
	 */
	public void destroy(){
		// Only references are dropped; the views remain in the FrameLayout they were added to.
		this.progressBarBase = null;
		this.progressBar = null;
		this.progressText = null;
		this.sdf = null;
		this.mContext = null;
	}
}
