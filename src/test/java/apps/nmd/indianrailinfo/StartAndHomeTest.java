/*
 * Drives the app's entry screens: PrivacyActivity's consent dialog and the POLICY_ACCEPTED string
 * it writes to the default shared preferences, MainActivity's home grid and its first-launch
 * language chooser, the rating dialog that Back opens on home, and the background PNR refresh
 * started by onStatusUpdated. Dialogs are fetched from Robolectric's latest-dialog record right
 * after the action that opens them, and AppTestSupport.idle runs queued main-looper work after
 * each click so assertions see its effects. The refresh test replaces MainActivity.uiHandler with
 * a subclass that records each message sent to it, so the number of answers the background work
 * posts back can be counted.
 */
package apps.nmd.indianrailinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import apps.nmd.indianrailinfo.data.PnrInfo;
import apps.nmd.indianrailinfo.fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Privacy consent, the home screen, Back on home, background PNR refresh. */
@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {

    /**
     * The application's default preferences file, the store the consent choice is read from here.
     */
    private static SharedPreferences defaultPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Latest recorded dialog; the cast fails if the last one shown is not an AppCompat
     * AlertDialog.
     */
    private static AlertDialog policyDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The consent dialog shows the policy lines; Accept opens home and stores "true". */
    @Test
    public void acceptOpensHomeAndStoresConsent() {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        AppTestSupport.idle();
        AlertDialog policy = policyDialog();
        assertTrue(policy.isShowing());
        // The rendered dialog text is passed as each assertion's message, so a failure prints what
        // was actually shown.
        String text = AppTestSupport.screenText(policy.getWindow().getDecorView());
        assertTrue(text, text.contains("Terms of Service"));
        assertTrue(text, text.contains("unique user identifier for advertising"));
        assertTrue(text, text.contains("If you click on Accept"));

        policy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();

        // getNextStartedActivity removes and returns the started intent, which must target
        // MainActivity.
        Intent next = shadowOf(privacy).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Consent is stored as the string "true", so it is read with getString rather than as a
        // boolean.
        assertEquals("true", defaultPrefs().getString("POLICY_ACCEPTED", null));
        assertTrue(privacy.isFinishing());
    }

    /** Cancel: stores "false", finishes, and nothing else starts; Accept on the next start opens home. */
    @Test
    public void cancelStoresRefusalAndFinishes() {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        AppTestSupport.idle();
        policyDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.idle();

        assertEquals("false", defaultPrefs().getString("POLICY_ACCEPTED", null));
        assertTrue(privacy.isFinishing());
        // Null here proves Cancel started no activity.
        assertNull(shadowOf(privacy).getNextStartedActivity());

        // A new PrivacyActivity after a refusal still shows the dialog; Accept on it must start
        // MainActivity from this instance and overwrite the stored "false" with "true".
        PrivacyActivity again = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        AppTestSupport.idle();
        policyDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("true", defaultPrefs().getString("POLICY_ACCEPTED", null));
    }

    /**
     * Title, live-train box, the 10 tiles with their labels and icons, the 2048 tile; the
     * language chooser shows on the first launch only.
     */
    @Test
    public void homeScreenAndOneTimeLanguageChooser() {
        // No skipLanguageChooser call here, so this launch counts as the first and shows the
        // chooser.
        MainActivity home = AppTestSupport.launchHome();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(chooser);
        assertTrue(chooser.isShowing());
        String rows = AppTestSupport.screenText(chooser.getWindow().getDecorView());
        // Title first, then the three languages in row order.
        assertTrue(rows, rows.contains("Choose language\nEnglish\nहिंदी\nবাংলা\n"));
        // The negative button closes the chooser without a pick.
        chooser.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.idle();
        assertFalse(chooser.isShowing());

        Context c = home;
        TextView title = home.findViewById(R.id.toolbar_title);
        assertEquals(c.getString(R.string.app_name_full), title.getText().toString());
        AutoCompleteTextView live = home.findViewById(R.id.autoCompleteTextView1);
        assertEquals(c.getString(R.string.train_name_num), live.getHint().toString());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment);

        int[] labels = {R.string.pnr_enquiry, R.string.search_trains, R.string.station_status, R.string.train_number,
                R.string.availability, R.string.seat_check, R.string.imp_numbers, R.string.reservation_calc,
                R.string.seat_map, R.string.speedo_meter};
        GridView grid = home.findViewById(R.id.list);
        // Both the adapter count and the created child views must be 10, so every tile was laid
        // out, not only counted.
        assertEquals(labels.length, grid.getAdapter().getCount());
        assertEquals(labels.length, grid.getChildCount());
        // The icons arrive from Glide's background decode.
        assertTrue("grid icons loaded", AppTestSupport.waitUntil(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (((ImageView) grid.getChildAt(i).findViewById(R.id.list_image)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        }, 10000));
        for (int i = 0; i < labels.length; i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.name);
            assertEquals(c.getString(labels[i]), name.getText().toString());
        }
        // The 2048 entry sits outside the grid, so it is found in the whole screen's text.
        assertTrue(AppTestSupport.screenText(home).contains("2048"));

        // A second launch keeps the chooser closed.
        Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        AppTestSupport.idle();
        assertSame(chooser, ShadowDialog.getLatestDialog());
    }

    /**
     * A full key press, down then up, as hardware sends it; idle then runs whatever the press
     * posted.
     */
    private static void pressBack(MainActivity home) {
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppTestSupport.idle();
    }

    /** Back on home asks for a rating; Later stays, Rate opens the store, Exit leaves. */
    @Test
    public void backOnHomeOffersRatingAndExit() {
        AppTestSupport.skipLanguageChooser();
        MainActivity home = AppTestSupport.launchHome();

        // The first Back shows the rating dialog instead of finishing the activity.
        pressBack(home);
        android.app.AlertDialog rater = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rater.isShowing());
        assertEquals("Rate this app", shadowOf(rater).getTitle().toString());
        assertFalse(home.isFinishing());
        // Neutral is Later: the dialog closes and home stays open.
        rater.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppTestSupport.idle();
        assertFalse(rater.isShowing());
        assertFalse(home.isFinishing());

        pressBack(home);
        // Positive is Rate: it starts an activity whose data names this package's store page, and
        // home still stays open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=apps.nmd.indianrailinfo", store.getDataString());
        assertFalse(home.isFinishing());

        pressBack(home);
        // Negative is Exit, the only choice that finishes home.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.idle();
        assertTrue(home.isFinishing());
    }

    /**
     * The refresh runs off the UI thread, every service is rejected, the error is logged
     * and exactly one message comes back to the UI handler; without a network only a toast shows.
     */
    @Test
    public void backgroundRefreshIsRejectedLoggedAndAnsweredOnce() {
        AppTestSupport.skipLanguageChooser();
        MainActivity home = AppTestSupport.launchHome();
        // Filled from whatever thread sends to the handler, so every access is synchronized on the
        // list itself.
        List<String> posted = new ArrayList<>();
        // post and sendMessage calls on a Handler all pass through sendMessageAtTime, so
        // overriding it records each message before it is queued normally.
        home.uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                synchronized (posted) {
                    posted.add(msg.getCallback().getClass().getSimpleName());
                }
                return super.sendMessageAtTime(msg, uptimeMillis);
            }
        };
        PnrInfo pnr = new PnrInfo();
        // A PnrInfo carrying only its number is enough to start the refresh.
        pnr.setPnr("4512952001");

        home.onStatusUpdated(pnr);
        // Waits up to 5000 ms for the first message from the background work.
        assertTrue(AppTestSupport.waitUntil(() -> {
            synchronized (posted) {
                return !posted.isEmpty();
            }
        }, 5000));
        // An always-false condition turns waitUntil into a plain 300 ms pause, giving a possible
        // second message time to arrive before the count is checked.
        AppTestSupport.waitUntil(() -> false, 300);
        synchronized (posted) {
            // Exactly one message, whose callback class is named EmptyRunnable.
            assertEquals("[EmptyRunnable]", posted.toString());
        }
        // Any ERROR-level entry under the PNRStatusApp tag counts as the logged rejection.
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PNRStatusApp")) {
            logged |= item.type == Log.ERROR;
        }
        assertTrue("rejection logged", logged);
        // With the network up no toast is shown.
        assertNull(ShadowToast.getLatestToast());

        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection, so the second refresh only
        // toasts.
        shadowOf(cm).setActiveNetworkInfo(null);
        home.onStatusUpdated(pnr);
        AppTestSupport.idle();
        assertEquals(home.getString(R.string.str_error_no_internet), ShadowToast.getTextOfLatestToast());
        // After a 200 ms pause the count is still one: the offline path posted nothing to
        // uiHandler.
        AppTestSupport.waitUntil(() -> false, 200);
        synchronized (posted) {
            assertEquals(1, posted.size());
        }
    }
}
