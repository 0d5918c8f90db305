package in.meldavik.conversioncalculator.utils;

import android.graphics.Paint;
import android.util.TypedValue;
import android.widget.TextView;

public class ViewUtil {
    private ViewUtil() {
    }
    public static void resizeText(TextView textView, int maxTextSize, int minTextSize) {
        Paint paint = textView.getPaint();
        int c_width = textView.getWidth();

        // Width is 0 until the view has been laid out.
        if (c_width == 0) {
            return; //in this case a re-draw is needed before we can proceed, so we just bail out at the moment
        }
        // Resetting first makes the measured ratio relative to the maximum size.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);      //always reset to max size
        float ratio = c_width / paint.measureText(textView.getText().toString());  //extract ratio

        // Shrinks in proportion and never below the minimum: a 300px view with text 400px wide
        // gives a ratio of 0.75.
        if (ratio <= 1.0f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(minTextSize, maxTextSize * ratio)); //set the size
        }

    }
}
