package in.meldavik.conversioncalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    @Test
    public void emptyTableGivesEmptySpinnerAndAddChangesNothing() {
        // MainActivity creates the table before Favourites can be opened; here it stays empty.
        Context app = RuntimeEnvironment.getApplication();
        app.openOrCreateDatabase("DB.db", 0, null).execSQL("create table CONVERSION (id integer"
                + " primary key autoincrement, category varchar, from_unit varchar, to_unit varchar)");
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        Spinner spinner = activity.findViewById(R.id.favoriteSpinner);
        assertEquals(0, spinner.getCount());

        activity.findViewById(R.id.imageButton3).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(R.id.favoriteListView);
        assertEquals(0, list.getCount());
        assertFalse(activity.getSharedPreferences("Wishlist", Context.MODE_PRIVATE).contains("fav"));
    }
}
