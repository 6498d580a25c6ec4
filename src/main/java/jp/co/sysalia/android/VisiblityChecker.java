/*
 * Tells whether a shown view has at least the given percent of its area visible on screen. One
 * Rect is reused across calls, so an instance should not be shared between threads.
 */
package jp.co.sysalia.android;

import android.graphics.Rect;
import android.view.View;

public class VisiblityChecker {
    private final Rect mClipRect = new Rect();

    public VisiblityChecker() {
    }

    public boolean isVisible(View view, int percent) {
        if ((view == null) || (view.getVisibility() != View.VISIBLE) || (view.isShown() == false)) {
            return false;
        }

        if (view.getGlobalVisibleRect(mClipRect) == false) {
            return false;
        }

        long clipArea = (long)mClipRect.height() * mClipRect.width();
        long area = (long)view.getHeight() * view.getWidth();
        if (area <= 0) {
            return false;
        }
        // Cross-multiplying avoids division; 50 of 100 pixels visible with percent 50 gives 5000
        // >= 5000, which is true.
        return (100 * clipArea) >= (percent * area);
    }
}
