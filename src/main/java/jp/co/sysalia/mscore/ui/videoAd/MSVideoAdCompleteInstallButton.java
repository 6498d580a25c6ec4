/*
 * Sizes itself from the width its parent offers, ignores the offered height, and scales its label
 * to match. For example, an offered 400 px gives a 320 by 64 px button with 32 px text.
 */
package jp.co.sysalia.mscore.ui.videoAd;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The install button shown when the ad has played: 80% of the width it is offered, its height a fifth
 * of its width.
 */
public class MSVideoAdCompleteInstallButton extends TextView {

	public MSVideoAdCompleteInstallButton(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setSingleLine(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) (View.MeasureSpec.getSize(widthMeasureSpec) * 0.8f);
		int height = (int) (width * 0.2f);
		// The label takes half the button's height.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 0.5f);
		super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
	}
}
