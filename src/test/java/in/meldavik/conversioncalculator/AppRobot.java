/*
 * Static helpers that drive MainActivity in Robolectric the way a user does. start() stores the
 * chosen category and launches the activity. After that, every click and drop idles the main
 * looper, so posted work finishes before the caller reads a view. convert() chains the steps:
 * clear, drop From, drop To, type keys, read the output line. Keypad keys are found by view id,
 * and unit buttons and menu rows by the text shown on them.
 */
package in.meldavik.conversioncalculator;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.meldavik.conversioncalculator.adapter.LeftMenuListAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** Drives the app as a user does: starts it from the launcher, taps, drops units, types. */
final class AppRobot {
    private AppRobot() {
    }

    /** Stores the category, starts MainActivity from the launcher and lets the load task finish. */
    static ActivityController<MainActivity> start(String category) {
        // Background work of AsyncTasks then runs inline on the calling thread. Results posted
        // back to the main thread still need idle() to arrive.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        if (category != null) {
            // commit() writes synchronously, so the category is stored before the activity is
            // built. A null category leaves any earlier stored value in place.
            RuntimeEnvironment.getApplication().getSharedPreferences("Category", Context.MODE_PRIVATE)
                    .edit().putString("category", category).commit();
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() takes the activity through create, start, post-create, resume and visible, as a
        // launch from the home screen would.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static void click(MainActivity activity, int id) {
        click(activity.findViewById(id));
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Sets the device's active network (null: offline) and returns the one it had. */
    static NetworkInfo network(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo before = cm.getActiveNetworkInfo();
        // Later getActiveNetworkInfo calls, such as the one in ConnectionDetector, see this
        // network; null means offline.
        shadowOf(cm).setActiveNetworkInfo(info);
        return before;
    }

    /** The names shown in a left menu list (categoryList or favoriteListVw). */
    static List<String> menuRows(MainActivity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        LeftMenuListAdapter adapter = (LeftMenuListAdapter) list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each row gets a fresh holder bound off-screen. The names therefore come from the
            // adapter even for rows the RecyclerView has not laid out.
            LeftMenuListAdapter.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            names.add(holder.txtTitle.getText().toString());
        }
        return names;
    }

    static List<Button> unitButtons(MainActivity activity) {
        List<Button> buttons = new ArrayList<>();
        // Unit buttons sit in rows nested one level under linear_layout_tags. Any child of a row
        // that is not a Button makes the cast throw ClassCastException.
        ViewGroup tags = activity.findViewById(R.id.linear_layout_tags);
        for (int i = 0; i < tags.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) tags.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                buttons.add((Button) row.getChildAt(j));
            }
        }
        return buttons;
    }

    /** Presses the unit's button and drops it on the From (textView3) or To (textView4) field. */
    static void drop(MainActivity activity, String unit, int targetId) {
        for (Button button : unitButtons(activity)) {
            if (button.getText().toString().equals(unit)) {
                // The button is placed in the event's local state. Coordinates and flags are zero,
                // and no clip data or description is attached.
                DragEvent event = DragEvent.obtain(DragEvent.ACTION_DROP, 0, 0, 0, 0, 0, button, null, null, null, null, false);
                // The event goes straight to the target view with no drag start, so only that
                // view's drop handling runs.
                activity.findViewById(targetId).dispatchDragEvent(event);
                idle();
                return;
            }
        }
        // The test fails when no shown button's text matches exactly, for example a unit from
        // another category.
        throw new AssertionError("no unit button " + unit);
    }

    /** Types on the keypad: digits, ".", operators and brackets. */
    static void type(MainActivity activity, String keys) {
        // Ids are indexed by digit: key 0 presses button17 and key 9 presses button.
        int[] digits = {R.id.button17, R.id.button15, R.id.button13, R.id.button11, R.id.button9,
                R.id.button8, R.id.button6, R.id.button4, R.id.button3, R.id.button};
        for (char key : keys.toCharArray()) {
            // Any character not matched above, including ')', presses button20.
            int id = Character.isDigit(key) ? digits[key - '0'] : key == '.' ? R.id.button16 : key == '+' ? R.id.button12
                    : key == '-' ? R.id.button14 : key == '*' ? R.id.button7 : key == '/' ? R.id.button10
                    : key == '(' ? R.id.button19 : R.id.button20;
            click(activity, id);
        }
    }

    /** Drops From and To, types the input and returns the output line. */
    static String convert(MainActivity activity, String from, String to, String input) {
        // button2 is pressed first. The keypad test shows it empties the input field, so each
        // conversion starts from blank.
        click(activity, R.id.button2);
        drop(activity, from, R.id.textView3);
        drop(activity, to, R.id.textView4);
        type(activity, input);
        // textView2 holds the output line, for example Output : 3.2808 '.
        return text(activity, R.id.textView2);
    }
}
