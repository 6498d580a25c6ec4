/*
 * Builds a vertical LinearLayout with an optional repeat (resume) button on top and an install
 * button below it, and inserts it centred into the video view at child index 1. The repeat button
 * is shown only when the VAST response's "ShowRepeat" value is "1". This object is passed in as
 * that button's listener, so a tap on it hides the whole card through onClickResumeButton.
 * destroy() releases both buttons and drops every reference, so setVisiblity must not be called
 * after it.
 */
package jp.co.sysalia.mscore.ui.pva;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

import jp.co.sysalia.android.StringUtil;

/**
 * 動画のviewにリピートボタンとインストールボタンを追加する。
 */
public class MSPVAEndCard implements MSPVAResumeButton.OnClickResumeButtonListener {

    private LinearLayout layout;
    /**
     * A weak reference, so the card does not keep the Activity alive. get() is called only in the
     * constructor, while the caller still holds the activity.
     */
    private WeakReference<Activity> mActivity = null;
    private MSPVAInstallButton installButton;
    private MSPVAResumeButton resumeButton;
    private MSPVAVideoView msVideoView;

    public MSPVAEndCard(Activity activity, MSPVAVideoView videoView) {
        mActivity = new WeakReference<Activity>(activity);
        msVideoView = videoView;
        layout = new LinearLayout(mActivity.get());
        layout.setOrientation(LinearLayout.VERTICAL);
        if (isVisibleRepeatButton()) {
            resumeButton = new MSPVAResumeButton(mActivity.get(), msVideoView, this);
            LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            layout.addView(resumeButton.getResumeLayout(), rlp);
        }
        installButton = new MSPVAInstallButton(mActivity.get());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // A 40-pixel top margin (setMargins takes pixels) separates the install button from the
        // repeat button above it.
        lp.setMargins(0, 40, 0, 0);
        layout.addView(installButton.getInstalluttonLayout(), lp);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // Index 1 puts the card right after the video view's first child, so it draws over that
        // child. The video view must already have at least one child, or addView rejects the
        // index.
        msVideoView.addView(layout, 1, params);
    }

    public void setVisiblity(int visiblity) {
        layout.setVisibility(visiblity);
        layout.invalidate();
    }

    public void setInstallButtonSize(int size) {
        // The null check makes this call do nothing once destroy() has run.
        if (installButton != null) {
            installButton.setTextSize(size);
        }
    }

    public void setInstallButtonVisiblity(int visiblity) {
        if (installButton != null) {
            installButton.setVisiblity(visiblity);
        }
    }

    public void destroy() {
        if (resumeButton != null) {
            resumeButton.destroy();
            resumeButton = null;
        }
        if (installButton != null) {
            installButton.destory();
            installButton = null;
        }
        layout = null;
        msVideoView = null;
        mActivity = null;
    }

    @Override
    public void onClickResumeButton() {
        // Pressing repeat hides the whole card, including the install button.
        setVisiblity(View.GONE);
    }
    
    private static boolean isVisibleRepeatButton () {
    	String showRepeat = MSPVAVast.getVastResponse().getString("ShowRepeat");
    	// Only the exact string "1" shows the repeat button; any other value leaves it out.
    	if (StringUtil.equals("1", showRepeat)) {
            return true;
        } else {
            return false;
        }
    }
}
