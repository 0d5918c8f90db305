/*
 * Robolectric tests of the conversion screen, driven through AppRobot. Each test starts
 * MainActivity on a stored category, drops unit buttons onto the From and To fields and types on
 * the keypad. It then reads the output line, the spelled-out words, the All list or the error
 * dialog. The expected strings pin down rounding, digit grouping, unit symbols, error messages and
 * the state kept across recreation.
 */
package in.meldavik.conversioncalculator;

import static in.meldavik.conversioncalculator.AppRobot.click;
import static in.meldavik.conversioncalculator.AppRobot.convert;
import static in.meldavik.conversioncalculator.AppRobot.drop;
import static in.meldavik.conversioncalculator.AppRobot.start;
import static in.meldavik.conversioncalculator.AppRobot.text;
import static in.meldavik.conversioncalculator.AppRobot.type;
import static in.meldavik.conversioncalculator.AppRobot.unitButtons;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConversionFragmentTest {

    /**
     * Error dialogs put their text in errorMessageTextView; this reads it from the most recently
     * shown dialog.
     */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.errorMessageTextView)).getText().toString();
    }

    @Test
    public void unitButtonsFourToARowLedByAllAndDropSetsFromAndTo() {
        MainActivity main = start("Temperature").get();
        List<Button> buttons = unitButtons(main);
        assertEquals("All", buttons.get(0).getText().toString());
        // Temperature gives six buttons, All first, laid out in two rows under linear_layout_tags.
        assertEquals(6, buttons.size());
        assertEquals(2, ((android.view.ViewGroup) main.findViewById(R.id.linear_layout_tags)).getChildCount());
        drop(main, "Celsius", R.id.textView3);
        drop(main, "Kelvin", R.id.textView4);
        assertEquals("Celsius", text(main, R.id.textView3));
        assertEquals("Kelvin", text(main, R.id.textView4));
    }

    @Test
    public void allDroppedOnFromIsRefused() {
        MainActivity main = start("Temperature").get();
        drop(main, "All", R.id.textView3);
        // The refused drop leaves From empty and shows the error dialog instead.
        assertEquals("", text(main, R.id.textView3));
        assertEquals("All is applicable only for To unit", dialogMessage());
    }

    @Test
    public void convertsAnExpressionWithTheStoredFormulaAndSpellsIt() {
        MainActivity main = start("Length").get();
        // 1 m is 3.28084 ft, shown rounded to 3.2808 with the foot mark as its symbol.
        assertEquals("Output : 3.2808 '", convert(main, "Metre", "Foot", "1"));
        // The input is evaluated as an expression first: 3*4/12 is 1 foot, which is 12 inches.
        assertEquals("Output : 12 \"", convert(main, "Foot", "Inch", "3*4/12"));
        TextView words = main.findViewById(R.id.textView8);
        assertEquals(View.VISIBLE, words.getVisibility());
        // Runs of spaces are collapsed before comparing, so only the words themselves are checked.
        assertEquals("Twelve Inch", words.getText().toString().trim().replaceAll("\\s+", " "));
    }

    @Test
    public void eachCategoryGivesTheRightFigureForTwoValues() {
        // Each row holds the category, From, To, then two input and expected pairs. For example
        // 212 °F gives 100 °C, and -40 gives -40 because the scales meet there.
        String[][] cases = {
                {"Angle", "Revolution", "Degree", "2", "720 \u00b0", "0.5", "180 \u00b0"},
                {"Area", "Hectare", "Acre", "1", "2.4711 ac", "10", "24.7105 ac"},
                {"Data", "Gigabyte", "Megabit", "1", "8,000 Mb", "0.5", "4,000 Mb"},
                {"Force", "Kilogram-force", "Newton", "1", "9.8067 N", "10", "98.0665 N"},
                {"Length", "Mile", "Kilometre", "1", "1.6093 km", "100", "160.9344 km"},
                {"Mileage", "Kilometre per litre", "Litre per 100 kilometres", "20", "5 L/100km", "8", "12.5 L/100km"},
                {"Speed", "Kilometre per hour", "Metre per second", "36", "10 m/s", "90", "25 m/s"},
                {"Temperature", "Fahrenheit", "Celsius", "212", "100 \u00b0C", "-40", "-40 \u00b0C"},
                {"Time", "Day", "Hour", "2", "48 h", "0.25", "6 h"},
                {"Volume", "US gallon", "Litre", "1", "3.7854 L", "2", "7.5708 L"},
                {"Weight", "Pound", "Kilogram", "1", "0.4536 kg", "100", "45.3592 kg"},
        };
        for (String[] c : cases) {
            // Each row gets a fresh activity, because the stored category decides which unit
            // buttons appear.
            MainActivity main = start(c[0]).get();
            // The category serves as the assertion message, so a failure names the row that broke.
            assertEquals(c[0], "Output : " + c[4], convert(main, c[1], c[2], c[3]));
            assertEquals(c[0], "Output : " + c[6], convert(main, c[1], c[2], c[5]));
        }
    }

    @Test
    public void sameUnitAndBadExpressionAreReported() {
        MainActivity main = start("Length").get();
        // The same unit on both sides raises the dialog instead of producing an output.
        convert(main, "Metre", "Metre", "1");
        assertEquals("Check the From and To Units", dialogMessage());
        // An expression ending in an operator sets the output line to Invalid input, without the
        // Output prefix.
        assertEquals("Invalid input", convert(main, "Metre", "Foot", "3*"));
    }

    @Test
    public void allListsTheInputInEveryUnitAndBackClears() {
        MainActivity main = start("Temperature").get();
        // With To set to All, the input is listed in every other unit instead of one output line:
        // 100 °C is 212 °F and 373.15 K.
        convert(main, "Celsius", "All", "100");
        assertEquals(View.VISIBLE, main.findViewById(R.id.all_output).getVisibility());
        ListView list = main.findViewById(R.id.listView2);
        // Four rows: every Temperature unit except the From unit.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("212 \u00b0F  (Fahrenheit)", list.getAdapter().getItem(0));
        assertEquals("373.15 K  (Kelvin)", list.getAdapter().getItem(1));
        // button21 hides the All panel and clears From, To and the input together.
        click(main, R.id.button21);
        assertEquals(View.GONE, main.findViewById(R.id.all_output).getVisibility());
        assertEquals("", text(main, R.id.textView3) + text(main, R.id.textView4) + text(main, R.id.editText));

        // 31 °F is (31 − 32) × 5 / 9 = −0.5556 °C. The All list shows the same figure, with
        // Celsius first now that Fahrenheit is the From unit.
        assertEquals("Output : -0.5556 \u00b0C", convert(main, "Fahrenheit", "Celsius", "31"));
        convert(main, "Fahrenheit", "All", "31");
        assertEquals("-0.5556 \u00b0C  (Celsius)", list.getAdapter().getItem(0));
    }

    @Test
    public void swapExchangesUnitsAndConvertsAgainButNotWithAll() {
        MainActivity main = start("Length").get();
        convert(main, "Inch", "Centimetre", "10");
        // imageButton4 swaps From and To and converts again: 10 cm is 3.9370 inches.
        click(main, R.id.imageButton4);
        assertEquals("Centimetre", text(main, R.id.textView3));
        assertEquals("Output : 3.9370 \"", text(main, R.id.textView2));
        drop(main, "All", R.id.textView4);
        // With All as To, the swap is refused: From stays Centimetre and the error dialog appears.
        click(main, R.id.imageButton4);
        assertEquals("Centimetre", text(main, R.id.textView3));
        assertEquals("All is applicable only for To unit", dialogMessage());
    }

    @Test
    public void keypadOpensTypesEditsAndGoConverts() {
        MainActivity main = start("Length").get();
        View calc = main.findViewById(R.id.calc);
        // keyboardLayout, imageButton6 and editText each open the keypad; imageButton5 and
        // relativeLayout8 each close it.
        click(main, R.id.keyboardLayout);
        assertEquals(View.VISIBLE, calc.getVisibility());
        // The static selectedKeyword reads 1 while the keypad is open and 0 again after Go.
        assertEquals(1, MainActivity.selectedKeyword);
        click(main, R.id.imageButton5);
        assertEquals(View.GONE, calc.getVisibility());
        click(main, R.id.imageButton6);
        assertEquals(View.VISIBLE, calc.getVisibility());
        click(main, R.id.relativeLayout8);
        assertEquals(View.GONE, calc.getVisibility());
        click(main, R.id.editText);
        assertEquals(View.VISIBLE, calc.getVisibility());
        drop(main, "Metre", R.id.textView3);
        drop(main, "Centimetre", R.id.textView4);
        type(main, "(1+2)*3.59");
        // button5 deletes the last character, turning 3.59 into 3.5.
        click(main, R.id.button5);
        assertEquals("(1+2)*3.5", text(main, R.id.editText));
        // button18 closes the keypad and converts: (1+2)*3.5 is 10.5 m, shown as 1,050 cm.
        click(main, R.id.button18);
        assertEquals(View.GONE, calc.getVisibility());
        assertEquals(0, MainActivity.selectedKeyword);
        assertEquals("Output : 1,050 cm", text(main, R.id.textView2));
        click(main, R.id.button2);
        assertEquals("", text(main, R.id.editText));
    }

    @Test
    public void numberFormatChangesGroupingFlagAndWords() {
        MainActivity main = start("Length").get();
        convert(main, "Kilometre", "Metre", "1234.5");
        assertEquals("Output : 1,234,500 m", text(main, R.id.textView2));
        // button23 opens the number-format dialog. Choosing textView17 switches to dot grouping
        // and applies it at once to the output already shown.
        click(main, R.id.button23);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.textView17));
        assertEquals("Output : 1.234.500 m", text(main, R.id.textView2));
        convert(main, "Metre", "Kilometre", "1500");
        // 1500 m is 1.5 km, shown here with a decimal comma.
        assertEquals("Output : 1,5 km", text(main, R.id.textView2));
        click(main, R.id.button23);
        // textView16 picks a format whose words use lakh: 1,234,500 reads as twelve lakh thirty
        // four thousand five hundred.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.textView16));
        convert(main, "Kilometre", "Metre", "1234.5");
        assertEquals("Twelve Lakh Thirty Four Thousand Five Hundred Metre",
                text(main, R.id.textView8).replaceAll("\\s+", " "));
    }

    @Test
    public void fromToInputAndOutputSurviveRecreation() {
        ActivityController<MainActivity> controller = start("Length");
        convert(controller.get(), "Metre", "Centimetre", "2");
        // recreate() destroys the activity and builds a new instance. The checks below show From,
        // To, input and output are all restored.
        controller.recreate();
        AppRobot.idle();
        MainActivity main = controller.get();
        assertEquals("Metre", text(main, R.id.textView3));
        assertEquals("Centimetre", text(main, R.id.textView4));
        assertEquals("2", text(main, R.id.editText));
        assertEquals("Output : 200 cm", text(main, R.id.textView2));
    }
}
