/*
 * Runs the screens that ask the local rail server: trains between stations, seat availability,
 * fares, running status, live station, cancelled trains, and the server-busy and input-rule paths.
 * Each test starts from a fresh home screen and reaches its screen through a grid tile or a drawer
 * item. It fills inputs by calling widget methods directly and then polls with
 * AppTestSupport.waitUntil until the answer has filled a list or spinner. Answers arrive
 * asynchronously, so assertions run only after the wait, and a wait can time out with the list
 * still empty. RailServer.busy is a static switch shared by every test, so any test that sets it
 * must clear it again.
 */
package apps.nmd.indianrailinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import apps.nmd.indianrailinfo.fragments.AvailabilityFragment;
import apps.nmd.indianrailinfo.fragments.CancelledTrainsFragment;
import apps.nmd.indianrailinfo.fragments.FareFragment;
import apps.nmd.indianrailinfo.fragments.SearchDetailFragment;
import apps.nmd.indianrailinfo.fragments.TrainStatusFragment;
import stubs.server.RailServer;

/** The screens that ask the rail server. */
@RunWith(RobolectricTestRunner.class)
public class OnlineScreensTest {

    /**
     * Formats the running-status start-date label: a two-digit day, a short English month name and
     * a four-digit year. It is also used to build the expected text of the dates spinner entries.
     */
    private static final DateTimeFormatter LABEL = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);
    /**
     * The three forms of the running-position text that are accepted. Which form appears depends
     * on the clock when the test runs, so the test matches any of them.
     */
    private static final String POSITION = "Train reached its destination|Set to depart from [A-Za-z ]+ at \\d\\d:\\d\\d"
            + "|Departed from [A-Za-z ]+ at \\d\\d:\\d\\d and delayed by \\d+:\\d\\d hrs";
    /**
     * Recreated by launch() before every test, so each test starts on HomeFragment.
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

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types into a station box and takes its first suggestion into the box. */
    private static void suggest(AutoCompleteTextView box, String typed) {
        // The first setText makes the box filter its adapter on the typed text. The second setText
        // replaces the typed text with the full text of suggestion 0, so that suggestion must
        // exist.
        box.setText(typed);
        box.setText(box.getAdapter().getItem(0).toString());
    }

    /** The same, then the tap on the suggestion. */
    private static void pick(AutoCompleteTextView box, String typed) {
        suggest(box, typed);
        // Calls the item-click listener directly with a null parent and position 0. The listener
        // therefore has to work from the box and position alone.
        box.getOnItemClickListener().onItemClick(null, box, 0, 0);
    }

    /** Opens the home grid tile, picks both stations and taps the online search. */
    private ListView searchOnline(int tile, String from, String to) {
        GridView grid = home.findViewById(R.id.list);
        // tile is a grid position: 1 opens train search and 4 opens seat availability, following
        // the home grid's order.
        grid.performItemClick(grid.getChildAt(tile), tile, tile);
        AppTestSupport.idle();
        View form = current().getView();
        pick(form.findViewById(R.id.from), from);
        pick(form.findViewById(R.id.to), to);
        form.findViewById(R.id.online).performClick();
        AppTestSupport.idle();
        Fragment found = current();
        assertTrue(found instanceof SearchDetailFragment);
        // The form view is detached once the result screen replaces it. Views read from form
        // afterwards are off screen.
        assertNull(form.getParent()); // the result replaced the form
        ListView trains = found.getView().findViewById(R.id.listView1);
        // Stops waiting when the list has an adapter or when the loading spinner is no longer
        // visible. Because of the second condition, an empty or failed search still returns, with
        // a null adapter.
        AppTestSupport.waitUntil(() -> trains.getAdapter() != null || found.getView().findViewById(R.id.spin_kit).getVisibility() != View.VISIBLE, 10000);
        return trains;
    }

    /** Taps a button of the first search result and returns the screen it opens, once its spinners are filled. */
    private View openFromFirstResult(ListView trains, int button) {
        // getView builds a fresh row for result 0 outside the list's own layout. Clicking its
        // button works because the adapter attaches the click listener while building the row.
        trains.getAdapter().getView(0, null, trains).findViewById(button).performClick();
        AppTestSupport.idle();
        View screen = current().getView();
        // Both station and class spinners are filled from a server answer. The helper returns only
        // when both have adapters, so later setSelection calls have entries to pick.
        AppTestSupport.waitUntil(() -> ((Spinner) screen.findViewById(R.id.spinnerClass)).getAdapter() != null
                && ((Spinner) screen.findViewById(R.id.spinner2)).getAdapter() != null, 10000);
        return screen;
    }

    private static ListView awaitList(View screen, int id) {
        ListView list = screen.findViewById(id);
        // Waits up to 10000 ms for the list to get an adapter. On timeout the list is returned
        // without one, and the caller's assertions then fail.
        AppTestSupport.waitUntil(() -> list.getAdapter() != null, 10000);
        return list;
    }

    /** Picks a date in the availability screen's date picker. */
    private static void pickDate(View screen, LocalDate day) {
        screen.findViewById(R.id.dateview).performClick();
        AppTestSupport.idle();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0 while LocalDate months count from 1, so a March date is
        // passed as month 2.
        dialog.getDatePicker().updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
    }

    private static void select(View screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        // idle() runs the selection callbacks that setSelection posts, so the screen has reacted
        // before the next step.
        AppTestSupport.idle();
    }

    @Test
    public void trainsBetweenStationsOnline() {
        ListView trains = searchOnline(1, "Mumbai", "Kota");
        // Mumbai to Kota gives two trains, and both must appear in the rows with number, name,
        // times and station codes.
        assertEquals(2, trains.getAdapter().getCount());
        String rows = AppTestSupport.rowsText(trains);
        assertTrue(rows, rows.contains("12951\nMUMBAI RAJDHANI\n17:00\nMMCT\nKOTA\n03:40")
                && rows.contains("12953\nAUGUST KRANTI RAJ\n17:40\nMMCT\nKOTA\n05:00"));

        // The view made again (as on a return from the back stack) lists each train once.
        Fragment found = current();
        // Rebuilding the view with the same fragment reuses any list the fragment already holds.
        // The count staying at 2 shows the rows were not appended a second time.
        AppTestSupport.recreateView(home, found);
        ListView again = awaitList(found.getView(), R.id.listView1);
        assertEquals(2, again.getAdapter().getCount());
    }

    @Test
    public void seatAvailabilityPerDate() {
        // The seat button of the first result opens availability for that train, with its stops in
        // the station spinner.
        View screen = openFromFirstResult(searchOnline(4, "Mumbai", "Kota"), R.id.seat);
        assertTrue(current() instanceof AvailabilityFragment);
        assertEquals("MMCT\nMumbai Central\nST\nSurat\nBRC\nVadodara Jn\nRTM\nRatlam Jn\nKOTA\nKota Jn\nNDLS\nNew Delhi\n",
                AppTestSupport.rowsText((Spinner) screen.findViewById(R.id.spinner)));
        assertEquals("1A\n2A\n3A\n", AppTestSupport.rowsText((Spinner) screen.findViewById(R.id.spinnerClass)));

        // Position 4 in spinner2 is KOTA in the stop list shown above, and class position 2 is 3A.
        select(screen, R.id.spinner2, 4);
        select(screen, R.id.spinnerClass, 2);
        // Three days out, the availability rule in the comment below gives 12 wait-listed minus 30
        // freed berths, so 18 available; one day later it gives 28.
        LocalDate day = LocalDate.now().plusDays(3);
        pickDate(screen, day);
        screen.findViewById(R.id.submit).performClick();
        ListView dates = awaitList(screen, R.id.fareList);
        // 3A GN on 12951: 12 wait-listed today, 10 berths more each day out.
        DateTimeFormatter dmy = DateTimeFormatter.ofPattern("d-M-yyyy");
        // One row per date, starting at the chosen day.
        assertEquals(6, dates.getAdapter().getCount());
        String rows = AppTestSupport.rowsText(dates);
        assertTrue(rows, rows.startsWith(day.format(dmy) + "\nCNF - Available 18\n" + day.plusDays(1).format(dmy) + "\nCNF - Available 28\n"));
    }

    @Test
    public void fareForChosenStationsClassAndQuota() {
        // From this train's result the fare button opens FareFragment with its own station and
        // class spinners.
        View screen = openFromFirstResult(searchOnline(1, "New Delhi", "Mumbai Central"), R.id.fare);
        assertTrue(current() instanceof FareFragment);
        select(screen, R.id.spinner2, 5);
        select(screen, R.id.spinnerClass, 2);
        screen.findViewById(R.id.submit).performClick();
        String rows = AppTestSupport.rowsText(awaitList(screen, R.id.fareList));
        // 1384 km in 3A: 2353 base + 40 reservation + 45 superfast + 5% GST.
        assertEquals("Total\nRs.2560\nBase Fare\nRs.2353\nReservation Charge\nRs.40\nSuperfast Charge\nRs.45\nGST\nRs.122\n", rows);

        // A senior man (40% off the base) and a child (50% off) pay less.
        String[] totals = {"1572", "1324"};
        int[] ages = {3, 1};
        for (int i = 0; i < ages.length; i++) {
            select(screen, R.id.spinnerAge, ages[i]);
            screen.findViewById(R.id.submit).performClick();
            String total = totals[i];
            // Each new submit is awaited until the Total row shows the expected amount. The old
            // rows stay until the answer arrives, so waiting only for an adapter would pass too
            // early.
            assertTrue(total, AppTestSupport.waitUntil(() -> AppTestSupport.rowsText((ListView) screen.findViewById(R.id.fareList))
                    .startsWith("Total\nRs." + total + "\n"), 10000));
        }
        // A second tap before the answer comes: each answer replaces the rows, none adds to them.
        screen.findViewById(R.id.submit).performClick();
        screen.findViewById(R.id.submit).performClick();
        ListView fares = screen.findViewById(R.id.fareList);
        // waitUntil returns false after 3000 ms if the rows never go beyond five. The list then
        // keeps exactly the five fare rows: Total, Base Fare, Reservation Charge, Superfast Charge
        // and GST.
        assertTrue(!AppTestSupport.waitUntil(() -> fares.getAdapter().getCount() > 5, 3000));
        assertEquals(5, fares.getAdapter().getCount());
    }

    @Test
    public void runningStatusFromTrainDetailRefreshAndAnotherDate() {
        // This path starts from the drawer's train-number screen and goes through its option list,
        // not the running-status search box.
        AppTestSupport.openDrawerItem(home, R.id.train);
        View form = current().getView();
        ((EditText) form.findViewById(R.id.autoCompleteTextView1)).setText("12952");
        form.findViewById(R.id.submit).performClick();
        AppTestSupport.idle();
        ListView options = current().getView().findViewById(R.id.listView1);
        // Option 3 of the train's detail list opens its running status.
        options.performItemClick(options.getChildAt(3), 3, 3);
        AppTestSupport.idle();
        assertTrue(current() instanceof TrainStatusFragment);
        View screen = current().getView();
        ListView stations = awaitList(screen, R.id.fareList);

        LocalDate today = LocalDate.now();
        Spinner dates = screen.findViewById(R.id.dates);
        // The dates spinner offers three start dates, and today is selected first, shown with its
        // short English weekday.
        assertEquals(3, dates.getCount());
        assertEquals(today.format(LABEL) + " (" + today.getDayOfWeek().getDisplayName(java.time.format.TextStyle.SHORT, Locale.ENGLISH) + ")",
                dates.getSelectedItem().toString());
        assertEquals(today.format(LABEL), ((TextView) screen.findViewById(R.id.startTime)).getText().toString());
        String position = ((TextView) screen.findViewById(R.id.position)).getText().toString();
        assertTrue(position, position.matches(POSITION));
        String rows = AppTestSupport.rowsText(stations);
        assertEquals(6, stations.getAdapter().getCount());
        assertTrue(rows, rows.startsWith("New Delhi (0 KM)\nNDLS\nSource\n16:55\n") && rows.contains("Kota Jn (465 KM)\nKOTA\n21:40\n21:50\n")
                && rows.contains(" hrs late\n") && rows.contains("Mumbai Central (1384 KM)\nMMCT\n08:35\nDestination\n1384\n"));

        ListAdapter first = stations.getAdapter();
        // The floating action button reloads the status. A new adapter instance shows a fresh
        // answer was applied, and it still has 6 stops.
        screen.findViewById(R.id.material_design_android_floating_action_menu).performClick();
        assertTrue(AppTestSupport.waitUntil(() -> stations.getAdapter() != first, 10000));
        assertEquals(6, stations.getAdapter().getCount());

        long now = SystemClock.uptimeMillis();
        // A down touch is dispatched on the spinner before the selection, as a user's tap would
        // produce.
        dates.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        select(screen, R.id.dates, 0);
        TextView start = screen.findViewById(R.id.startTime);
        // Entry 0 of the dates spinner is two days before today, so the start-time label must
        // change to that date.
        assertTrue(AppTestSupport.waitUntil(() -> start.getText().toString().equals(today.minusDays(2).format(LABEL)), 10000));
    }

    @Test
    public void runningStatusFromTheDrawerSearchBox() {
        AppTestSupport.openDrawerItem(home, R.id.running);
        View screen = current().getView();
        ((EditText) screen.findViewById(R.id.autoCompleteTextView1)).setText("12951");
        screen.findViewById(R.id.submit).performClick();
        ListView stations = awaitList(screen, R.id.fareList);
        assertEquals(6, stations.getAdapter().getCount());
        assertTrue(AppTestSupport.rowsText(stations).startsWith("Mumbai Central (0 KM)\nMMCT\nSource\n17:00\n"));
        String position = ((TextView) screen.findViewById(R.id.position)).getText().toString();
        assertTrue(position, position.matches(POSITION));
        // A row view reused from the first and then the last stop shows both lines on a middle stop.
        ListAdapter drawn = stations.getAdapter();
        // One row view is passed along as convertView: it is built for stop 0, reused for stop 5
        // and then reused for stop 1.
        View reused = drawn.getView(1, drawn.getView(5, drawn.getView(0, null, stations), stations), stations);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.lineTop).getVisibility());
        assertEquals(View.VISIBLE, reused.findViewById(R.id.lineBottom).getVisibility());
        // A refresh asks again for the train that was searched.
        ListAdapter first = stations.getAdapter();
        screen.findViewById(R.id.material_design_android_floating_action_menu).performClick();
        assertTrue(AppTestSupport.waitUntil(() -> stations.getAdapter() != first, 10000));
        assertTrue(AppTestSupport.rowsText(stations).startsWith("Mumbai Central (0 KM)\nMMCT\n"));
    }

    @Test
    public void liveStationListsTrainsDueAtNewDelhi() {
        AppTestSupport.openDrawerItem(home, R.id.station);
        View screen = current().getView();
        suggest(screen.findViewById(R.id.autoCompleteTextView1), "New Delhi");
        screen.findViewById(R.id.submit).performClick();
        ListView trains = awaitList(screen, R.id.fareList);
        String rows = AppTestSupport.rowsText(trains);
        // Each row: a train that calls at NDLS, scheduled and expected times, its delay and platform.
        assertTrue(rows, trains.getAdapter().getCount() > 0 && rows.matches("((MUMBAI RAJDHANI\n1295[12]|BHOPAL SHATABDI\n1200[12]"
                + "|HOWRAH RAJDHANI\n12301)(\n[^\n]*\\(Arr\\) - [^\n]*\\(Dep\\)){2}\n(On Time|\\d\\d:\\d\\d late)\n\\d+\n)+"));
    }

    @Test
    public void cancelledTrainsOnTheirNextRun() {
        AppTestSupport.openDrawerItem(home, R.id.cancelled);
        ListView list = awaitList(current().getView(), R.id.fareList);
        DateTimeFormatter dmy = DateTimeFormatter.ofPattern("dd-MM-yyyy");
        // Today's date is the default, and it lists exactly one cancelled train.
        assertEquals("12953\nAUGUST KRANTI RAJ\nMTJ\nNZM\n" + LocalDate.now().format(dmy) + "\n", AppTestSupport.rowsText(list));
        // Tomorrow's date lists tomorrow's cancellations alone.
        select(current().getView(), R.id.dates, 1);
        assertTrue(AppTestSupport.waitUntil(() -> AppTestSupport.rowsText(list).equals("12311\nKALKA MAIL\nHWH\nPRYJ\n"
                + LocalDate.now().plusDays(1).format(dmy) + "\n"), 10000));
        // An answer that is no list shows the error view.
        ((CancelledTrainsFragment) current()).parseCancelledTrains("_{}");
        assertEquals(View.VISIBLE, current().getView().findViewById(R.id.error).getVisibility());
    }

    @Test
    public void serverBusyShowsTheBusyMessage() {
        String busy = home.getString(R.string.busy);
        // The static flag makes the stub server answer busy for every request until the finally
        // block clears it, which keeps later tests unaffected.
        RailServer.busy = true;
        try {
            // The search returns once the loading spinner hides, and the adapter stays empty; the
            // busy toast is then already shown.
            searchOnline(1, "Mumbai", "Kota");
            assertEquals(busy, toast());

            // The toast record is cleared before each screen, so a busy text from an earlier
            // screen cannot satisfy the next wait.
            ShadowToast.reset();
            AppTestSupport.openDrawerItem(home, R.id.cancelled);
            assertTrue(AppTestSupport.waitUntil(() -> busy.equals(toast()), 10000));

            ShadowToast.reset();
            AppTestSupport.openDrawerItem(home, R.id.station);
            View station = current().getView();
            suggest(station.findViewById(R.id.autoCompleteTextView1), "New Delhi");
            station.findViewById(R.id.submit).performClick();
            assertTrue(AppTestSupport.waitUntil(() -> busy.equals(toast()), 10000));
            // The loading spinner must be hidden again after the busy answer, not left turning.
            assertEquals(View.GONE, station.findViewById(R.id.spin_kit).getVisibility());

            ShadowToast.reset();
            AppTestSupport.openDrawerItem(home, R.id.running);
            View running = current().getView();
            ((EditText) running.findViewById(R.id.autoCompleteTextView1)).setText("12951");
            running.findViewById(R.id.submit).performClick();
            assertTrue(AppTestSupport.waitUntil(() -> busy.equals(toast()), 10000));
        } finally {
            RailServer.busy = false;
        }
    }

    @Test
    public void searchRulesAndUnknownTrainsOrStations() {
        GridView grid = home.findViewById(R.id.list);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        AppTestSupport.idle();
        // Tapping online search with no stations picked gives a toast and no request.
        current().getView().findViewById(R.id.online).performClick();
        assertEquals("Please select FROM station", toast());
        // searchOnline starts from the home grid, so the drawer's home item is used to bring the
        // grid back first.
        AppTestSupport.openDrawerItem(home, R.id.home);
        ListView none = searchOnline(1, "Howrah", "Bhopal");
        assertEquals("No trains Available in this route", toast());
        // Howrah to Bhopal has no trains, so the result list never gets an adapter.
        assertNull(none.getAdapter());

        AppTestSupport.openDrawerItem(home, R.id.running);
        View running = current().getView();
        ((EditText) running.findViewById(R.id.autoCompleteTextView1)).setText("99999");
        running.findViewById(R.id.submit).performClick();
        // For an unknown train number the screen hides its spinner but leaves the list without an
        // adapter and the full-status view hidden.
        assertTrue(AppTestSupport.waitUntil(() -> running.findViewById(R.id.spin_kit).getVisibility() == View.GONE, 10000));
        assertNull(((ListView) running.findViewById(R.id.fareList)).getAdapter());
        assertEquals(View.GONE, running.findViewById(R.id.full_status).getVisibility());
    }

    @Test
    public void availabilityAndFareRules() {
        ListView trains = searchOnline(4, "Mumbai", "Kota");
        View seats = openFromFirstResult(trains, R.id.seat);
        // Position 0 in spinner2 is MMCT, the same as the start station, so the stations are
        // rejected before any request.
        select(seats, R.id.spinner2, 0);
        seats.findViewById(R.id.submit).performClick();
        assertEquals("Please select different stations", toast());
        select(seats, R.id.spinner2, 4);
        seats.findViewById(R.id.submit).performClick();
        // No date has been picked yet, so this submit is refused with the date message.
        assertEquals("Please select a valid date", toast());
        select(seats, R.id.spinnerClass, 2);
        // Quota position 1 is TQ; with class 3A the server reports no berths.
        select(seats, R.id.spinnerQuota, 1);
        pickDate(seats, LocalDate.now().plusDays(3));
        seats.findViewById(R.id.submit).performClick();
        assertTrue(AppTestSupport.waitUntil(() -> "No berths of class 3A in quota TQ".equals(toast()), 10000));

        // The trains ListView from the first search still has its adapter, so its first row can be
        // built again even though other screens have replaced the list.
        View fare = openFromFirstResult(trains, R.id.fare);
        select(fare, R.id.spinner2, 0);
        fare.findViewById(R.id.submit).performClick();
        assertEquals("Please select different stations", toast());
    }
}
