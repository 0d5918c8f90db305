/*
 * Robolectric tests for the utils helpers, the two list adapters and
 * ConversionFragment.highlightImage, run against a plain Activity. They check that ads show every
 * third call, text shrinks to fit, AutoResizeTextView keeps its line count, CustomFont swaps in
 * its own typeface, the adapters tap and update correctly, and the glow margin is added.
 * App.clicks is static, so the ad test resets it before counting.
 */
package in.meldavik.conversioncalculator.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import in.meldavik.conversioncalculator.MainActivity;
import in.meldavik.conversioncalculator.R;
import in.meldavik.conversioncalculator.adapter.ListAdapter;
import in.meldavik.conversioncalculator.adapter.WishListAdapter;
import in.meldavik.conversioncalculator.fragment.ConversionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /**
     * JUnit creates a new instance for each test method, so every test gets a freshly set-up
     * Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * After the reset to 0, only the 3rd and 6th calls return true.
     */
    @Test
    public void showAdIsTrueOnEveryThresholdthCall() {
        App.clicks = 0;
        boolean[] shown = new boolean[6];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = App.showAd(activity);
        }
        assertEquals("[false, false, true, false, false, true]", java.util.Arrays.toString(shown));
    }

    /**
     * A 7px size is left as is. Otherwise the size scales by available width over text width,
     * clamped to 10..40. For example, text measuring 400px at 40px in a 200px view gives
     * 40*200/400 = 20. A tenth of the width would give 4, which is raised to 10. Double the width
     * keeps 40.
     */
    @Test
    public void resizeTextShrinksInProportionOnlyWhenTooWide() {
        TextView view = new TextView(activity);
        view.setText("a fairly long line of text");
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 7);
        ViewUtil.resizeText(view, 40, 10);
        assertEquals(7f, view.getTextSize(), 0f);

        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
        float wide = view.getPaint().measureText(view.getText().toString());
        view.layout(0, 0, (int) (wide / 2), 50);
        ViewUtil.resizeText(view, 40, 10);
        assertEquals(40 * ((int) (wide / 2)) / wide, view.getTextSize(), 0.01f);
        view.layout(0, 0, (int) (wide / 10), 50);
        ViewUtil.resizeText(view, 40, 10);
        assertEquals(10f, view.getTextSize(), 0f);
        view.layout(0, 0, (int) (wide * 2), 50);
        ViewUtil.resizeText(view, 40, 10);
        assertEquals(40f, view.getTextSize(), 0f);
    }

    /**
     * In a 200x120 view, a single line starting at 100 must shrink into 8..100 and then measure no
     * wider than 200. With no attribute, the view defaults to 2 max lines, and a maxLines of 1 is
     * kept.
     */
    @Test
    public void autoResizeTextViewFitsItsTextOnItsLine() {
        AutoResizeTextView view = new AutoResizeTextView(activity);
        view.setSingleLine();
        view.setText("a fairly long line of text to fit");
        view.setTextSize(100f);
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 120);
        float size = view.getTextSize();
        assertTrue(String.valueOf(size), size >= 8 && size < 100);
        view.getPaint().setTextSize(size);
        assertTrue(view.getPaint().measureText(view.getText().toString()) <= 200);

        assertEquals(2, new AutoResizeTextView(activity, Robolectric.buildAttributeSet().build()).getMaxLines());
        assertEquals(1, new AutoResizeTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.maxLines, "1").build()).getMaxLines());
    }

    /**
     * The resulting typeface differs both from the bold one and from the DEFAULT_BOLD passed in,
     * so the view replaces any typeface given with its own for the style.
     */
    @Test
    public void customFontPicksBoldOrRegularByStyle() {
        CustomFont view = new CustomFont(activity);
        view.setTypeface(null, Typeface.BOLD);
        Typeface bold = view.getTypeface();
        view.setTypeface(Typeface.DEFAULT_BOLD, Typeface.ITALIC);
        assertNotSame(bold, view.getTypeface());
        assertNotSame(Typeface.DEFAULT_BOLD, view.getTypeface());
    }

    /**
     * Tapping row 1 stores "Time" under "category" in "Category" preferences, starts MainActivity
     * and finishes the current activity.
     */
    @Test
    public void listAdapterShowsCategoriesAndATapRestartsOnOne() {
        ListAdapter adapter = new ListAdapter(activity, new String[]{"Length", "Time"});
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(1, null, null);
        assertEquals("Time", ((TextView) row.findViewById(R.id.title)).getText().toString());
        row.findViewById(R.id.lvlayout).performClick();
        assertEquals("Time", activity.getSharedPreferences("Category", Context.MODE_PRIVATE).getString("category", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * update changes only what the adapter shows and writes no "fav" set.
     */
    @Test
    public void wishListUpdateReplacesTheShownNamesOnly() {
        WishListAdapter adapter = new WishListAdapter(activity, new String[]{"Length"});
        adapter.update(new String[]{"Time", "Area"});
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(1, null, null);
        assertEquals("Area", ((TextView) row.findViewById(R.id.category)).getText().toString());
        assertFalse(activity.getSharedPreferences("Wishlist", Context.MODE_PRIVATE).contains("fav"));
    }

    /**
     * A 10x20 bitmap comes back 96px larger on each axis: 10+96 = 106 and 20+96 = 116.
     */
    @Test
    public void highlightImageAddsAGlowMargin() {
        Bitmap src = Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888);
        Bitmap glow = new ConversionFragment().highlightImage(src);
        assertEquals(106, glow.getWidth());
        assertEquals(116, glow.getHeight());
    }
}
