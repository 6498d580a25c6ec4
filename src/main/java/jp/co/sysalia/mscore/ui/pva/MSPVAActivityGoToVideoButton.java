/*
 * Builds a black bar with a right-aligned "動画を見る" label inside a caller-given FrameLayout and
 * starts it hidden. Callers show it through setVisiblityGoToVideoButton. A tap on the bar or on
 * the label hides both the bar and the shared landscape component. destroy drops the references.
 */
package jp.co.sysalia.mscore.ui.pva;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import jp.co.sysalia.android.LayoutUtil;

/**
 * <p>動画へ遷移ボタンperspective view</p>
 */
public class MSPVAActivityGoToVideoButton {
	/**
	 * Outer bar, created in setGoToVideoButton, so every visibility call depends on that having
	 * run first.
	 */
	private FrameLayout buttonFl = null;
	//動画を見るテキスト表示View
	private TextView goToVideoTextView;
	//landscape component
	private MSPVALandscapeComponent landscapeComponent;

	/**
	 * 動画へ遷移ボタンの生成
	 * @param activity
	 * @param fl FrameLayout
	 * @param component MSPVALandscapeComponent
	 */
	public MSPVAActivityGoToVideoButton(Activity activity, FrameLayout fl, MSPVALandscapeComponent component){
		// The click listeners read this field when tapped, not when created, so a null component
		// only skips that hiding step.
		landscapeComponent = component;
		setGoToVideoButton(activity, fl);
		// Must follow setGoToVideoButton, because buttonFl is null until then. The bar stays
		// hidden until a caller shows it.
		setVisiblityGoToVideoButton(View.INVISIBLE);
	}

	/**
	 * 動画を見るボタン表示
	 * @param activity
	 * @param fl
	 * FrameLayout
	 */
	private void setGoToVideoButton(Activity activity, FrameLayout fl) {
		buttonFl = new FrameLayout(activity);
		buttonFl.setBackgroundColor(Color.BLACK);
		LayoutUtil.setLayoutParams(buttonFl, LayoutUtil.getMPWC());
		LayoutUtil.setHeight(buttonFl, 80);
		LayoutUtil.addView(fl, buttonFl);
		//Listener
		goToVideoTextView = new TextView(activity);
		goToVideoTextView.setClickable(true);
		// The label and the bar share the same action, so a tap anywhere on the bar hides both.
		// The clickable label consumes its own taps rather than passing them to the bar.
		goToVideoTextView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(landscapeComponent != null){
					landscapeComponent.setComponentViewVisiblity(View.INVISIBLE);
				}
				setVisiblityGoToVideoButton(View.INVISIBLE);
			}
		});

		buttonFl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if(landscapeComponent != null){
					landscapeComponent.setComponentViewVisiblity(View.INVISIBLE);
				}
				setVisiblityGoToVideoButton(View.INVISIBLE);
			}
		});

		//補助View
		goToVideoTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		goToVideoTextView.setText("動画を見る");
		goToVideoTextView.setTextColor(Color.WHITE);
		FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		// setMargins takes raw pixels, so the label sits 30 pixels in from the bar's right edge.
		llp.setMargins(0, 0, 30, 0);
		buttonFl.addView(goToVideoTextView, llp);
	}

	/**
	 * 動画を見るボタンのvisiblity
	 * @param visiblity 可視状態
	 */
	public void setVisiblityGoToVideoButton(int visiblity){
		// Accepts View.VISIBLE, View.INVISIBLE or View.GONE. Use only between construction and
		// destroy, since destroy nulls buttonFl.
		buttonFl.setVisibility(visiblity);
	}

	public void destroy() {
		if(goToVideoTextView != null)  {
			// Only the label's listener is cleared here. The bar's listener and its place in the
			// parent layout are left as they are.
			goToVideoTextView.setOnClickListener(null);
		}
		goToVideoTextView = null;
		buttonFl = null;
		landscapeComponent = null;
	}

}
