package apps.nmd.indianrailinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apps.nmd.indianrailinfo.fragments.SearchFragment;
import apps.nmd.indianrailinfo.fragments.SearchDetailFragment;

/** Trains between two stations from the local trainDb. */
@RunWith(RobolectricTestRunner.class)
public class SearchOfflineTest {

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

    private SearchFragment openSearch() {
        TrainLookupTest.tile(home, 1);
        return (SearchFragment) TrainLookupTest.current(home);
    }

    private void search(SearchFragment search) {
        search.getView().findViewById(R.id.submit).performClick();
        AppTestSupport.idle();
    }

    @Test
    public void offlineSearchListsTrainsWithTimesAndDays() {
        SearchFragment search = openSearch();
        assertEquals("Gwalior Jn(GWL)\n", TrainLookupTest.pick(search.fromInput, "gwal", 0));
        assertEquals("Bhopal Jn(BPL)\n", TrainLookupTest.pick(search.toInput, "BPL", 0));

        // Swap turns the pair round, a second swap puts it back.
        View swap = search.getView().findViewById(R.id.swap);
        swap.performClick();
        assertEquals("Bhopal Jn(BPL)", search.fromInput.getText().toString());
        assertEquals("Gwalior Jn(GWL)", search.toInput.getText().toString());
        swap.performClick();
        search(search);

        // GWL -> BPL: 12156 leaves GWL at 01:22 (day 2 of its run), 12002 at 09:23.
        assertTrue(TrainLookupTest.current(home) instanceof SearchDetailFragment);
        ListView list = TrainLookupTest.current(home).getView().findViewById(R.id.listView1);
        assertEquals("12156\nBHOPAL EXPRESS\n01:22\n07:40\n12002\nBHOPAL SHATABDI\n09:23\n14:25\n",
                TrainLookupTest.rows(list).replaceAll("(?m)^[SMTWF]\n", ""));
        // 12156 starts Sun, Tue, Thu, Sat, so it passes GWL on Mon, Wed, Fri, Sun.
        View row = list.getAdapter().getView(0, null, list);
        int[] days = {R.id.sunday, R.id.monday, R.id.tuesday, R.id.wednesday, R.id.thrusday, R.id.friday, R.id.saturday};
        StringBuilder running = new StringBuilder();
        for (int day : days) {
            running.append(((TextView) row.findViewById(day)).getCurrentTextColor() == Color.RED ? '1' : '0');
        }
        assertEquals("1101010", running.toString());
        // The result replaced the form; back brings the form again, and its search still works.
        assertNull(search.getView());
        home.getSupportFragmentManager().popBackStackImmediate();
        search(search);
        assertEquals(TrainLookupTest.rows(list), TrainLookupTest.rows(TrainLookupTest.current(home).getView().findViewById(R.id.listView1)));

        // The view made again (as on a return from the back stack) lists each train once.
        String shown = TrainLookupTest.rows(list);
        AppTestSupport.recreateView(home, TrainLookupTest.current(home));
        list = TrainLookupTest.current(home).getView().findViewById(R.id.listView1);
        assertEquals(shown, TrainLookupTest.rows(list));
        // The row's fare and seat screens start at the searched stations: GWL and BPL are 12156's 4th and 5th stops.
        for (int button : new int[] {R.id.fare, R.id.seat}) {
            list.getAdapter().getView(0, null, list).findViewById(button).performClick();
            AppTestSupport.idle();
            View screen = TrainLookupTest.current(home).getView();
            Spinner from = screen.findViewById(R.id.spinner), to = screen.findViewById(R.id.spinner2);
            assertTrue(AppTestSupport.waitUntil(() -> to.getAdapter() != null, 10000));
            assertEquals("3 4", from.getSelectedItemPosition() + " " + to.getSelectedItemPosition());
            home.getSupportFragmentManager().popBackStackImmediate();
        }

        // The route is kept: a new search screen lists it, clears the fields, and a tap refills them.
        home.getSupportFragmentManager().popBackStackImmediate();
        home.getSupportFragmentManager().popBackStackImmediate();
        search = openSearch();
        assertEquals("Gwalior Jn(GWL)", search.fromInput.getText().toString());
        ListView recent = search.getView().findViewById(R.id.listView1);
        assertEquals("Gwalior Jn(GWL)-Bhopal Jn(BPL)\n", TrainLookupTest.rows(recent));
        search.getView().findViewById(R.id.clear_from).performClick();
        search.getView().findViewById(R.id.clear_to).performClick();
        assertEquals("", search.fromInput.getText().toString() + search.toInput.getText());
        TrainLookupTest.tapRow(recent, 0);
        assertEquals("Gwalior Jn(GWL)", search.fromInput.getText().toString());
        assertEquals("Bhopal Jn(BPL)", search.toInput.getText().toString());
    }

    @Test
    public void missingStationsOrNoTrainsInThatDirection() {
        SearchFragment search = openSearch();
        search(search);
        assertEquals("Please select FROM station", ShadowToast.getTextOfLatestToast());
        TrainLookupTest.pick(search.fromInput, "Delhi", 0);
        search(search);
        assertEquals("Please select TO station", ShadowToast.getTextOfLatestToast());
        assertTrue(TrainLookupTest.current(home) instanceof SearchFragment);

        // 12301 runs HWH -> NDLS only, so NDLS -> HWH has no train: the error view shows.
        TrainLookupTest.pick(search.toInput, "Howrah", 0);
        search(search);
        View result = TrainLookupTest.current(home).getView();
        assertEquals(View.VISIBLE, result.findViewById(R.id.error).getVisibility());
        assertEquals(null, ((ListView) result.findViewById(R.id.listView1)).getAdapter());
    }
}
