/*
 * Builds and sizes two ad buttons over a video FrameLayout: an outlined transparent one in the
 * top-right corner for playback, and a filled pink one centred for after completion. initialize()
 * creates both and registers one global-layout listener, which adds each button that has no parent
 * yet, so sizing waits for the layout to be measured. Clicks on either go to the one
 * MSAdClickListener, labels come from the shared MSVideoAdInfo's VAST map, and destroy()
 * unregisters the listener and drops every reference.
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
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import java.lang.ref.WeakReference;

import jp.co.sysalia.android.StringUtil;

public class MSVideoAdInstallButton {
	
	public interface MSAdClickListener {
		public void onAdClick();
	}
	
	private MSVideoAdPlayingInstallButton mPlayingInstallButton;
	private MSVideoAdCompleteInstallButton mCompleteInstallButton;
	/**
	 * Held weakly so this object does not keep the context alive; the sizing methods call get() on
	 * it during layout.
	 */
	private WeakReference<Context> mContext;
	private MSVideoAdInfo mVideoAdInfo;
	private MSAdClickListener mAdClickListener;
	
	/**
	 * Set only by the first initialize() call; the null check there keeps a second call from
	 * registering another layout listener.
	 */
	private ViewTreeObserver mObserver = null;
	private OnGlobalLayoutListener mGlobalListener = null;
	
	public MSVideoAdInstallButton(final Context context, final MSVideoAdInfo videoAdInfo, final MSAdClickListener listener) {
		mContext = new WeakReference<Context>(context);
		mVideoAdInfo = videoAdInfo;
		mAdClickListener = listener;
	}
	
	public void initialize(final FrameLayout frameLayout) {

		// playing Button 
		mPlayingInstallButton = new MSVideoAdPlayingInstallButton(mContext.get());
		mPlayingInstallButton.setBackgroundColor(Color.TRANSPARENT);
		mPlayingInstallButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickAd();
			}
		});

		// completeボタン
		mCompleteInstallButton = new MSVideoAdCompleteInstallButton(mContext.get());
		// Alpha 204 of 255 gives about 80 percent opacity; the rounded background set later uses
		// the same colour.
		mCompleteInstallButton.setBackgroundColor(Color.argb(204, 255, 51, 102));
		mCompleteInstallButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickAd();
			}
		});
		if(mObserver == null){
			mObserver = frameLayout.getViewTreeObserver();
			mGlobalListener = new OnGlobalLayoutListener() {
				@SuppressWarnings("deprecation")
				public void onGlobalLayout() {
					
					// Once a button is attached its parent is non-null, so later layout passes
					// skip it and each button is sized and added only once.
					if(mPlayingInstallButton != null) {
						if(mPlayingInstallButton.getParent() == null) {
							// layoutが変更されたら改めてパラメーターを変更する。
							setPlayingInstallButtonSize(frameLayout.getMeasuredWidth(), frameLayout);
						}
					}
					
					if(mCompleteInstallButton != null) {
						if(mCompleteInstallButton.getParent() == null) {
							setCompleteInstallButtonSize(frameLayout.getMeasuredWidth(), frameLayout);
						}
					}
				}
			};
			mObserver.addOnGlobalLayoutListener(mGlobalListener);
		}
	}

	/**
	 * パラメータ設定
	 * @param parentWidth
	 * @param frameLayout
	 */
	@SuppressLint("NewApi")
	private void setPlayingInstallButtonSize(int parentWidth, final FrameLayout frameLayout) {

		// Worked example: a 1000 px wide layout gives width 400, height 80 and a corner value of
		// 8, which applyDimension then treats as 8 dp, so 16 px at density 2.
		int width = (int)((float)frameLayout.getWidth() * 0.4); // 横幅は4割
		int height = (int)((float)width * 0.2); // 縦は横幅の2割
		int cornerRadiusVal = (int)((float)height * 0.1); // 角丸(縦幅の1割)

		GradientDrawable gradientDrawable = new GradientDrawable();
		DisplayMetrics metricts = mContext.get().getResources().getDisplayMetrics();
		float cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerRadiusVal, metricts);
		gradientDrawable.setCornerRadius(cornerRadius);
		
		// 線幅を4にセット、色をセット
		gradientDrawable.setStroke(4, Color.WHITE); // 枠線の太さ
		// The stroke width of 4 is in raw pixels, since setStroke takes pixels rather than dp.
		gradientDrawable.setColor(Color.TRANSPARENT); // 内側の色
		// setBackground exists only from API 16, so older devices use the deprecated
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			// API16未満の時の処理
			mPlayingInstallButton.setBackgroundDrawable(gradientDrawable);
		} else {
			mPlayingInstallButton.setBackground(gradientDrawable);
		}

		setPlayingIntallButtonText();

		if(this.mPlayingInstallButton.getParent() == null) {
			// viewがセットされてない時のみsetViewする
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
			layoutParams.setMargins(0, 10, 10, 0);
			frameLayout.addView(this.mPlayingInstallButton, layoutParams);
		}
	}

	private void setPlayingIntallButtonText() {
		// When StringUtil.empty reports the PlayingClickButton value as empty, the fixed default
		// label below is used.
		String text = mVideoAdInfo.getVast().getString("PlayingClickButton");
		if(!StringUtil.empty(text)){
			mPlayingInstallButton.setText(text);
		} else {
			mPlayingInstallButton.setText("\u4eca\u3059\u3050\u7121\u6599\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb");
		}
	}

	/**
	 * 再生中のインストールボタンの表示状態を変更(view固有)
	 * @param visiblity
	 */
	public void setPlayingInstallButtonVisiblity(int visiblity) {
		this.mPlayingInstallButton.setVisibility(visiblity);
	}

	/**
	 * 広告がクリックされた時の処理
	 */
	private void clickAd() {
		// Both buttons end up here, so a click on either is reported through the same listener.
		mAdClickListener.onAdClick();
	}

	/**
	 * パラメーター設定
	 * @param parentWidth
	 * @param frameLayout
	 */
	@SuppressLint("NewApi")
	private void setCompleteInstallButtonSize(int parentWidth, final FrameLayout frameLayout) {

		// Sizing here uses the passed parentWidth: 1000 px gives width 800, height 160 and a
		// corner value of 80 dp, half the height, for a pill shape.
		int width = (int)((float)parentWidth * 0.8); // 横幅は8割
		int height = (int)((float)width * 0.2); // 縦は横幅の2割
		int cornerRadiusVal = (int)((float)height * 0.5); // 角丸(縦幅の5割)

		GradientDrawable gradientDrawable = new GradientDrawable();
		DisplayMetrics metricts = mContext.get().getResources().getDisplayMetrics();
		float cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerRadiusVal, metricts);
		gradientDrawable.setCornerRadius(cornerRadius);
		gradientDrawable.setColor(Color.argb(204, 255, 51, 102)); // 内側の色設定

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			// API16未満の時の処理
			mCompleteInstallButton.setBackgroundDrawable(gradientDrawable);
		} else {
			mCompleteInstallButton.setBackground(gradientDrawable);
		}

		// Reads PlayedClickButton from the VAST map, with the same default label as the playing
		// button.
		setCompleteInstallButtonText();

		if (this.mCompleteInstallButton.getParent() == null) {
			// viewがセットされてない時のみsetViewする
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			layoutParams.gravity = Gravity.CENTER;
			frameLayout.addView(mCompleteInstallButton, layoutParams);
		}
	}

	private void setCompleteInstallButtonText() {
		String text = this.mVideoAdInfo.getVast().getString("PlayedClickButton");
		if(!StringUtil.empty(text)){
			this.mCompleteInstallButton.setText(text);
		} else {
			mCompleteInstallButton.setText("\u4eca\u3059\u3050\u7121\u6599\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb");
		}
	}

	/**
	 * コンプリートのインストールボタンの表示状態を変更(view固有)
	 * @param visiblity
	 */
	public void setCompleteInstallButtonVisiblity(int visiblity) {
		this.mCompleteInstallButton.setVisibility(visiblity);
	}
	
	/**
	 * リスナーを開放
	 */
	@SuppressWarnings("deprecation")
	public void destroy(){
		// Removing from an observer that is no longer alive throws, hence the isAlive check.
		if(mObserver != null){
			if(mObserver.isAlive()){
				// API 16 renamed the removal method; below that level the older deprecated name is
				// used.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
					mObserver.removeOnGlobalLayoutListener(mGlobalListener);
				}else{
					mObserver.removeGlobalOnLayoutListener(mGlobalListener);
				}
			}
		}
		mGlobalListener = null;
		mObserver = null;
		mPlayingInstallButton = null;
		mCompleteInstallButton = null;
		mContext = null;
		// Clearing empties the shared MSVideoAdInfo's map and lists, so any other holder of the
		// same object sees them emptied too.
		mVideoAdInfo.clear();
		mVideoAdInfo = null;
		mAdClickListener = null;
	}
}
