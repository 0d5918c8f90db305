package in.meldavik.conversioncalculator;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import servers.RateLogServer;

/**
 * The host's part of starting the app (README: the start command): starts the stand-in rate and
 * log server and points the app at it, starts MainActivity as the launcher intent does, lets its
 * load task finish and prints what the first screen shows. Optional -Dcategory, -Dlog=on and
 * -Dfrom, -Dto (comma-separated), -Dinput then act as a user would and print each result.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        RateLogServer server = new RateLogServer(0);
        System.setProperty("conversioncalculator.server", server.url());
        MainActivity main = AppRobot.start(System.getProperty("category")).get();
        System.out.println("Title: " + ((TextView) main.findViewById(R.id.textView)).getText());
        System.out.println("Favourites: " + String.join(", ", AppRobot.menuRows(main, R.id.favoriteListVw)));
        System.out.println("Categories: " + String.join(", ", AppRobot.menuRows(main, R.id.categoryList)));
        StringBuilder units = new StringBuilder();
        for (Button button : AppRobot.unitButtons(main)) {
            CharSequence text = button.getText();
            units.append(units.length() > 0 ? ", " : "").append(text.length() > 0 ? text : "[Reload]");
        }
        System.out.println("Unit buttons: " + units);
        if ("on".equals(System.getProperty("log"))) {
            AppRobot.click(main, R.id.textView13);
            AppRobot.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        }
        for (String to : System.getProperty("to", "").split(",")) {
            if (!to.isEmpty()) {
                AppRobot.convert(main, System.getProperty("from"), to, System.getProperty("input"));
                System.out.println(System.getProperty("input") + " " + System.getProperty("from") + " to " + to + ": "
                        + AppRobot.text(main, R.id.textView2) + " (" + AppRobot.text(main, R.id.textView8).trim() + ")");
            }
        }
        server.stop();
    }
}
