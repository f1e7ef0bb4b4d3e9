/*
 * Changes the language and the theme through MainActivity's drawer, then follows the restart each
 * change starts and checks the new activity against what was stored. The helper restart takes the
 * intent the old activity started and builds a fresh MainActivity from it, so each pick must be
 * followed by a restart before the next dialog is opened on the live instance. The language test
 * changes the process-wide default Locale, and the @Before and @After pair record and put it back
 * so other tests running in the same JVM start from the locale they expect.
 */
package apps.nmd.indianrailinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.TypedValue;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;

import apps.nmd.indianrailinfo.Utils.LocaleHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

/** The language choice and the theme pick, each kept across a restart. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Default locale seen before the test; the language test calls Locale.setDefault, and
     * restoreLocale puts this value back.
     */
    private Locale startLocale;

    @Before
    public void notFirstLaunch() {
        startLocale = Locale.getDefault();
        // Marks the first-launch chooser as seen, so launchHome does not open it and the drawer's
        // dialog is the latest one openLanguageDialog finds.
        AppTestSupport.skipLanguageChooser();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(startLocale);
    }

    /**
     * First locale of a context's configuration; the tests read it from the activity's base
     * context, where the stored language must have been applied.
     */
    private static String language(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    /**
     * The drawer item must have shown its AlertDialog by the time openDrawerItem returns, since
     * the latest recorded dialog is taken; the cast fails if some other dialog type is latest.
     */
    private static AlertDialog openLanguageDialog(MainActivity activity) {
        AppTestSupport.openDrawerItem(activity, R.id.language);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so this can be called once per started
     * restart. The new activity is built from that same intent so its flags and extras carry over,
     * and idle lets queued work finish before assertions.
     */
    private static MainActivity restart(MainActivity old) {
        Intent next = shadowOf(old).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity fresh = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        AppTestSupport.idle();
        return fresh;
    }

    /** Each row stores its code, MainActivity restarts in it, and a new start keeps it. */
    @Test
    public void languageChoiceIsStoredAppliedAndKept() {
        Context app = RuntimeEnvironment.getApplication();
        MainActivity home = AppTestSupport.launchHome();

        // Cancel must close the dialog without finishing the activity or changing the stored
        // language from "en".
        AlertDialog cancelled = openLanguageDialog(home);
        cancelled.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.idle();
        assertFalse(cancelled.isShowing());
        assertFalse(home.isFinishing());
        assertEquals("en", LocaleHelper.getLocale(app));

        // Parallel arrays: codes[i] is the language stored when dialog row rows[i] is clicked, and
        // labels[i] is the PNR tile and menu text in that language; the rows follow the chooser's
        // order English, Hindi, Bengali.
        String[] codes = {"hi", "bn", "en"};
        int[] rows = {1, 2, 0};
        String[] labels = {"पीएनआर पूछताछ", "পিএনআর অনুসন্ধান", "PNR Enquiry"};
        for (int i = 0; i < codes.length; i++) {
            ListView list = openLanguageDialog(home).getListView();
            // From the second pass on, the row picked last time must be the checked one, e.g. on i
            // = 1 row 1 from the Hindi pick.
            if (i > 0) {
                assertEquals(rows[i - 1], list.getCheckedItemPosition());
            }
            // A row click alone stores the code and finishes the activity; the dialog needs no
            // confirm button.
            list.performItemClick(list.getChildAt(rows[i]), rows[i], rows[i]);
            AppTestSupport.idle();
            assertTrue(home.isFinishing());
            assertEquals(codes[i], LocaleHelper.getLocale(app));
            // home is replaced by the restarted instance so the next pass opens the drawer on the
            // live activity.
            home = restart(home);
            assertEquals(codes[i], language(home.getBaseContext()));
            GridView grid = home.findViewById(R.id.list);
            assertEquals(labels[i], ((TextView) grid.getChildAt(0).findViewById(R.id.name)).getText().toString());
            NavigationView drawer = home.findViewById(R.id.nav_view);
            assertEquals(labels[i], drawer.getMenu().findItem(R.id.pnr).getTitle().toString());
        }

        // Hindi again, then a cold start with the process locale back to English.
        ListView list = openLanguageDialog(home).getListView();
        // Row 1 is Hindi; this pick is stored before the process locale is reset below.
        list.performItemClick(list.getChildAt(1), 1, 1);
        AppTestSupport.idle();
        // Resets both the JVM default and the application's resource configuration to English, as
        // a cold process start would; the new launch must reapply the stored "hi" to its base
        // context and to Locale.getDefault.
        Locale.setDefault(Locale.ENGLISH);
        Resources res = app.getResources();
        Configuration config = res.getConfiguration();
        config.setLocale(Locale.ENGLISH);
        res.updateConfiguration(config, res.getDisplayMetrics());
        MainActivity cold = AppTestSupport.launchHome();
        assertEquals("hi", language(cold.getBaseContext()));
        assertEquals("hi", Locale.getDefault().getLanguage());
        // Row 1 checked shows the dialog reads the stored code, not the reset process locale.
        assertEquals(1, openLanguageDialog(cold).getListView().getCheckedItemPosition());
    }

    /**
     * Resolves colorPrimary with reference resolution so value.data holds the final color int; the
     * assertTrue fails if the theme does not define the attribute.
     */
    private static int colorPrimary(Resources.Theme theme) {
        TypedValue value = new TypedValue();
        assertTrue(theme.resolveAttribute(R.attr.colorPrimary, value, true));
        return value.data;
    }

    /** Each of the 7 themes is stored in pref_theme and the restarted MainActivity wears it. */
    @Test
    public void themePickIsStoredAndAppliedOnRestart() {
        Context app = RuntimeEnvironment.getApplication();
        // Parallel arrays: names[i] is the spinner text and the value stored in pref_theme,
        // styles[i] the style the restarted activity must use; TEAL maps to the base AppTheme.
        String[] names = {"BLUE", "TEAL", "RED", "DEEP ORANGE", "BLUE GRAY", "BROWN", "DARK"};
        int[] styles = {R.style.AppThemeBlue, R.style.AppTheme, R.style.AppThemeRed, R.style.AppThemeDeepOrange,
                R.style.AppThemeBlueGrey, R.style.AppThemeBrown, R.style.AppThemeDeepBlack};
        MainActivity home = AppTestSupport.launchHome();
        for (int i = 0; i < names.length; i++) {
            AppTestSupport.openDrawerItem(home, R.id.settings);
            Spinner spinner = home.findViewById(R.id.spThemes);
            // The spinner must hold the seven names in exactly this order, since position i is
            // selected for names[i].
            assertEquals(names.length, spinner.getCount());
            assertEquals(names[i], spinner.getItemAtPosition(i));
            spinner.setSelection(i);
            AppTestSupport.idle();
            home.findViewById(R.id.btnSubmit).performClick();
            AppTestSupport.idle();

            assertEquals(names[i], app.getSharedPreferences("pref_theme", Context.MODE_PRIVATE)
                    .getString("select_theme", null));
            assertTrue(home.isFinishing());
            // peek leaves the intent queued, so restart below can still take it.
            Intent next = shadowOf(home).peekNextStartedActivity();
            // The restart must carry exactly NEW_TASK and CLEAR_TASK and no other flag.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
            home = restart(home);

            // The expected theme is a fresh Theme with only the style applied; only colorPrimary
            // is compared, with the theme name as the failure message.
            Resources.Theme expected = app.getResources().newTheme();
            expected.applyStyle(styles[i], true);
            assertEquals(names[i], colorPrimary(expected), colorPrimary(home.getTheme()));
        }
    }
}
