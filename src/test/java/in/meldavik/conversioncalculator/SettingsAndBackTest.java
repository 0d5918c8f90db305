/*
 * Robolectric tests for the settings drawer, the about and help screens, the rate dialog, feedback
 * and share, the back button order, and in-app updates. Updates run through the stub
 * AppUpdateManager, whose store state, listener list and counters are static and so carry over
 * between tests. noUpdate resets that state around every test. shows searches a view tree for
 * visible text. chosen unwraps the intent passed to a chooser.
 */
package in.meldavik.conversioncalculator;

import static in.meldavik.conversioncalculator.AppRobot.click;
import static in.meldavik.conversioncalculator.AppRobot.start;
import static in.meldavik.conversioncalculator.AppRobot.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndBackTest {
    /**
     * The web page of the store listing, expected as the rate fallback once a browser can open it.
     */
    private static final String STORE = "http://play.google.com/store/apps/details?id=in.meldavik.conversioncalculator";

    /**
     * Runs before and after each test. It sets the stub store to offer no update, then dispatches
     * INSTALLED, which makes registered app listeners unregister, so listeners left by earlier
     * activities do not stay in the static list.
     */
    @Before
    @After
    public void noUpdate() {
        AppUpdateManager.setStoreState(UpdateAvailability.UPDATE_NOT_AVAILABLE, InstallStatus.UNKNOWN);
        AppUpdateManager.dispatch(InstallStatus.INSTALLED);
    }

    /**
     * Depth-first search that returns isShown of the first TextView whose text matches exactly,
     * without looking past it. It returns false when no view matches. A TextView is not a
     * ViewGroup, so the loop only descends into containers.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view.isShown();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Consumes the next started activity, asserts that it is a chooser, and returns the intent
     * wrapped in EXTRA_INTENT.
     */
    private static Intent chosen(MainActivity main) {
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void rightDrawerOpensClosesAndShowsTheVersion() {
        MainActivity main = start(null).get();
        View drawer = main.findViewById(R.id.rl);
        assertFalse(drawer.isShown());
        click(main, R.id.settingsMenuImageButton);
        assertTrue(drawer.isShown());
        assertEquals("Version 2.8", text(main, R.id.textView11));
        click(main, R.id.settingsMenuImageButton);
        assertFalse(drawer.isShown());
    }

    /**
     * relativeLayout4 opens AboutUsActivity and relativeLayout5 opens HelpActivity. On each
     * screen, imageButton8 finishes it. With the stub InterstitialAd never loaded,
     * displayInterstitial is expected to finish MainActivity.
     */
    @Test
    public void aboutAndHelpOpenTheirScreensWhichGoBack() {
        MainActivity main = start(null).get();
        click(main, R.id.relativeLayout4);
        assertEquals(AboutUsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.relativeLayout5);
        assertEquals(HelpActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        click(about.findViewById(R.id.imageButton8));
        assertTrue(about.isFinishing());
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        click(help.findViewById(R.id.imageButton8));
        assertTrue(help.isFinishing());
        main.displayInterstitial();
        assertTrue(main.isFinishing());
    }

    /**
     * The four-star tap first opens the market: URI. After that, unresolvable intents fail, and
     * only the web store URL has a handler, so the one-star tap is expected to fall back to it.
     */
    @Test
    public void rateStarsOpenTheStorePageWithTheWebLinkAsFallback() {
        MainActivity main = start(null).get();
        click(main, R.id.ratingLayout);
        Dialog stars = ShadowDialog.getLatestDialog();
        click(stars.findViewById(R.id.rating4ImageView));
        assertEquals(Uri.parse("market://details?id=in.meldavik.conversioncalculator"),
                shadowOf(main).getNextStartedActivity().getData());

        // From here, Robolectric throws ActivityNotFoundException for an intent that no registered
        // activity matches, so the market URI can no longer be started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(STORE)), browser);
        click(stars.findViewById(R.id.rating1ImageView));
        assertEquals(Uri.parse(STORE), shadowOf(main).getNextStartedActivity().getData());
    }

    /**
     * With no network set through AppRobot, the rate tap shows no dialog. Feedback shows a toast
     * and starts nothing. Dialogs from the start are cleared first, so a null result can only come
     * from the tap.
     */
    @Test
    public void rateDoesNothingOfflineAndFeedbackSaysSo() {
        AppRobot.network(null);
        MainActivity main = start(null).get();
        ShadowDialog.reset();
        click(main, R.id.ratingLayout);
        assertNull(ShadowDialog.getLatestDialog());
        click(main, R.id.relativeLayout3);
        assertEquals("Unable to access the network", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Feedback wraps a message/rfc822 intent with the subject "Feedback". Share wraps text/plain
     * carrying the app name and the share text followed by two newlines.
     */
    @Test
    public void feedbackAndShareOpenChoosers() {
        MainActivity main = start(null).get();
        click(main, R.id.relativeLayout3);
        Intent mail = chosen(main);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        click(main, R.id.shareLayout);
        Intent share = chosen(main);
        assertEquals("text/plain", share.getType());
        assertEquals(main.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(main.getString(R.string.app_share_content) + "\n\n", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Back closes one layer per press: first the open keypad (calc hides and keyboardLayout shows
     * again), then the left menu, then the settings drawer, which also resets selectedKeyword to
     * 0. Only after that does it ask to exit. The negative button keeps the activity, and the
     * positive one finishes it.
     */
    @Test
    public void backClosesKeypadMenuAndDrawerElseAsksToExit() {
        MainActivity main = start(null).get();
        click(main, R.id.keyboardLayout);
        main.onBackPressed();
        assertEquals(View.GONE, main.findViewById(R.id.calc).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.keyboardLayout).getVisibility());

        click(main, R.id.categoryMenuImageButton);
        main.onBackPressed();
        assertEquals(View.GONE, main.findViewById(R.id.slide).getVisibility());

        click(main, R.id.settingsMenuImageButton);
        main.onBackPressed();
        assertFalse(main.findViewById(R.id.rl).isShown());
        assertEquals(0, MainActivity.selectedKeyword);

        main.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit?", shadowOf(exit).getTitle().toString());
        click(exit.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(main.isFinishing());
    }

    /**
     * The flow counter is static, so the test compares against its value at entry. No update
     * starts no flow, and UPDATE_AVAILABLE starts exactly one.
     */
    @Test
    public void noUpdateByDefaultAvailableOneStartsTheFlexibleFlow() {
        int flows = AppUpdateManager.flowsStarted;
        start(null);
        assertEquals(flows, AppUpdateManager.flowsStarted);
        AppUpdateManager.setStoreState(UpdateAvailability.UPDATE_AVAILABLE, InstallStatus.UNKNOWN);
        start(null);
        assertEquals(flows + 1, AppUpdateManager.flowsStarted);
    }

    /**
     * A DOWNLOADED state found at start shows the "New app is ready!" snackbar. completeUpdate
     * runs only when its action is tapped. A later DOWNLOADED dispatch shows it too. Two listeners
     * are registered at that point, and INSTALLED makes every one of them unregister.
     */
    @Test
    public void downloadedUpdateAsksWithSnackbarAndInstalledUnregisters() {
        int completed = AppUpdateManager.updatesCompleted;
        AppUpdateManager.setStoreState(UpdateAvailability.UPDATE_NOT_AVAILABLE, InstallStatus.DOWNLOADED);
        MainActivity main = start(null).get();
        assertTrue(shows(main.findViewById(R.id.coordinatorLayout_main), "New app is ready!"));
        assertEquals(completed, AppUpdateManager.updatesCompleted);
        click(main.findViewById(com.google.android.material.R.id.snackbar_action));
        assertEquals(completed + 1, AppUpdateManager.updatesCompleted);

        AppUpdateManager.setStoreState(UpdateAvailability.UPDATE_NOT_AVAILABLE, InstallStatus.UNKNOWN);
        MainActivity other = start(null).get();
        AppUpdateManager.dispatch(InstallStatus.DOWNLOADED);
        AppRobot.idle();
        assertTrue(shows(other.findViewById(R.id.coordinatorLayout_main), "New app is ready!"));
        assertEquals(2, AppUpdateManager.listenerCount());
        AppUpdateManager.dispatch(InstallStatus.INSTALLED);
        assertEquals(0, AppUpdateManager.listenerCount());
    }
}
