/*
 * Drives MainActivity under Robolectric against the local rail server and checks where each
 * home-grid tile and each navigation-drawer item leads. Each test launches the home screen through
 * AppTestSupport, taps a tile or drawer item, and lets the main looper run. It then reads either
 * the fragment now in R.id.fragment_container or the next Intent the activity started. The rail
 * server is started once for the class, and the language chooser is skipped before every test so
 * that each launch lands on HomeFragment.
 */
package apps.nmd.indianrailinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import apps.nmd.indianrailinfo.fragments.CancelledTrainsFragment;
import apps.nmd.indianrailinfo.fragments.HomeFragment;
import apps.nmd.indianrailinfo.fragments.ImportantNumbersFragment;
import apps.nmd.indianrailinfo.fragments.PnrListFragment;
import apps.nmd.indianrailinfo.fragments.ReservationCalcFragment;
import apps.nmd.indianrailinfo.fragments.SearchFragment;
import apps.nmd.indianrailinfo.fragments.SearchSeatsFragment;
import apps.nmd.indianrailinfo.fragments.SeatMapFragment;
import apps.nmd.indianrailinfo.fragments.SeatPositionFragment;
import apps.nmd.indianrailinfo.fragments.SettingsFragment;
import apps.nmd.indianrailinfo.fragments.StationStatusFragment;
import apps.nmd.indianrailinfo.fragments.TrainNumberFragment;
import apps.nmd.indianrailinfo.fragments.TrainStatusFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The home grid shortcuts and the navigation drawer. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * The exact data string expected on the ACTION_VIEW intent that the privacy item starts. It is
     * compared character for character.
     */
    private static final String PRIVACY_URL =
            "https://policy.example/privacy-policy-indian-railway-irctc-pnr-status-train-enquiry-app/";

    @BeforeClass
    public static void startRailServer() throws Exception {
        AppTestSupport.startRailServer();
    }

    @Before
    public void notFirstLaunch() {
        AppTestSupport.skipLanguageChooser();
    }

    /**
     * Every screen is swapped into this one container, so the fragment found here is the screen
     * the user sees. FragmentManager returns null when nothing is attached.
     */
    private static Fragment current(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Each of the 10 tiles opens its own screen; Back returns to the grid. */
    @Test
    public void eachHomeTileOpensItsScreen() {
        MainActivity home = AppTestSupport.launchHome();
        // labels[i] and screens[i] both describe grid tile i, so the two arrays must follow the
        // grid's order. Tile 9 is left out because it starts an activity instead of showing a
        // fragment.
        int[] labels = {R.string.pnr_enquiry, R.string.search_trains, R.string.station_status, R.string.train_number,
                R.string.availability, R.string.seat_check, R.string.imp_numbers, R.string.reservation_calc,
                R.string.seat_map};
        Class<?>[] screens = {PnrListFragment.class, SearchFragment.class, StationStatusFragment.class,
                TrainNumberFragment.class, SearchSeatsFragment.class, SeatPositionFragment.class,
                ImportantNumbersFragment.class, ReservationCalcFragment.class, SeatMapFragment.class};
        for (int i = 0; i < screens.length; i++) {
            // The grid and its cell are looked up again on every pass. Popping the back stack
            // gives HomeFragment a new view, so views found on an earlier pass may no longer be on
            // screen.
            GridView grid = home.findViewById(R.id.list);
            TextView name = grid.getChildAt(i).findViewById(R.id.name);
            assertEquals(home.getString(labels[i]), name.getText().toString());
            // performItemClick runs the grid's item listener right away, but the fragment
            // transaction it commits only takes effect once idle() runs the looper.
            grid.performItemClick(grid.getChildAt(i), i, i);
            AppTestSupport.idle();
            assertSame("tile " + i, screens[i], current(home).getClass());
            // popBackStackImmediate returns true only when a back-stack entry exists, so this also
            // proves the tile added its screen with a back-stack entry.
            assertTrue(home.getSupportFragmentManager().popBackStackImmediate());
            AppTestSupport.idle();
            assertSame(HomeFragment.class, current(home).getClass());
        }
        GridView grid = home.findViewById(R.id.list);
        TextView name = grid.getChildAt(9).findViewById(R.id.name);
        assertEquals(home.getString(R.string.speedo_meter), name.getText().toString());
        grid.performItemClick(grid.getChildAt(9), 9, 9);
        AppTestSupport.idle();
        // getNextStartedActivity hands back the oldest intent the test has not read yet, so this
        // is the intent the speedometer tile started.
        Intent speed = shadowOf(home).getNextStartedActivity();
        assertEquals(SpeedoMeterActivity.class.getName(), speed.getComponent().getClassName());
        assertSame(HomeFragment.class, current(home).getClass());
    }

    /** The 10 screen items, the privacy page and the language dialog of the drawer. */
    @Test
    public void drawerItemsOpenTheirScreensAndActions() {
        MainActivity home = AppTestSupport.launchHome();
        // ids[i] pairs with screens[i]. The items are opened one after another without going back,
        // and the last item, home, brings HomeFragment back.
        int[] ids = {R.id.train, R.id.pnr, R.id.station, R.id.search, R.id.seat, R.id.cancelled, R.id.imp,
                R.id.settings, R.id.home};
        Class<?>[] screens = {TrainNumberFragment.class, PnrListFragment.class, StationStatusFragment.class,
                SearchFragment.class, SeatPositionFragment.class, CancelledTrainsFragment.class,
                ImportantNumbersFragment.class, SettingsFragment.class, HomeFragment.class};
        for (int i = 0; i < ids.length; i++) {
            AppTestSupport.openDrawerItem(home, ids[i]);
            assertSame(screens[i], current(home).getClass());
        }

        // Neither the privacy item nor the language item may replace the fragment, so the same
        // instance is expected afterwards.
        Fragment before = current(home);
        AppTestSupport.openDrawerItem(home, R.id.privacy);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(PRIVACY_URL, page.getDataString());
        assertSame(before, current(home));

        // The latest dialog is kept from before the tap, so the one after it can be shown to be
        // new and not an older dialog still on record.
        Dialog last = ShadowDialog.getLatestDialog();
        AppTestSupport.openDrawerItem(home, R.id.language);
        Dialog language = ShadowDialog.getLatestDialog();
        assertTrue(language != last && language.isShowing());
        String rows = AppTestSupport.screenText(language.getWindow().getDecorView());
        // The dialog text must hold these three language names as consecutive lines, in this
        // order.
        assertTrue(rows, rows.contains("English\nहिंदी\nবাংলা\n"));
        assertSame(before, current(home));
        language.dismiss();

        AppTestSupport.openDrawerItem(home, R.id.running);
        assertSame(TrainStatusFragment.class, current(home).getClass());

        // Recreated after a rotation: a drawer tap still opens its screen, the language dialog still shows.
        MainActivity turned = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().recreate().get();
        ((NavigationView) turned.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.imp, 0);
        // performIdentifierAction runs the menu's item callback directly. idle() then lets the
        // fragment transaction it commits take effect on the recreated activity.
        AppTestSupport.idle();
        assertSame(ImportantNumbersFragment.class, current(turned).getClass());
        AppTestSupport.openDrawerItem(turned, R.id.language);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Rate app: the market page, and the web listing when no store app takes it. */
    @Test
    public void rateAppOpensMarketOrFallsBackToWeb() {
        MainActivity home = AppTestSupport.launchHome();
        // On this first tap Robolectric records the started intent whether or not any activity
        // resolves it.
        AppTestSupport.openDrawerItem(home, R.id.rate_app);
        Intent market = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=apps.nmd.indianrailinfo", market.getDataString());
        // Exactly one activity was started for the tap.
        assertNull(shadowOf(home).getNextStartedActivity());

        // No store app: only a browser answers ACTION_VIEW.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // This intent is registered with the package manager as resolving to a fake browser. With
        // checkActivities on, starting an intent that nothing resolves throws, so the market
        // intent fails and only a matching web intent can start.
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=apps.nmd.indianrailinfo"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, browser);
        AppTestSupport.openDrawerItem(home, R.id.rate_app);
        Intent fallback = shadowOf(home).getNextStartedActivity();
        // The started intent carries the web listing's data string, and the assertNull that
        // follows shows it was the only intent started.
        assertEquals(web.getDataString(), fallback.getDataString());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
