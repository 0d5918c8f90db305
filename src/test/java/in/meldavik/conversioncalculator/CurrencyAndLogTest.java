/*
 * Robolectric tests of the currency category and of usage logging, run against a local
 * RateLogServer. The server's base URL goes into the conversioncalculator.server property, which
 * JSONParser uses to redirect every request. The server's static PER_USD table supplies the rates.
 * The tests read the CURRENCY table in DB.db directly to see what a fetch stored, and the server's
 * logLines to see what logging sent.
 */
package in.meldavik.conversioncalculator;

import static in.meldavik.conversioncalculator.AppRobot.click;
import static in.meldavik.conversioncalculator.AppRobot.convert;
import static in.meldavik.conversioncalculator.AppRobot.start;
import static in.meldavik.conversioncalculator.AppRobot.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.NetworkInfo;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import servers.RateLogServer;

@RunWith(RobolectricTestRunner.class)
public class CurrencyAndLogTest {
    private RateLogServer server;

    @Before
    public void startServer() throws Exception {
        server = new RateLogServer(0);
        System.setProperty("conversioncalculator.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("conversioncalculator.server");
        // PER_USD is static and outlives each test, so rates a test changed or removed are put
        // back to the values the other tests expect.
        RateLogServer.PER_USD.put("INR", 83.0);
        RateLogServer.PER_USD.put("AUD", 1.52);
    }

    private static String rate(String from, String to) {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("DB.db", 0, null);
        // count(*) counts every stored pair, and the CASE picks one pair's formula. The result
        // reads like 90 83.0, or 0 null when nothing is stored.
        try (Cursor c = db.rawQuery("SELECT count(*), max(CASE WHEN from_unit = ? AND to_unit = ? THEN formula END)"
                + " FROM CURRENCY", new String[]{from, to})) {
            c.moveToFirst();
            return c.getInt(0) + " " + c.getString(1);
        } finally {
            db.close();
        }
    }

    @Test
    public void firstOpeningFetchesAllPairsAndConvertsByTheServersRate() {
        MainActivity main = start("Currency").get();
        // The first start fetches the rates and stores 90 pairs; the US Dollar to Indian Rupee
        // formula is the server's 83.0.
        assertEquals("90 83.0", rate("US Dollar", "Indian Rupee"));
        assertTrue(text(main, R.id.tv_ls).startsWith("Last updated: "));
        // 100 dollars times 83 is 8,300 rupees, shown with the rupee sign and spelled out in
        // rupees.
        assertEquals("Output : \u20b9 8,300", convert(main, "US Dollar", "Indian Rupee", "100"));
        assertEquals("Eight Thousand Three Hundred Rupees", text(main, R.id.textView8).replaceAll("\\s+", " "));
        // The reverse direction gives 100 / 83 = 1.20482, shown with three decimals as 1.205.
        assertEquals("Output : $ 1.205", convert(main, "Indian Rupee", "US Dollar", "100"));
        assertEquals("One point Two Zero Five Dollars", text(main, R.id.textView8).replaceAll("\\s+", " "));
        // 100 dollars give 15,000 yen, so the yen rate here works out to 150 per dollar.
        assertEquals("Output : \u00a5 15,000", convert(main, "US Dollar", "Japanese Yen", "100"));
        assertEquals("Fifteen Thousand Yen", text(main, R.id.textView8).replaceAll("\\s+", " "));
        assertEquals("Output : \u00a5 96,616.957", convert(main, "Euro", "Chinese Yuan", "12345.5"));
        assertEquals("Ninety Six Thousand Six Hundred Sixteen point Nine Five Seven Yuan",
                text(main, R.id.textView8).replaceAll("\\s+", " "));
        // The Swiss franc output groups thousands with an apostrophe, unlike the commas of the
        // other currencies.
        assertEquals("Output : CHF 11\u2019808.739", convert(main, "Euro", "Swiss Franc", "12345.5"));
        assertEquals("Eleven Thousand Eight Hundred Eight point Seven Three Nine Francs",
                text(main, R.id.textView8).replaceAll("\\s+", " "));
    }

    @Test
    public void offlineAsksForInternetAndAFailedFetchKeepsNoRates() {
        // The first start is made offline, and the earlier network is kept so it can be restored
        // afterwards.
        NetworkInfo online = AppRobot.network(null);
        start("Currency");
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.errorMessageTextView);
        assertEquals("Please enable internet to load currency rates", message.getText().toString());
        // Nothing was fetched, so the table holds no rows.
        assertEquals("0 null", rate("US Dollar", "Indian Rupee"));

        AppRobot.network(online);
        // With AUD gone from the server's table the fetch fails, and the test expects no pairs at
        // all to be stored.
        RateLogServer.PER_USD.remove("AUD");
        start("Currency");
        assertEquals("0 null", rate("US Dollar", "Indian Rupee"));
    }

    @Test
    public void reloadButtonAsksThenFetchesTheNewRates() {
        MainActivity main = start("Currency").get();
        RateLogServer.PER_USD.put("INR", 90.0);
        // In the currency category the first unit button asks whether to reload the rates before
        // fetching.
        click(AppRobot.unitButtons(main).get(0));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want update currency rates?", shadowOf(ask).getTitle().toString());
        click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        // After confirming, the new rate of 90 replaces 83, so 10 dollars now give 900 rupees.
        assertEquals("90 90.0", rate("US Dollar", "Indian Rupee"));
        assertEquals("Output : \u20b9 900", convert(main, "US Dollar", "Indian Rupee", "10"));

        // A reload that fails leaves the earlier rates in place: still 90 rows with the 90.0 rate.
        RateLogServer.PER_USD.remove("AUD");
        click(AppRobot.unitButtons(main).get(0));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("90 90.0", rate("US Dollar", "Indian Rupee"));
        assertEquals("Output : \u20b9 900", convert(main, "US Dollar", "Indian Rupee", "10"));
    }

    @Test
    public void aFetchEndingAfterTheScreenIsGoneDoesNotCrash() {
        ActivityController<MainActivity> controller = start("Currency");
        List<Runnable> fetches = new ArrayList<>();
        // From here on, AsyncTask work is queued instead of run, so the test decides when the
        // fetch happens.
        ShadowPausedAsyncTask.overrideExecutor(fetches::add);
        click(AppRobot.unitButtons(controller.get()).get(0));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // The fetch's background part runs. The activity is then destroyed before the result is
        // delivered on the main looper.
        fetches.get(0).run();
        controller.pause().stop().destroy();
        // Idling delivers the result after the screen is gone. Reaching the assertion shows this
        // did not crash, and the stored AUD rate is still 1.52.
        AppRobot.idle();
        assertEquals("90 1.52", rate("US Dollar", "Australian Dollar"));
    }

    @Test
    public void logDialogSwitchesLoggingOnAndOff() {
        MainActivity main = start("Length").get();
        convert(main, "Metre", "Foot", "1");
        // Logging starts off, so the first conversion sends nothing.
        assertTrue(server.logLines.isEmpty());

        // textView13 opens a confirm dialog whose title says whether logging will be enabled or
        // disabled.
        click(main, R.id.textView13);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to Enable Log?", shadowOf(ask).getTitle().toString());
        click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        convert(main, "Metre", "Inch", "2");
        // The last line received is checked only by its fixed prefix and suffix; the user id
        // between them varies.
        String line = server.logLines.get(server.logLines.size() - 1);
        assertTrue(line, line.startsWith("{device=Android, project=Convresion calculator, userid="));
        assertTrue(line, line.endsWith(":Length Convert to words}"));

        click(main, R.id.textView13);
        assertEquals("Do you want to Disable Log?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        int sent = server.logLines.size();
        convert(main, "Metre", "Foot", "3");
        // After disabling, a conversion adds no further line.
        assertEquals(sent, server.logLines.size());
    }
}
