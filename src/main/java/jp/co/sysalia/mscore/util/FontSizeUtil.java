/*
 * Finds a text size whose line spacing fits a given height, starting from the TextView's current
 * size and stepping by 1 within the range 10 to 50.
 */
package jp.co.sysalia.mscore.util;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * TextViewFont size util
 */
public class FontSizeUtil {
    /**
     * @param textView TextView for adjusting text size
     * @param textViewHight Hight of text view
     * @return Text font size
     */
    public static float getTextFontSize(TextView textView, int textViewHight) {
        Paint paint = new Paint();

        float fontSize = textView.getTextSize();
        paint.setTextSize(fontSize);
        // With a null argument, getFontMetrics returns the recommended line spacing, which is used
        // here as the text height.
        float realTextHight = paint.getFontMetrics(null);

        if (textViewHight < realTextHight) {
            while (textViewHight < realTextHight) {
                // Shrinking stops at 10 even if that size still does not fit.
                if (10.0f >= fontSize) {
                    fontSize = 10.0f;
                    break;
                }
                fontSize -= 1.0f;
                paint.setTextSize(fontSize);
                realTextHight = paint.getFontMetrics(null);
            }
        } else {
            // Grows the size until the spacing no longer fits and returns the last size that did.
            // For example, if 20 fits and 21 does not, 20 is returned; reaching 50 returns 50.
            float fontSizeBackUp = fontSize;
            while (textViewHight >= realTextHight) {
                if (fontSize >= 50) {
                    fontSizeBackUp = 50.0f;
                    break;
                }

                fontSizeBackUp = fontSize;
                fontSize += 1.0f;
                paint.setTextSize(fontSize);
                realTextHight = paint.getFontMetrics(null);
            }

            fontSize = fontSizeBackUp;
        }

        return fontSize;
    }
}
