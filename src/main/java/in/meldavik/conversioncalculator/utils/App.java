/*
 * Counts calls in a process-wide static counter and reports when an interstitial ad should show:
 * once every threshold calls, with the threshold read from a string resource.
 */
package in.meldavik.conversioncalculator.utils;

import android.app.Application;
import android.content.Context;

import in.meldavik.conversioncalculator.R;

public class App extends Application {

    /**
     * Shared by all callers and reset only when the process restarts; nothing here saves it.
     */
    public static int clicks = 0;

    public static boolean showAd(Context context) {
        int threshold = Integer.parseInt(context.getString(R.string.interstitial_threshold));
        // The pre-increment counts this call first, so with a threshold of 3, calls 3, 6 and 9
        // return true. A resource that is not an integer throws NumberFormatException, and a
        // threshold of 0 throws ArithmeticException.
        boolean show = ++clicks % threshold == 0;
        return show;
    }

}
