/*
 * Robolectric tests that drive MainActivity through AppRobot helpers and read the app's SQLite
 * file "DB.db" directly through two raw helpers. They cover four areas: the first start filling
 * the CONVERSION table and showing the intro, the cases where the table is reloaded, the left menu
 * with favourites taken from the "Wishlist" preferences, and tapping a category. Within one test,
 * the database and the shared preferences survive each new start, so later steps see what earlier
 * ones wrote. MainActivity.selectedKeyword is static and is read straight after menu toggles.
 */
package in.meldavik.conversioncalculator;

import static in.meldavik.conversioncalculator.AppRobot.click;
import static in.meldavik.conversioncalculator.AppRobot.menuRows;
import static in.meldavik.conversioncalculator.AppRobot.start;
import static in.meldavik.conversioncalculator.AppRobot.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import in.meldavik.conversioncalculator.adapter.LeftMenuListAdapter;
import in.meldavik.conversioncalculator.fragment.ConversionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Returns the first column of the first row as a string, so count(*) gives text such as
     * "1660". The cursor closes through try-with-resources before the finally block closes the
     * database. A query that returns no row makes getString throw, so callers only ask for counts
     * or for an id the table holds.
     */
    private static String query(String sql) {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("DB.db", 0, null);
        try (Cursor c = db.rawQuery(sql, null)) {
            c.moveToFirst();
            return c.getString(0);
        } finally {
            db.close();
        }
    }

    /**
     * Runs a statement that returns no rows; the tests use it to change the table between starts.
     */
    private static void exec(String sql) {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("DB.db", 0, null);
        db.execSQL(sql);
        db.close();
    }

    /**
     * Expects the first start to load 1660 rows and show the intro with its animation running, and
     * button22 to dismiss it. With no stored category the title is "Angle", and the menu lists all
     * 12 categories.
     */
    @Test
    public void firstStartLoadsTableShowsIntroOnceAndTheStoredCategory() {
        MainActivity main = start(null).get();
        assertEquals("1660", query("SELECT count(*) FROM CONVERSION"));
        Dialog intro = ShadowDialog.getLatestDialog();
        assertTrue(intro.isShowing());
        assertTrue(((AnimationDrawable) intro.findViewById(R.id.imageView11).getBackground()).isRunning());
        click(intro.findViewById(R.id.button22));
        assertFalse(intro.isShowing());
        assertEquals("Angle", text(main, R.id.textView));
        assertEquals(12, menuRows(main, R.id.categoryList).size());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.lk_profile_fragment) instanceof ConversionFragment);

        // Clears the recorded dialogs, so getLatestDialog can only return one shown by the next
        // start.
        ShadowDialog.reset();
        start("Weight");
        // The second start still shows a dialog, but it holds no intro animation view, so the
        // intro appears only once.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.imageView11));
    }

    /**
     * A row edited between plain starts survives, so a full table is reused. Starting with the
     * extra "Splash"="splash" restores the stored formula. Cutting the table below 1660 rows makes
     * the next plain start reload it.
     */
    @Test
    public void laterStartReusesAFullTableAndReloadsOnSplashOrWhenShort() {
        start(null);
        exec("UPDATE CONVERSION SET formula = 'y*2' WHERE id = 1");
        start(null);
        assertEquals("y*2", query("SELECT formula FROM CONVERSION WHERE id = 1"));

        // Runs AsyncTask work on the calling thread, so the reload started by this build is
        // finished by the time row 1 is read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("Splash", "splash")).setup();
        AppRobot.idle();
        assertEquals("y/180*pi", query("SELECT formula FROM CONVERSION WHERE id = 1"));

        exec("UPDATE CONVERSION SET formula = 'y*2' WHERE id = 1");
        // Leaves fewer rows than the 1660 a full load gives; the next plain start must notice this
        // and reload.
        exec("DELETE FROM CONVERSION WHERE id > 1609");
        start(null);
        assertEquals("1660", query("SELECT count(*) FROM CONVERSION"));
        assertEquals("y/180*pi", query("SELECT formula FROM CONVERSION WHERE id = 1"));
    }

    /**
     * Opening the left menu sets selectedKeyword to 2, and closing it sets 0. Stored favourites
     * are listed as stored, including "Gone", which names no category.
     */
    @Test
    public void leftMenuTogglesAndKeepsFavouritesApart() {
        // commit writes synchronously, so the set is in place before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("Wishlist", Context.MODE_PRIVATE).edit()
                .putStringSet("fav", new HashSet<>(Arrays.asList("Length", "Time", "Gone"))).commit();
        MainActivity main = start(null).get();
        View menu = main.findViewById(R.id.slide);
        assertEquals(View.GONE, menu.getVisibility());
        click(main, R.id.categoryMenuImageButton);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(2, MainActivity.selectedKeyword);
        click(main, R.id.categoryMenuImageButton);
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(0, MainActivity.selectedKeyword);

        List<String> favourites = menuRows(main, R.id.favoriteListVw);
        Collections.sort(favourites);
        assertEquals(Arrays.asList("Gone", "Length", "Time"), favourites);
        List<String> categories = menuRows(main, R.id.categoryList);
        // 12 categories minus "Length" and "Time" gives 10; "Gone" matches none, so it removes
        // nothing.
        assertEquals(10, categories.size());
        assertFalse(categories.contains("Length") || categories.contains("Time"));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.lk_profile_fragment) instanceof ConversionFragment);
    }

    /**
     * Builds and binds a row by hand for position 9, which shows "Time". Clicking it starts a
     * fresh MainActivity and finishes this one. The next start opens on "Time", with "Second" as
     * its second unit button.
     */
    @Test
    public void tappingACategoryStoresItAndRestartsOnIt() {
        MainActivity main = start(null).get();
        RecyclerView list = main.findViewById(R.id.categoryList);
        LeftMenuListAdapter adapter = (LeftMenuListAdapter) list.getAdapter();
        LeftMenuListAdapter.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 9);
        assertEquals("Time", holder.txtTitle.getText().toString());
        click(holder.itemView);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        MainActivity restarted = start(null).get();
        assertEquals("Time", text(restarted, R.id.textView));
        assertEquals("Second", AppRobot.unitButtons(restarted).get(1).getText().toString());
    }
}
