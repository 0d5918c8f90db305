package in.meldavik.conversioncalculator.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The left menu panel. It starts hidden; toggleMenu() shows it when hidden and hides it when
 * shown, and the static isVisible tells which.
 */
public class SlidingMenuLayout extends LinearLayout {
    public static boolean isVisible;

    public SlidingMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        isVisible = false;
    }

    public void toggleMenu() {
        isVisible = !isVisible;
        setVisibility(isVisible ? VISIBLE : GONE);
    }
}
