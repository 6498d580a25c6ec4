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

/**
 * Builds a gray, 80% opaque rounded button holding an image and a label. A click replays the video
 * from the start.
 */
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
     * Base64 text of the button image, decoded once per button in the constructor.
     */
    private static String imgRepeat =
            "iVBORw0KGgoAAAANSUhEUgAAACgAAAAoCAYAAACM/rhtAAAABGdBTUEAALGPC/xhBQAAACBjSFJNAAB6" +
            "JgAAgIQAAPoAAACA6AAAdTAAAOpgAAA6mAAAF3CculE8AAAACXBIWXMAAAsTAAALEwEAmpwYAAABWWlU" +
            "WHRYTUw6Y29tLmFkb2JlLnhtcAAAAAAAPHg6eG1wbWV0YSB4bWxuczp4PSJhZG9iZTpuczptZXRhLyIg" +
            "eDp4bXB0az0iWE1QIENvcmUgNS40LjAiPgogICA8cmRmOlJERiB4bWxuczpyZGY9Imh0dHA6Ly93d3cu" +
            "dzMub3JnLzE5OTkvMDIvMjItcmRmLXN5bnRheC1ucyMiPgogICAgICA8cmRmOkRlc2NyaXB0aW9uIHJk" +
            "ZjphYm91dD0iIgogICAgICAgICAgICB4bWxuczp0aWZmPSJodHRwOi8vbnMuYWRvYmUuY29tL3RpZmYv" +
            "MS4wLyI+CiAgICAgICAgIDx0aWZmOk9yaWVudGF0aW9uPjE8L3RpZmY6T3JpZW50YXRpb24+CiAgICAg" +
            "IDwvcmRmOkRlc2NyaXB0aW9uPgogICA8L3JkZjpSREY+CjwveDp4bXBtZXRhPgpMwidZAAAFKklEQVRY" +
            "Ce2YS6hcRRCGM3OjNxJ8xRdEoxEjMUGJC83ChQ/UgAriRrMJKgRc6k4QDGTjSiQYcJG1C9GFuPCJKAgR" +
            "iQtDCBoElfgMgWASNa9778z4/ZX6x56TM5k5dxjcpOCnqrurq/+u7lPnzCxZckEmy0CryfReryd/oddq" +
            "tXpN5k7dN8n116m2+wP/hwGZGa2L3gg+B9dlu526RV+7gkanoziLFhaOxdAfAMl2BUMvA0GyLrjGwFIw" +
            "PbJaIMk8jG05jLHcpLAvAavAbWAtWAku8njOnw5RFnL2PsOWnD6req+gt4APwQ/gbzCXOIY+AN4Cz4AV" +
            "JosdG3Z7Iu1g6AeApAO6CbXHlUM4bgPLnM2JiHkyAf0QfJRM5qW73a4gomoLC6AkL1t9HscMUaYfTJK6" +
            "n4u/m0z23btfoZOQSIWc5edWZLUkJLvviy3COn7L8ybpZDTWRHL23s+okT2vUOiSSNEd5lxuzP1lDJM8" +
            "752sTTHRZnhTaNcb2dke4LdG1V/96jsGfgZHgBa8HqwBlg5G1FJ0aW9inU9ZZyl6wc4jNROCCPo9IDkF" +
            "tHsfnbMWGel0OrvKoPjNgrvAGzkHFfOlJYoj+Q1cqbnoofW0jC1Hk1Nt+xbUibIrcmdyUGXlxlxo4Mjo" +
            "vx04Tmwo53jujpznDA/wqW0QwCSvwlaBfhG8DfaD46BO3vVCDOrVNwOiWKMvA6qLEpPUJiWqnzfk3HOy" +
            "GETqWDKJazH4xUKfsrMS3ALWgluBgq8G+/B/Dj0gzJmlX9m6g4G9QJnqApGZB9rEC/jsVHx0o7vod6le" +
            "U+MfASuWUlxn8jVsibNo/bH86R+asDJeOMoZiKCOSoh3adEXpNUeFVzz02c9tkmpAvmY9aa5PH3OOeYB" +
            "colpEHysncsP7AUSVwTb65PgwElVnzjXvydw3g7+AH+BU+A7sDPvE+q/+1na+NQKLNr4qTwdxOFO4Noqf" +
            "5GKcqNGKQMEGVB6VUjvBRsSqL58hbUb2K8/MIbhLJ+u+LrYm4v9wq163t7V0QyiYHqqzmQ7vqSxB4Lk2" +
            "Cjl2FdXHB3rRPbbL5pVgp77exp6+rQz3wtltbFwrLoSOt4rmLwuA2htk/kH+3D2uy+aVYIePJDOIqY+7/" +
            "Kx7Nc1aCLe4H1M0nta8xXT6/2C7aS4j66K6CKrC70c/Aokftr8/nwyfS6uTK9tMt+bU9zdCoi41PgTLN7l" +
            "9HsjtbGi007oXUDiICaomnWtnNGzwyPFuOpoFGk+KF7Clpicjtx18KGM5wdleFgmxS7QdwOJAgkSB1ct0" +
            "30SySCBdkF3UQ9i6bOVcUs11tdmg0M/2+6r1Tj6qN/JqP7yUNMkf8LeVBsgOxlfAV4HFmdMJB3ncbnTrs1e" +
            "LWOcXVRXMXc/0GtI5cZBSvsL+vUl8w34E+hurgY6tqfANUAfBxI/lHPY8nuTp/tpryeHscU7Qj8KQnh3+h6" +
            "qvVD5nFefMyTbokz5WNXnn637sOMOo018bH7hyMTIGPpZYNFxe0Ef1TxkPS4tonq4SsKyfVV+xPbfJz6VZuT" +
            "sTSA/NJuxfW+UyWpmxNDADFHbZLOr9yWGq8Bk5AqSzqT+2vjEK6U2WRGuokzrCcZfrsZ0e2JN8P5usR8B+ss" +
            "jJBglB3F4FcRvFhHBHl2Qk3HtUzxsNxm4y5MXryPaN+N7D9Dn003gUqCH50i73f4eWz9Z9+B/Eu1S0vF89U1" +
            "FIKav6bGfvPQfO2sl6UYZLCfKTpImqqz6Ra+4jj39jInMBRmSgX8BXGlP3NknVvkAAAAASUVORK5CYII=";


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
        // Held weakly so the button does not keep the activity alive. get() returns null once the
        // activity has been collected.
        mActivity = new WeakReference<>(activity);
        msVideoView = videoView;
        clickListener = listener;

        // RoundedCornerLayout
        roundLayout = new RoundedCornerLayout(mActivity.get());
        roundLayout.setBackgroundColor(Color.GRAY);
        roundLayout.setAlpha(0.8f);

        roundLayout.setClickable(true);
        
        // The playing flag is set before the listener runs. The seek to 0 comes before start so
        // playback restarts from the beginning rather than resuming at the end.
        roundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                msVideoView.setVideoPlaying(true);
                clickListener.onClickResumeButton();
                msVideoView.seekToVideo(0);
                msVideoView.startVideo();
                // Hides the system bars again as playback resumes.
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

        // The image is a 40dp square. Width and height come from the same activity, so both sides
        // convert to the same pixel count.
        LinearLayout.LayoutParams playImageLayoutParams = new LinearLayout.LayoutParams(
                Util.dp2Pixel(mActivity.get(), 40),
                Util.dp2Pixel(activity, 40));
        playImageLayoutParams.gravity = Gravity.CENTER;
        layout.addView(resumeImageView, playImageLayoutParams);

        // テキスト
        resumeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        resumeTextView.setText("もう一度見る");
        resumeTextView.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        // The same 10dp value is used on all four sides, so the label keeps 10dp of space from the
        // image and from the button edges.
        int padding = Util.dp2Pixel(mActivity.get(), 10);
        textLayoutParams.setMargins(padding, padding, padding, padding);
        layout.addView(resumeTextView, textLayoutParams);

        // Index 0 makes the content the first child of the rounded layout, drawn beneath any
        // children added after it.
        roundLayout.addView(layout, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

    }


    //--------------------------------------------------------------------------------
    // Public method
    //--------------------------------------------------------------------------------

    public RoundedCornerLayout getResumeLayout() {
        return roundLayout;
    }


    /**
     * Releases views, the video view, the listener and the activity reference. Afterwards
     * getResumeLayout returns null. Null checks let a second call pass without error.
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
            // Removing the click handler keeps a late click from reaching the video view and
            // listener fields that were just set to null.
            roundLayout.setOnClickListener(null);
        }
        roundLayout = null;
    }
}
