/*
 * A TextView whose styled setTypeface call ignores the Typeface it is given and loads an OpenSans
 * file from the app's assets instead, picking the file by style.
 */
package in.meldavik.conversioncalculator.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomFont extends TextView {
    public CustomFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFont(Context context) {
        super(context);
    }
    @Override
    public void setTypeface(Typeface tf, int typeface) {
        // Only exactly BOLD picks the bold file; BOLD_ITALIC and every other style get the regular
        // one.
        if (typeface == Typeface.BOLD) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/OpenSans-Bold.ttf"));
        } else {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/OpenSans-Regular.ttf"));
        }
    }

}
