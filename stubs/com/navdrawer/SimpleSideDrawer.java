// Stand-in for the SimpleSideDrawer library (not served by any registry): a right-hand panel laid
// over the activity's content that opens and closes.
package com.navdrawer;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class SimpleSideDrawer {
    private final Activity activity;
    private View right;

    public SimpleSideDrawer(Activity activity) {
        this.activity = activity;
    }

    public View setRightBehindContentView(int layout) {
        right = activity.getLayoutInflater().inflate(layout, null);
        int width = (int) (280 * activity.getResources().getDisplayMetrics().density);
        activity.addContentView(right, new FrameLayout.LayoutParams(width,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.END));
        right.setVisibility(View.GONE);
        return right;
    }

    public void toggleRightDrawer() {
        right.setVisibility(isClosed() ? View.VISIBLE : View.GONE);
    }

    public boolean isClosed() {
        return right.getVisibility() != View.VISIBLE;
    }
}
