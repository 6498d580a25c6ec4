/*
 * Builds a close button as an ImageView, adds it hidden to the given FrameLayout with the caller's
 * layout params, and passes each tap to the OnCloseListener given to setOnCloseListener. The
 * embedded image is set first; when the VAST response has a "CloseButtonImage" URL, a worker
 * thread loads that image and swaps it in on the view's UI thread. If the load gives null or runs
 * out of memory, the embedded image stays in place. setVisiblity and invalidateCloseButton use
 * mCloseView without a null check, so they must not be called after destroy().
 */
package jp.co.sysalia.mscore.ui.pva;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import jp.co.sysalia.android.ImageUtil;
import jp.co.sysalia.android.StringUtil;
import jp.co.sysalia.mscore.util.GVAImageUtil;

public class MSPVACloseButton {

    /**
     * Holds the image loaded from the URL. It is written on the worker thread, read in the
     * runnable posted to the view, and cleared by destroy().
     */
    private Drawable closeDrawable = null;
    private ImageView mCloseView = null;
    private Context mContext = null;
    private OnCloseListener closeListener = null;

    /**
     * Default image as a base64 string. setImageFromRes decodes it again on every call.
     */
    private static String imgClose = "iVBORw0KGgoAAAANSUhEUgAAAIwAAACMCAMAAACZHrEMAAAAw1BMVEUAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAABISEizs7PT09Pb29vOzs6ioqIkJCSjo6PQ0NA7OzvZ2dn+/v7////7+/vDw8MKCgrExMRpaWn19fXn5+csLCzn5+ft7e3u7u7t7e0AAABQVzdWAAAAQXRSTlMAAQgPFx8jJigrLTAzAgwZMjQLGCUxDSAbFBYuAy8OLAYiEBwHERVAbIaPgmA4YYI9jcnMwHc0eEm3nzqgqKmqJPAFtbAAAAO2SURBVHgBxNDXYYMwAAXAZ9wEQiEPRan0tv+I+Xa31bgRDvY2yXa3PxxFmsk8l1kqjof9bptsEJl6Kw7pO696Tw/Fm0Icm1J/GD5gPnS5QWifX5JPkl+fCCj5zviS7DtBEOpH0IL4UfBN/f7R0t+vgk+Vrumg1hV8UVrSkdQKXjQtPWgbuOt6etJ3cLPZGXpjdhs46AS9Eh2sDZKeyQF21MgARgULk2AQYsLLypqB1CVe1BgGYxq8ZM4ZUD7jBQsDW/C0gsEV7i/xb2ZGMeMJTc4o8gYPlYaRmBIPTDWjqSfcpQQjEgr3jIxqxB0DIxtwUycZmexww0YwOrHBdTuuYIerOsMVmA7X9FxFjysarqTBBdVyJa3COc3V6H9m7ALJbTAIwuiYGdplZlxe05j5/pcKbDhR1H/ZE3jFwk8M8pNmCv9Mqmm2Y+x3TaYFB/cPj0/PL69w8jqePD0+3MNBKyPfq4Obzub60WK5ArVaL/Sj+WwKrv7DjmmA2mz1i90exP6gX2w3oBoZ+aYGarrVb46kZn/Ub7ZTUDX5Jg5qpsprvFpUZ6Di8lUQ1P1ceY13i87vQQXliyqoB1Ve492i+gCqKp8FkqAe1aeGtOgjqGRAPimDe1KfGtKiT+DK8kkF3ER9akiLPoOryJtACtxYfWpIi76ASwXkowIcvC58akjL4hUOCu7PSKyV13i36BLuT8siXKx2v60hLYcVXBTlg0wJTvZHUsMmIEoZEckCBjV0NJfl/8xcauhI5z9rURjUGLQgKiIJGNQYtCAhEsjj9prTmbdQ+YAEAYMagxYgKH0Y1Ji0ICRhGNSYtCAsERjUmLQgIhcY1Ji04CIxGNSYtCAmcRjUmLQgLgkY1Ji0ICFJGNSYtCApKRjUmLQgJWlcaX9ST+c9rpS+Ieasnk43xPxXh+l9M3dxwDAMxWC4PIgHiG9l2n+p0qnHmL+sENOTfolawNTWpg496jqALsqd9YSgHldr6NlJPcjrjCqPe51RBRriqPGWGvwpSYQSixJktGuujHZOkNHaC4yHBIGRkl7bi9LTfFG6vVwf58j1lJEhWTyU+UXZgpJhSlnJqsmehh8c2uIHCWBGnFqAGRKyQsE8EuZEAWASGidBgxROaYGmPoJLwckItg0A7QDqL4UgpHiIFJyRIkVS2EqKoUkBPSm6KIU6pbirFASWItJQeFyK1UuFA1AVA1RSIdV3wMUmfuWLX4bj1wT9vmVagdLSqZZCS7faf8tV2Gyf/3Vkz+0mlNSRvQGzvFjwKnGNrwAAAABJRU5ErkJggg==";

    public MSPVACloseButton(Context _context, FrameLayout msVideoView, String closeButtonPosition, FrameLayout.LayoutParams crlp) {
        mContext = _context;
        setCloseView(_context, msVideoView, closeButtonPosition, crlp);
    }

    private void setCloseView(Context _context, FrameLayout msVideoView, String closeButtonPosition, FrameLayout.LayoutParams crlp) {
        // 閉じるボタン
        mCloseView = new ImageView(_context);
        // The button starts hidden; the owner shows it later through setVisiblity.
        mCloseView.setVisibility(View.INVISIBLE);
        if (null == closeDrawable) {
            String url = MSPVAVast.getVastResponse().getString("CloseButtonImage");
            if (StringUtil.empty(url)) {
                setImageFromRes();
            } else {
                // 閉じるボタンの画像をサーバーに問い合わせて設定する
                // できなかったらresの方を設定しておく
                setImageFromRes();
                // The embedded image is already set, so the button has an image while the network
                // load runs. The loaded image replaces it only if the load succeeds.
                setImageFromUrl(url);
            }
        }
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before the first tap, or there is nothing to call here.
                closeListener.onClose();
            }
        });
        msVideoView.addView(mCloseView, crlp);
    }

    /**
     * Loads the image on a new worker thread. The view is only changed through post(), which runs
     * the change on the view's UI thread, and not after destroy().
     */
    private void setImageFromUrl(final String url) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on the worker thread so the image load stays off the UI thread. A null
                    // result leads to the embedded image being set again.
                    closeDrawable = ImageUtil.ImageOperations(mContext, url);
                    // A local copy keeps the null check and the post() call on the same reference
                    // even if destroy() clears the field in the meantime.
                    ImageView view = mCloseView;
                    if (view != null) {
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                // destroy() may have run since this was posted.
                                if (mCloseView == null) return;
                                if (closeDrawable != null) {
                                    mCloseView.setImageDrawable(closeDrawable);
                                } else {
                                    // urlからImageの取得ができない可能性があるのでresの画像のセットをしておく
                                    setImageFromRes();
                                }
                            }
                        });
                    }
                } catch (OutOfMemoryError err) {
                    // The view is touched on its UI thread only.
                    ImageView view = mCloseView;
                    if (view != null) {
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                // The same check as the success path: after destroy() there is no
                                // view left to set the fallback image on.
                                if (mCloseView != null) setImageFromRes();
                            }
                        });
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * Decodes the embedded string through GVAImageUtil and sets it as the bitmap. mCloseView must
     * be non-null, which is why the posted runnables check it first.
     */
    private void setImageFromRes() {
        Bitmap bitmap = GVAImageUtil.getImageDataFromeBase64Str(imgClose);
        mCloseView.setImageBitmap(bitmap);
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    /**
     * Clears the drawable's callback, the view's background and its click listener, then drops the
     * fields. Runnables still queued on the view then see mCloseView as null and do nothing.
     */
    public void destroy() {
        if (closeDrawable != null) {
            closeDrawable.setCallback(null);
            closeDrawable = null;
        }
        if (mCloseView != null) {
            ImageUtil.setViewBackGround(mCloseView, null);
            mCloseView.setOnClickListener(null);
            mCloseView = null;
        }
        closeListener = null;
    }

    public void invalidateCloseButton() {
        mCloseView.invalidate();
    }

    public void setVisiblity(int visiblity) {
        mCloseView.setVisibility(visiblity);
    }

    /**
     * Implemented by the owner of the button to react to a tap on it.
     */
    public interface OnCloseListener {
        void onClose();
    }
}
