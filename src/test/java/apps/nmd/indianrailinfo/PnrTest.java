/*
 * Checks PNR status against the local rail server: the journey and passenger details, the
 * saved-PNR list, the status screen's quick links to route, live status and coach position, and
 * the error paths. check() is the shared entry point. It always opens the PNR list from the
 * drawer, submits a number, and waits for the loading spinner only when a PnrFragment was opened.
 * A valid number both shows its status and is stored through PnrRepository, and the list screen
 * later reads the stored numbers back.
 */
package apps.nmd.indianrailinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import apps.nmd.indianrailinfo.data.PnrInfo;
import apps.nmd.indianrailinfo.data.PnrRepository;
import apps.nmd.indianrailinfo.fragments.CoachPositionFragment;
import apps.nmd.indianrailinfo.fragments.PnrFragment;
import apps.nmd.indianrailinfo.fragments.PnrListFragment;
import apps.nmd.indianrailinfo.fragments.RouteFragment;
import apps.nmd.indianrailinfo.fragments.TrainStatusFragment;
import stubs.server.RailServer;

/** PNR status, saved PNRs and the PNR screen's quick links, against the rail server. */
@RunWith(RobolectricTestRunner.class)
public class PnrTest {

    /**
     * Recreated before every test, so each test starts from the home screen.
     */
    private MainActivity home;

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startRailServer();
    }

    @Before
    public void launch() {
        AppTestSupport.skipLanguageChooser();
        home = AppTestSupport.launchHome();
    }

    private Fragment current() {
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static String text(Fragment fragment) {
        // Collects all visible text under the fragment's view into one string, so checks can use
        // contains.
        return AppTestSupport.screenText(fragment.getView());
    }

    /** Types the PNR on the PNR screen, taps add and waits for the answer. */
    private Fragment check(String pnr) {
        AppTestSupport.openDrawerItem(home, R.id.pnr);
        View list = current().getView();
        ((EditText) list.findViewById(R.id.new_pnr_text)).setText(pnr);
        list.findViewById(R.id.add_pnr_btn).performClick();
        AppTestSupport.idle();
        // A number the app rejects leaves PnrListFragment on screen. In that case no wait is made
        // and the list fragment is returned.
        Fragment status = current();
        if (status instanceof PnrFragment) {
            // Waits up to 10000 ms for the loading spinner to hide. On timeout the fragment is
            // returned anyway, and the caller's text checks then fail.
            AppTestSupport.waitUntil(() -> status.getView().findViewById(R.id.spin_kit).getVisibility() != View.VISIBLE, 10000);
        }
        return status;
    }

    @Test
    public void pnrStatusShowsTrainJourneyAndPassengers() {
        Fragment status = check("4512952001");
        assertTrue(status instanceof PnrFragment);
        String text = text(status);
        // Boards 3 days on; 2 adults in 3A over 1384 km: 2353 + 40 + 45 + 5% GST = 2560 each.
        LocalDate day = LocalDate.now().plusDays(3);
        // LocalDate prints as year-month-day, so the boarding time reads that date, a bar and
        // 16:55. Arrival is the next day at 08:35.
        for (String shown : new String[]{"12952 - MUMBAI RAJDHANI", "NDLS", "MMCT", "New Delhi", "Mumbai Central", "3A",
                "Chart Not Prepared", day + " | 16:55", day.plusDays(1) + " 08:35", "5120",
                "CNF/B2/34/LB", "CNF B2/34", "CNF/B2/35/MB", "CNF B2/35"}) {
            assertTrue(shown, text.contains(shown));
        }
        // A train with no coach positions still shows its status.
        String mail = text(check("7712311005"));
        assertTrue(mail, mail.contains("12311 - KALKA MAIL") && mail.contains("CNF S4/20"));
    }

    @Test
    public void checkedPnrIsSavedOnceAndReopens() {
        // The same PNR is checked twice, yet it must appear in the list only once.
        check("4512952001");
        check("4512952001");
        // A saved journey that is over is no longer listed.
        PnrInfo over = new PnrInfo();
        over.setPnr("8812301007");
        over.setResvCode("NDLS");
        over.setTravelDate(LocalDate.now().minusDays(5) + " 10:00:00");
        new PnrRepository(home).addPnr(over);
        AppTestSupport.openDrawerItem(home, R.id.pnr);
        ListView saved = current().getView().findViewById(R.id.listView1);
        // One row remains: the PNR checked twice.
        assertEquals(1, saved.getAdapter().getCount());
        String row = AppTestSupport.rowsText(saved);
        assertTrue(row, row.contains("4512952001") && row.contains("Trip to MMCT")
                && row.contains(LocalDate.now().plusDays(3) + " 16:55"));

        // Tapping the saved row reopens its status, which is fetched again, so the test waits for
        // the passenger status text.
        saved.performItemClick(saved.getChildAt(0), 0, 0);
        AppTestSupport.idle();
        Fragment status = current();
        assertTrue(status instanceof PnrFragment);
        assertTrue(AppTestSupport.waitUntil(() -> text(status).contains("CNF B2/35"), 10000));
        assertTrue(text(status).contains("12952 - MUMBAI RAJDHANI"));
    }

    @Test
    public void quickLinksOpenRouteLiveStatusAndCoachesOfThePnrTrain() {
        View pnr = check("2412002014").getView();
        // All three clicks go to the PNR screen's view kept in pnr, even after a quick link has
        // replaced it in the container.
        pnr.findViewById(R.id.material_design_floating_action_menu_item1).performClick();
        AppTestSupport.idle();
        assertTrue(current() instanceof RouteFragment);
        String route = text(current());
        assertTrue(route, route.contains("New Delhi") && route.contains("Gwalior Jn") && route.contains("Bhopal Jn"));

        pnr.findViewById(R.id.material_design_floating_action_menu_item2).performClick();
        AppTestSupport.idle();
        TrainStatusFragment live = (TrainStatusFragment) current();
        ListView stations = live.getView().findViewById(R.id.fareList);
        // Live status loads asynchronously, so the test waits for the stations list to get an
        // adapter. This train's run has 5 stops.
        assertTrue(AppTestSupport.waitUntil(() -> stations.getAdapter() != null, 10000));
        String rows = AppTestSupport.rowsText(stations);
        assertEquals(5, stations.getAdapter().getCount());
        assertTrue(rows, rows.contains("Mathura Jn (141 KM)") && rows.contains("Bhopal Jn (702 KM)"));

        pnr.findViewById(R.id.material_design_floating_action_menu_item3).performClick();
        AppTestSupport.idle();
        assertTrue(current() instanceof CoachPositionFragment);
        String coaches = text(current());
        // The coach screen names the PNR's train and lists coaches of its composition.
        assertTrue(coaches, coaches.contains("12002 - BHOPAL SHATABDI") && coaches.contains("E1") && coaches.contains("C1"));
    }

    @Test
    public void wrongPnrsAndServerErrors() {
        // A five-digit number is refused on the list screen, and the toast repeats the number
        // typed.
        assertTrue(check("12345") instanceof PnrListFragment);
        assertEquals(home.getString(R.string.str_invalid_pnr_message, "12345"), ShadowToast.getTextOfLatestToast());

        View unknown = check("9999999999").getView();
        // An unknown PNR shows the no-data holder and hides the main details.
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.noMessagesHolder).getVisibility());
        assertEquals(View.GONE, unknown.findViewById(R.id.main).getVisibility());

        // The server answers its ".NET 500" text twice: the app retries, then shows the official page.
        View flushed = check("8812301007").getView();
        assertEquals(View.VISIBLE, flushed.findViewById(R.id.web_view).getVisibility());

        RailServer.busy = true;
        try {
            // With the busy flag set, the status screen shows the busy toast and keeps its details
            // hidden. The finally block clears the static flag for later tests.
            View busy = check("4512952001").getView();
            assertEquals(home.getString(R.string.busy), ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, busy.findViewById(R.id.main).getVisibility());
        } finally {
            RailServer.busy = false;
        }
    }
}
