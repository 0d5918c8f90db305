package in.meldavik.conversioncalculator;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.meldavik.conversioncalculator.adapter.LeftMenuListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The host's part of starting the app (README: the start command): starts MainActivity as the
 * launcher intent does, lets its load task finish and prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Title: " + ((TextView) main.findViewById(R.id.textView)).getText());
        System.out.println("Favourites: " + rows(main.findViewById(R.id.favoriteListVw)));
        System.out.println("Categories: " + rows(main.findViewById(R.id.categoryList)));
        StringBuilder units = new StringBuilder();
        ViewGroup tags = main.findViewById(R.id.linear_layout_tags);
        for (int i = 0; i < tags.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) tags.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                CharSequence text = ((TextView) row.getChildAt(j)).getText();
                units.append(units.length() > 0 ? ", " : "").append(text.length() > 0 ? text : "[Reload]");
            }
        }
        System.out.println("Unit buttons: " + units);
    }

    private static String rows(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        LeftMenuListAdapter adapter = (LeftMenuListAdapter) list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            LeftMenuListAdapter.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            out.append(i > 0 ? ", " : "").append(holder.txtNearby.getText());
        }
        return out.toString();
    }
}
