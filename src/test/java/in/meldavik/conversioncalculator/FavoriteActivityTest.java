/*
 * Robolectric tests of the favourites screen. It offers categories in a spinner, saves chosen ones
 * as a string set under fav in the Wishlist preferences, and lists them with delete buttons. One
 * test covers an empty CONVERSION table. The other goes from MainActivity into the screen and
 * back, then checks that favourites appear in their own left-menu list, apart from the remaining
 * categories.
 */
package in.meldavik.conversioncalculator;

import static in.meldavik.conversioncalculator.AppRobot.click;
import static in.meldavik.conversioncalculator.AppRobot.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.meldavik.conversioncalculator.adapter.LeftMenuListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    /**
     * null means no favourite has ever been saved.
     */
    private static Set<String> favourites() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Wishlist", Context.MODE_PRIVATE)
                .getStringSet("fav", null);
    }

    private static void add(FavoriteActivity activity, String category) {
        Spinner spinner = activity.findViewById(R.id.favoriteSpinner);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Selects every entry whose text equals the category. With no match the selection
            // stays as it was, and that entry is what gets added.
            if (spinner.getItemAtPosition(i).equals(category)) {
                spinner.setSelection(i);
            }
        }
        click(activity.findViewById(R.id.imageButton3));
    }

    @Test
    public void emptyTableGivesEmptySpinnerAndAddChangesNothing() {
        // MainActivity creates the table before Favourites can be opened; here it stays empty.
        Context app = RuntimeEnvironment.getApplication();
        // Only an empty CONVERSION table is created, so the screen has no categories to offer.
        app.openOrCreateDatabase("DB.db", 0, null).execSQL("create table CONVERSION (id integer"
                + " primary key autoincrement, category varchar, from_unit varchar, to_unit varchar)");
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        Spinner spinner = activity.findViewById(R.id.favoriteSpinner);
        assertEquals(0, spinner.getCount());

        // Pressing add with nothing to select must leave the list empty and save nothing.
        click(activity.findViewById(R.id.imageButton3));

        ListView list = activity.findViewById(R.id.favoriteListView);
        assertEquals(0, list.getCount());
        assertNull(favourites());
    }

    @Test
    public void addsRefusesARepeatDeletesAndReturnsToTheMenuWithFavouritesApart() {
        MainActivity main = start(null).get();
        click(main, R.id.relativeLayout2);
        // relativeLayout2 in the menu opens FavoriteActivity and finishes MainActivity.
        assertEquals(FavoriteActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());

        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        assertEquals(12, ((Spinner) activity.findViewById(R.id.favoriteSpinner)).getCount());
        add(activity, "Length");
        add(activity, "Time");
        ListView list = activity.findViewById(R.id.favoriteListView);
        assertEquals(2, list.getAdapter().getCount());
        // A repeat is refused with a toast, and the stored set stays at two.
        add(activity, "Length");
        assertEquals("Selected category has been already added", ShadowToast.getTextOfLatestToast());
        assertEquals(2, favourites().size());

        // A second instance reads the stored favourites afresh, and deleting its first row removes
        // that category.
        ListView shown = Robolectric.buildActivity(FavoriteActivity.class).setup().get().findViewById(R.id.favoriteListView);
        android.view.View row = shown.getAdapter().getView(0, null, shown);
        String deleted = ((TextView) row.findViewById(R.id.category)).getText().toString();
        click(row.findViewById(R.id.delete));
        // Set order is not fixed, so the remaining favourite is worked out from the deleted name.
        assertEquals(Collections.singleton(deleted.equals("Length") ? "Time" : "Length"), favourites());

        // imageButton7 starts MainActivity with extra load set to "0" and finishes this screen; a
        // system back press starts MainActivity without that extra.
        click(activity.findViewById(R.id.imageButton7));
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("0", back.getStringExtra("load"));
        assertTrue(activity.isFinishing());
        FavoriteActivity other = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        other.onBackPressed();
        assertFalse(shadowOf(other).getNextStartedActivity().hasExtra("load"));

        // With one favourite left, the favourites list shows it and the category list shows the
        // other eleven of the twelve.
        MainActivity again = start(null).get();
        RecyclerView favs = again.findViewById(R.id.favoriteListVw);
        LeftMenuListAdapter adapter = (LeftMenuListAdapter) favs.getAdapter();
        assertEquals(1, adapter.getItemCount());
        assertEquals(11, again.<RecyclerView>findViewById(R.id.categoryList).getAdapter().getItemCount());
    }
}
