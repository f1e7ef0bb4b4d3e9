/*
 * Robolectric tests that drive MainActivity through the train lookup screens and check what they
 * show. The rail server is started once for the class; before each test the language chooser is
 * skipped and a fresh home activity is launched. The static helpers type into suggestion boxes,
 * tap rows and tiles, and read adapter items and drawn rows as newline-joined text. Each test then
 * checks the fragment in R.id.fragment_container, its view texts and the latest toast.
 */
package apps.nmd.indianrailinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import apps.nmd.indianrailinfo.adapters.SectionedListAdapter;
import apps.nmd.indianrailinfo.fragments.AvailabilityFragment;
import apps.nmd.indianrailinfo.fragments.CoachPositionFragment;
import apps.nmd.indianrailinfo.fragments.FareFragment;
import apps.nmd.indianrailinfo.fragments.RouteFragment;
import apps.nmd.indianrailinfo.fragments.TrainDetailFragment;
import apps.nmd.indianrailinfo.fragments.TrainNumberFragment;
import apps.nmd.indianrailinfo.fragments.TrainStatusFragment;

/** Train lookup, its detail options, route and coach position. */
@RunWith(RobolectricTestRunner.class)
public class TrainLookupTest {

    /**
     * Fresh activity for each test, set by launch(); every helper and test navigates from it.
     */
    private MainActivity home;

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startRailServer();
    }

    @Before
    public void launch() {
        // Runs before launchHome() so that its effect is already in place when the activity
        // starts.
        AppTestSupport.skipLanguageChooser();
        home = AppTestSupport.launchHome();
    }

    /**
     * The fragment now in the container; tests check its class and read texts through its
     * getView().
     */
    static Fragment current(MainActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Types into a suggestion box and taps the suggestion at index; returns the suggestions shown. */
    static String pick(AutoCompleteTextView box, String typed, int index) {
        // The idle after setText lets the adapter filter on the typed text before the dropdown
        // opens.
        box.setText(typed);
        AppTestSupport.idle();
        box.showDropDown();
        AppTestSupport.idle();
        // Read before the click, so the returned text lists what was offered for typed and not
        // what the pick leaves in the box.
        String shown = suggestions(box);
        // The popup's ListView is reached through the private field mPopup, because
        // AutoCompleteTextView does not expose it.
        ListView list = ((ListPopupWindow) ReflectionHelpers.getField(box, "mPopup")).getListView();
        View root = list.getRootView();
        // Without a measure and layout pass the list has no child views, and getChildAt(index)
        // would hand performItemClick a null row; 480 by at most 800 is enough room for the rows
        // tapped here.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        // The index is passed as both the position and the id.
        list.performItemClick(list.getChildAt(index), index, index);
        AppTestSupport.idle();
        return shown;
    }

    /**
     * Each item is followed by a newline, so an empty adapter gives "" and two items "A\nB\n".
     */
    static String suggestions(AutoCompleteTextView box) {
        StringBuilder out = new StringBuilder();
        ListAdapter a = box.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            out.append(a.getItem(i)).append('\n');
        }
        return out.toString();
    }

    /** Every row of a list as its adapter draws it. */
    static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing a null convertView makes the adapter build a new view for each row, so rows
            // that are not on screen are read as well.
            out.append(AppTestSupport.screenText(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }

    static void tapRow(AdapterView<?> list, int position) {
        // A null view is enough, because the click listener works from the position; idle() lets
        // the resulting fragment transaction finish.
        list.performItemClick(null, position, position);
        AppTestSupport.idle();
    }

    static void tile(MainActivity a, int position) {
        tapRow(a.findViewById(R.id.list), position);
    }

    /**
     * Types the text straight into the box, without a dropdown pick, then submits. It returns
     * whatever fragment is current, which is still the home fragment when the input is refused.
     */
    private View detailFor(String typed) {
        AutoCompleteTextView box = home.findViewById(R.id.autoCompleteTextView1);
        box.setText(typed);
        home.findViewById(R.id.submit_live).performClick();
        AppTestSupport.idle();
        return current(home).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void lookupByNameOrNumberOpensTrainDetail() {
        // Home box: a name gives name-first suggestions from trainDb; a picked one opens its train.
        AutoCompleteTextView box = home.findViewById(R.id.autoCompleteTextView1);
        // Index 1 taps the second suggestion, MUMBAI RAJDHANI(12952), which is why the detail
        // shows 12952.
        assertEquals("MUMBAI RAJDHANI(12951)\nMUMBAI RAJDHANI(12952)\nHOWRAH RAJDHANI(12301)\n", pick(box, "rajdhani", 1));
        assertTrue(current(home) instanceof TrainDetailFragment);
        View detail = current(home).getView();
        assertEquals("MUMBAI RAJDHANI", text(detail, R.id.name));
        assertEquals("12952", text(detail, R.id.number));

        // Train enquiry screen: a number gives number-first suggestions; submit opens the detail
        // with the running days (12156 runs Sun, Tue, Thu, Sat: the other days are greyed).
        home.getSupportFragmentManager().popBackStackImmediate();
        // Tile 3 of the home list opens the train enquiry screen, as the cast on the next line
        // requires.
        tile(home, 3);
        TrainNumberFragment enquiry = (TrainNumberFragment) current(home);
        assertEquals("12156(BHOPAL EXPRESS)\n", pick(enquiry.trainInput, "12156", 0));
        enquiry.getView().findViewById(R.id.submit).performClick();
        AppTestSupport.idle();
        detail = current(home).getView();
        assertEquals("BHOPAL EXPRESS", text(detail, R.id.name));
        assertEquals("12156", text(detail, R.id.number));
        // Grey marks a day the train does not run.
        int grey = home.getResources().getColor(R.color.md_grey_400);
        int[] days = {R.id.sunday, R.id.monday, R.id.tuesday, R.id.wednesday, R.id.thrusday, R.id.friday, R.id.saturday};
        for (int d = 0; d < 7; d++) {
            int colour = ((TextView) detail.findViewById(days[d])).getCurrentTextColor();
            // d runs from Sunday (0) to Saturday (6). Odd d is Mon, Wed and Fri, and only these
            // must be grey; d = 2 (Tuesday) must keep its normal colour.
            assertEquals("day " + d, d % 2 == 1, colour == grey);
        }

        // Back on the enquiry screen the submitted train is listed in the recents; a tap reopens it.
        home.getSupportFragmentManager().popBackStackImmediate();
        ListView recents = current(home).getView().findViewById(R.id.listView1);
        // A single row shows that the submitted train was stored once.
        assertEquals("12156(BHOPAL EXPRESS)\n", rows(recents));
        tapRow(recents, 0);
        assertEquals("BHOPAL EXPRESS", text(current(home).getView(), R.id.name));
    }

    @Test
    public void shortOrNamelessInputOnlyToasts() {
        // Captured so that assertSame can prove no new screen was opened.
        View before = current(home).getView();
        // Four digits, one short of a full train number.
        detailFor("1295");
        assertEquals("Please enter a valid train number/name.", ShadowToast.getTextOfLatestToast());
        assertSame(before, current(home).getView());

        tile(home, 3);
        TrainNumberFragment enquiry = (TrainNumberFragment) current(home);
        // Clears the toast from the home screen, so the next assertion can only pass if this
        // submit made its own toast.
        ShadowToast.reset();
        // A name with no "(number)" part is refused on this screen, so the enquiry fragment must
        // stay current.
        enquiry.trainInput.setText("BHOPAL EXPRESS");
        enquiry.getView().findViewById(R.id.submit).performClick();
        AppTestSupport.idle();
        assertEquals("Please enter a valid train number/name.", ShadowToast.getTextOfLatestToast());
        assertSame(enquiry, current(home));
    }

    @Test
    public void detailOptionsOpenForThatTrain() {
        detailFor("12952");
        // Listed in the same order as rows 0 to 4 of the detail options list.
        Class<?>[] screens = {AvailabilityFragment.class, FareFragment.class, RouteFragment.class,
                TrainStatusFragment.class, CoachPositionFragment.class};
        for (int i = 0; i < screens.length; i++) {
            tapRow(current(home).getView().findViewById(R.id.listView1), i);
            Fragment opened = current(home);
            assertEquals(screens[i], opened.getClass());
            // Every option screen receives the train number under the "trains" argument key.
            assertEquals("12952", opened.getArguments().getString("trains"));
            // Popping the back stack returns to the detail screen before the next row is tapped.
            home.getSupportFragmentManager().popBackStackImmediate();
            AppTestSupport.idle();
            assertTrue(current(home) instanceof TrainDetailFragment);
        }
    }

    @Test
    public void unknownTrainShowsNoDetailAndNoCoachPosition() {
        // An unknown number still opens a detail screen, but with an empty name.
        View detail = detailFor("99999");
        assertTrue(current(home) instanceof TrainDetailFragment);
        assertEquals("", text(detail, R.id.name));
        // Row 4 is coach position; for this train it only shows a toast and stays on the detail
        // screen.
        tapRow(detail.findViewById(R.id.listView1), 4);
        assertEquals("Coach Position not available right now. Please try again...", ShadowToast.getTextOfLatestToast());
        assertTrue(current(home) instanceof TrainDetailFragment);
    }

    @Test
    public void routeListsStationsAndTimesFromTrainDb() {
        detailFor("12952");
        tapRow(current(home).getView().findViewById(R.id.listView1), 2);
        String stops = "NDLS\nNew Delhi\n16:55\nKOTA\nKota Jn\n21:40\nRTM\nRatlam Jn\n00:40\n"
                + "BRC\nVadodara Jn\n04:18\nST\nSurat\n05:58\nMMCT\nMumbai Central\n08:35\n";
        assertEquals(stops, rows(current(home).getView().findViewById(R.id.listView1)));
        // The view made again lists each stop once.
        AppTestSupport.recreateView(home, current(home));
        assertEquals(stops, rows(current(home).getView().findViewById(R.id.listView1)));
    }

    @Test
    public void coachPositionFollowsTheAssetFile() throws Exception {
        // The whole asset is scanned and the last line starting with "12002|" wins. If there is no
        // such line, line stays null and substring throws.
        String line = null;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(home.getAssets().open("coach_positions.txt")))) {
            for (String l; (l = in.readLine()) != null; ) {
                if (l.startsWith("12002|")) {
                    line = l;
                }
            }
        }
        // The coaches are the comma-separated text after the last '|'. For "12002|X|L,E1,A1" the
        // expected text is "Engine\n1\nE1\n2\nA1\n", so coaches[0] never appears in it.
        String[] coaches = line.substring(line.lastIndexOf('|') + 1).split(",");
        StringBuilder expected = new StringBuilder("Engine\n");
        for (int i = 1; i < coaches.length; i++) {
            expected.append(i).append('\n').append(coaches[i]).append('\n');
        }

        detailFor("12002");
        tapRow(current(home).getView().findViewById(R.id.listView1), 4);
        View screen = current(home).getView();
        assertEquals("12002", text(screen, R.id.train_name));
        assertEquals(expected.toString(), rows(screen.findViewById(R.id.listview)));

        // Rows before any header and after a second header keep their own counts.
        SectionedListAdapter sections = new SectionedListAdapter(home);
        sections.addRow("E1", "1");
        sections.addHeader("Pantry", "2");
        sections.addRow("PC", "3");
        StringBuilder drawn = new StringBuilder();
        for (int i = 0; i < sections.getCount(); i++) {
            drawn.append(AppTestSupport.screenText(sections.getView(i, null, null)));
        }
        assertEquals("1\nE1\nPantry\n3\nPC\n", drawn.toString());
    }
}
