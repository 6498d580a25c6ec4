/*
 * Builds a tap-to-replay control for the video: a translucent gray rounded frame holding a
 * horizontal row with a 40dp image, decoded from embedded Base64 data, and a white label.
 * getResumeLayout hands that frame to the caller to place on screen. A tap marks the video as
 * playing, notifies the listener, rewinds, plays, and hides the system bars. The activity is held
 * only through a weak reference, so the views are created from mActivity.get() while the
 * constructor's own activity argument still keeps it alive. destroy releases the views and
 * callbacks and sets every instance field to null, after which getResumeLayout returns null.
 */
package jp.co.sysalia.mscore.ui.pva;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import jp.co.sysalia.android.ImageUtil;
import jp.co.sysalia.android.Util;
import jp.co.sysalia.android.WindowUtil;
import jp.co.sysalia.mscore.util.GVAImageUtil;

public class MSPVAResumeButton {

    //--------------------------------------------------------------------------------
    // Member data
    //--------------------------------------------------------------------------------
    private WeakReference<Activity> mActivity = null;
    private MSPVAVideoView msVideoView;
    // ボタンのレイアウト
    private RoundedCornerLayout roundLayout;
    private LinearLayout layout;
    // ボタン上の画像・テキスト
    private ImageView resumeImageView;
    private TextView resumeTextView;
    // ボタンアクションリスナ
    private OnClickResumeButtonListener clickListener;

    /**
     * Base64 text of the button image, decoded once per button in the constructor: a plain
     * placeholder, a light triangle on a transparent ground (40x40).
     */
    private static String imgRepeat =
            "iVBORw0KGgoAAAANSUhEUgAAACgAAAAoCAYAAACM/rhtAAAAdElEQVR42u3YsQ3AIAwFUfaf1htAlSYSCBJjvszdBK8BbEohoksysyoPlEY+QFnoGygH7QFlkCOgBHQGeBQ5CzwGXQWGQ78Cw5B/gCFQD+BWpBdwG9Qb6A69DsghSXXN8NSlGhYYWNON/KydqRZ3PoCIaL0GrTesI5UBQhAAAAAASUVORK5CYII=";


    //--------------------------------------------------------------------------------
    // Public inner class
    //--------------------------------------------------------------------------------
    public interface OnClickResumeButtonListener {
        void onClickResumeButton();
    }


    //--------------------------------------------------------------------------------
    // Constructor
    //--------------------------------------------------------------------------------
    /**
     * ボタンレイアウト作成
     * @param activity アクティビティ（コンテキスト取得用）
     * @param videoView 動画再生周り一通り
     * @param listener ボタンクリックリスナ
     */
    public MSPVAResumeButton(Activity activity, MSPVAVideoView videoView, OnClickResumeButtonListener listener) {
        mActivity = new WeakReference<>(activity);
        msVideoView = videoView;
        clickListener = listener;

        // RoundedCornerLayout
        roundLayout = new RoundedCornerLayout(mActivity.get());
        roundLayout.setBackgroundColor(Color.GRAY);
        // Alpha 0.8 leaves the frame, together with the image and text inside it, 20% see-through
        // over the video.
        roundLayout.setAlpha(0.8f);

        roundLayout.setClickable(true);
        
        roundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs after the playing flag is set but before the seek and start,
                // so it sees the flag already true while the video has not yet restarted.
                msVideoView.setVideoPlaying(true);
                clickListener.onClickResumeButton();
                // Position 0 makes every replay begin from the start rather than from where
                // playback stopped.
                msVideoView.seekToVideo(0);
                msVideoView.startVideo();
                WindowUtil.hideStatusAndNavigationBar(mActivity.get());
            }
        });

        // Layout
        layout = new LinearLayout(mActivity.get());
        layout.setOrientation(LinearLayout.HORIZONTAL);

        // TextView / ImageView
        resumeTextView = new TextView(mActivity.get());
        resumeImageView = new ImageView(mActivity.get());

        Bitmap bitmap = GVAImageUtil.getImageDataFromeBase64Str(imgRepeat);
        resumeImageView.setImageBitmap(bitmap);

        LinearLayout.LayoutParams playImageLayoutParams = new LinearLayout.LayoutParams(
                Util.dp2Pixel(mActivity.get(), 40),
                Util.dp2Pixel(activity, 40));
        // In a horizontal LinearLayout only the vertical part of this gravity applies, which lines
        // the icon up with the middle of the text.
        playImageLayoutParams.gravity = Gravity.CENTER;
        layout.addView(resumeImageView, playImageLayoutParams);

        // テキスト
        resumeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        resumeTextView.setText("もう一度見る");
        resumeTextView.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        // One 10dp value is used for all four margins, spacing the label from the icon and from
        // the edges of the frame.
        int padding = Util.dp2Pixel(mActivity.get(), 10);
        textLayoutParams.setMargins(padding, padding, padding, padding);
        layout.addView(resumeTextView, textLayoutParams);

        // The row is inserted as child index 0 and wraps its content, so the rounded frame sizes
        // itself to the icon plus the label.
        roundLayout.addView(layout, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

    }


    //--------------------------------------------------------------------------------
    // Public method
    //--------------------------------------------------------------------------------

    public RoundedCornerLayout getResumeLayout() {
        // The caller adds this frame to its own view hierarchy; this returns null once destroy has
        // run.
        return roundLayout;
    }


    /**
     * Each step checks for null or assigns null, so calling destroy a second time does nothing
     * harmful.
     */
    public void destroy() {
        if (resumeImageView != null) {
            ImageUtil.setViewBackGround(resumeImageView, null);
            resumeImageView = null;
        }

        resumeTextView = null;

        if (layout != null) {
            layout.setOnClickListener(null);
        }
        layout = null;
        msVideoView = null;
        mActivity = null;
        clickListener = null;
        if (roundLayout != null) {
            roundLayout.destroy();
            // The click handler reads msVideoView, clickListener and mActivity, and all of them
            // were set to null above, so it is removed to keep a later tap from reaching those
            // fields.
            roundLayout.setOnClickListener(null);
        }
        roundLayout = null;
    }
}
