/*
 * Opens tools from the home grid through TrainLookupTest.tile and checks what each computes: berth
 * positions by class and seat number, the seat-map coach image, the reservation-opening date and
 * its calendar intent, the helpline list, the speedometer's permission flow and km/h reading, and
 * a complete 2048 game. For 2048 the test keeps its own model: board reads the 16 cells, slide
 * predicts a swipe, fling sends the gesture, and the real board may differ from the prediction
 * only by one new 2 or 4 while the shown score tracks the summed merges. Native graphics mode lets
 * the seat-map test compare real decoded bitmaps.
 */
package apps.nmd.indianrailinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import apps.nmd.indianrailinfo.twozerofoureight.GameActivity;

/** Seat position, seat map, reservation calculator, numbers, speedometer, 2048. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsTest {

    /**
     * A fresh MainActivity for each test, made in launch.
     */
    private MainActivity home;

    @Before
    public void launch() {
        AppTestSupport.skipLanguageChooser();
        home = AppTestSupport.launchHome();
    }

    /**
     * position counts tiles in the grid's order, as in StartAndHomeTest's label list: 5 seat
     * check, 6 numbers, 7 reservation calculator, 8 seat map, 9 speedometer.
     */
    private View openTile(int position) {
        TrainLookupTest.tile(home, position);
        return TrainLookupTest.current(home).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * classIndex is a spinner position (0 sleeper, 1 Garib Rath, 2 2AC, 3 3AC, 4 1AC, 5 first
     * class, 6 chair car); idle lets the selection callback run before the number is typed and
     * submitted, and the position text is returned.
     */
    private String seat(View screen, int classIndex, String number) {
        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(classIndex);
        AppTestSupport.idle();
        ((EditText) screen.findViewById(R.id.seatNum)).setText(number);
        screen.findViewById(R.id.submit).performClick();
        return text(screen, R.id.position);
    }

    @Test
    public void seatPositionGivesBerthForClassAndNumber() {
        View screen = openTile(5);
        // 3AC bays of 8: 7 is the side lower.
        assertEquals("Side Lower Berth", seat(screen, 3, "7"));
        // Joined with newlines so one assertion checks the class name, code, coach letter and seat
        // count together.
        assertEquals("3 Tier AC\n3A\nB\n64", text(screen, R.id.class_name) + "\n" + text(screen, R.id.class_code)
                + "\n" + text(screen, R.id.coach_code) + "\n" + text(screen, R.id.class_seats));
        // Sleeper 4 is a lower, 2AC 5 a side lower, 1AC 22 an upper; chair car 7 a window, 9 an aisle.
        assertEquals("Lower Berth", seat(screen, 0, "4"));
        assertEquals("Side Lower Berth", seat(screen, 2, "5"));
        assertEquals("Upper Berth", seat(screen, 4, "22"));
        assertEquals("Window Seat", seat(screen, 6, "7"));
        assertEquals("Aisle Seat", seat(screen, 6, "9"));
        assertEquals("Middle Seat", seat(screen, 6, "8"));
        // Garib Rath bays of 9: 7, 8 and 9 are the side berths.
        assertEquals("Side Lower Berth", seat(screen, 1, "7"));
        assertEquals("Side Middle Berth", seat(screen, 1, "8"));
        assertEquals("Side Upper Berth", seat(screen, 1, "9"));
        // First class (non-AC) 25 is a lower, in a coach of its own class and 26 seats.
        assertEquals("Lower Berth", seat(screen, 5, "25"));
        assertEquals("First Class\nFC\nF\n26", text(screen, R.id.class_name) + "\n" + text(screen, R.id.class_code)
                + "\n" + text(screen, R.id.coach_code) + "\n" + text(screen, R.id.class_seats));
    }

    @Test
    public void seatPositionOutOfRangeOrEmpty() {
        View screen = openTile(5);
        // One past each class's last seat gives that class's range message; an empty number gives
        // the generic prompt.
        assertEquals("A 3AC coach has seats 1 to 64", seat(screen, 3, "65"));
        assertEquals("A sleeper coach has seats 1 to 72", seat(screen, 0, "73"));
        assertEquals("A second sitting coach has seats 1 to 108", seat(screen, 6, "109"));
        assertEquals("Please enter a valid seat number", seat(screen, 3, ""));
    }

    @Test
    public void seatMapShowsTheImageOfThePickedCoach() {
        View screen = openTile(8);
        ImageView coach = screen.findViewById(R.id.coaches);
        // Spinner positions 3 and 9; the expected picture is the drawable named i plus the
        // position, e.g. i3 for position 3.
        for (int type : new int[] {3, 9}) {
            ((Spinner) screen.findViewById(R.id.spinner)).setSelection(type);
            int id = home.getResources().getIdentifier("i" + type, "drawable", home.getPackageName());
            Bitmap expected = BitmapFactory.decodeResource(home.getResources(), id);
            // sameAs compares pixels, and the wait of up to 5000 ms covers the image being set
            // after the selection.
            assertTrue("coach image i" + type, AppTestSupport.waitUntil(() -> coach.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) coach.getDrawable()).getBitmap().sameAs(expected), 5000));
        }
    }

    @Test
    public void reservationOpensBookingDate120DaysBeforeTravel() {
        View screen = openTile(7);
        // Same pattern as the screen shows; before any pick the booking date is today.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        Calendar today = Calendar.getInstance();
        assertEquals(format.format(today.getTime()), text(screen, R.id.date_reserve));

        Calendar travel = Calendar.getInstance();
        // Travel 150 days ahead makes the booking date 150 − 120 = 30 days from today.
        travel.add(Calendar.DAY_OF_MONTH, 150);
        screen.findViewById(R.id.date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as updateDate expects, so the values pass through
        // unchanged.
        picker.updateDate(travel.get(Calendar.YEAR), travel.get(Calendar.MONTH), travel.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        Calendar booking = (Calendar) travel.clone();
        booking.add(Calendar.DAY_OF_MONTH, -120);
        assertEquals(format.format(booking.getTime()), text(screen, R.id.date_reserve));

        screen.findViewById(R.id.reminder).performClick();
        // The reminder is a calendar insert-or-edit intent whose start time falls on the booking
        // day; only the formatted day is compared, so the time of day does not matter.
        Intent reminder = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, reminder.getAction());
        assertEquals("vnd.android.cursor.item/event", reminder.getType());
        assertEquals(format.format(booking.getTime()),
                format.format(reminder.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0)));
    }

    @Test
    public void importantNumbersAreListed() {
        // screenText joins texts with newlines, so each label must sit directly above its number.
        String shown = AppTestSupport.screenText(openTile(6));
        for (String line : new String[] {"Railway enquiry\n139", "Railway security (RPF)\n182", "Passenger helpline\n138"}) {
            assertTrue(line, shown.contains(line));
        }
    }

    /**
     * The speedometer tile starts an activity instead of showing a fragment, so it is built here
     * from the started intent.
     */
    private SpeedoMeterActivity speedometer() {
        TrainLookupTest.tile(home, 9);
        Intent start = shadowOf(home).getNextStartedActivity();
        assertEquals(SpeedoMeterActivity.class.getName(), start.getComponent().getClassName());
        SpeedoMeterActivity meter = Robolectric.buildActivity(SpeedoMeterActivity.class, start).setup().get();
        AppTestSupport.idle();
        return meter;
    }

    /**
     * A GPS fix with the given speed in m/s, stamped with the current wall and elapsed-realtime
     * clocks; longitude is fixed and only latitude varies between fixes.
     */
    private static Location fix(float metresPerSecond, double latitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(77.2);
        location.setSpeed(metresPerSecond);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    @Test
    public void speedometerAsksForLocationAndShowsKmPerHour() {
        SpeedoMeterActivity meter = speedometer();
        ShadowActivity.PermissionsRequest asked = shadowOf(meter).getLastRequestedPermission();
        // The location permission is requested with code 100, which the results below must reuse.
        assertEquals(100, asked.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        meter.onRequestPermissionsResult(100, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        LocationManager locations = (LocationManager) meter.getSystemService(android.content.Context.LOCATION_SERVICE);
        // 12.5 m/s × 3.6 = 45 km/h; the second fix, 27.8 × 3.6 = 100.08, shows as the whole number
        // 100.
        shadowOf(locations).simulateLocation(fix(12.5f, 28.6));
        AppTestSupport.idle();
        assertEquals("45", text(meter.getWindow().getDecorView(), R.id.speedTextView));
        // Puts two seconds between the fixes on the clock the activity reads.
        SystemClock.sleep(2000);
        shadowOf(locations).simulateLocation(fix(27.8f, 28.7));
        AppTestSupport.idle();
        assertEquals("100", text(meter.getWindow().getDecorView(), R.id.speedTextView));
        // Older platforms report provider status changes, with or without extras.
        new app.location.SpeedListener(meter).onStatusChanged(LocationManager.GPS_PROVIDER, 2, null);
        assertEquals("100", text(meter.getWindow().getDecorView(), R.id.speedTextView));
    }

    @Test
    public void speedometerRationaleSettingsAndGpsOff() {
        // Denied with a rationale due: the rationale dialog, whose Grant asks again.
        SpeedoMeterActivity meter = speedometer();
        String fine = Manifest.permission.ACCESS_FINE_LOCATION;
        // With a rationale due, a denial opens the rationale dialog instead of a toast.
        shadowOf(meter.getPackageManager()).setShouldShowRequestPermissionRationale(fine, true);
        meter.onRequestPermissionsResult(100, new String[] {fine}, new int[] {PackageManager.PERMISSION_DENIED});
        android.app.AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Location permission", shadowOf(rationale).getTitle().toString());
        ShadowActivity.PermissionsRequest first = shadowOf(meter).getLastRequestedPermission();
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        // Grant makes a new request, a different object from the first, again with code 100.
        assertNotSame(first, shadowOf(meter).getLastRequestedPermission());
        assertEquals(100, shadowOf(meter).getLastRequestedPermission().requestCode);

        // Denied for good: a toast only.
        shadowOf(meter.getPackageManager()).setShouldShowRequestPermissionRationale(fine, false);
        meter.onRequestPermissionsResult(100, new String[] {fine}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Unable to get the location permission", ShadowToast.getTextOfLatestToast());

        // Asked before and no rationale due: the next start offers the app's settings page.
        SpeedoMeterActivity again = Robolectric.buildActivity(SpeedoMeterActivity.class).setup().get();
        android.app.AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        // Empties the queue of starts for result, so the next one taken is what the settings
        // button starts.
        while (shadowOf(again).getNextStartedActivityForResult() != null) {
            // the permission requests made so far
        }
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        ShadowActivity.IntentForResult page = shadowOf(again).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, page.intent.getAction());
        // The app's own details page, identified by a package: URI, opened with request code 101.
        assertEquals("package:" + again.getPackageName(), page.intent.getDataString());
        assertEquals(101, page.requestCode);

        // Granted but GPS off: the location settings open instead of updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(fine);
        LocationManager locations = (LocationManager) again.getSystemService(android.content.Context.LOCATION_SERVICE);
        // With GPS disabled, a granted result opens the location source settings rather than
        // starting updates.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        again.onRequestPermissionsResult(100, new String[] {fine}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(again).getNextStartedActivity().getAction());
    }

    /** Board as the 16 cells show it, 0 for an empty cell. */
    private static int[][] board(Activity game) {
        // The content's first child holds the score text at index 0 and the four rows at indexes 1
        // to 4, each with four cell TextViews; empty text reads as 0.
        ViewGroup root = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        int[][] b = new int[4][4];
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) {
                String t = ((TextView) ((ViewGroup) root.getChildAt(r + 1)).getChildAt(c)).getText().toString();
                b[r][c] = t.isEmpty() ? 0 : Integer.parseInt(t);
            }
        }
        return b;
    }

    /** Slides the board toward (dr, dc), merging equal neighbours once; returns the points gained. */
    private static int slide(int[][] b, int dr, int dc) {
        int gained = 0;
        for (int i = 0; i < 4; i++) {
            int[] line = new int[4];
            int n = 0;
            for (int j = 0; j < 4; j++) {
                // Line i is row i when dr is 0, else column i; j = 0 is the edge the tiles move
                // toward, so for dc = 1 the mapping c = 3 − j starts at the rightmost cell.
                int r = dr == 0 ? i : (dr < 0 ? j : 3 - j), c = dc == 0 ? i : (dc < 0 ? j : 3 - j);
                if (b[r][c] != 0) {
                    line[n++] = b[r][c];
                }
            }
            int[] out = new int[4];
            int k = 0;
            for (int j = 0; j < n; j++) {
                if (j + 1 < n && line[j] == line[j + 1]) {
                    out[k++] = line[j] * 2;
                    gained += line[j] * 2;
                    j++;
                } else {
                    out[k++] = line[j];
                }
            }
            // Written back through the same mapping, so the zeros left in out fill the far end of
            // the line.
            for (int j = 0; j < 4; j++) {
                int r = dr == 0 ? i : (dr < 0 ? j : 3 - j), c = dc == 0 ? i : (dc < 0 ? j : 3 - j);
                b[r][c] = out[j];
            }
        }
        return gained;
    }

    /**
     * A drag from (200,300) by (dx, dy) in three equal steps, lifted 40 ms after the press, so the
     * game's gesture handling sees a 300-pixel move.
     */
    private static void fling(Activity game, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        game.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 300, 0));
        for (int i = 1; i <= 3; i++) {
            game.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 200 + dx * i / 3, 300 + dy * i / 3, 0));
        }
        game.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 200 + dx, 300 + dy, 0));
    }

    @Test
    public void game2048PlaysToTheEnd() {
        TrainLookupTest.current(home).getView().findViewById(R.id.app_2048).performClick();
        Intent start = shadowOf(home).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), start.getComponent().getClassName());
        GameActivity game = Robolectric.buildActivity(GameActivity.class, start).setup().get();
        // A new game starts with exactly two tiles.
        int tiles = 0;
        for (int[] row : board(game)) {
            for (int v : row) {
                tiles += v == 0 ? 0 : 1;
            }
        }
        assertEquals(2, tiles);

        // Each move is (dr, dc): left, up, right, down, cycled by turn.
        int[][] moves = {{0, -1}, {-1, 0}, {0, 1}, {1, 0}};
        int score = 0;
        String shown = "";
        // Ends when the score text starts with "Game over"; the 5000-turn cap only stops an
        // endless loop.
        for (int turn = 0; turn < 5000 && !shown.startsWith("Game over"); turn++) {
            int[] m = moves[turn % 4];
            // Two separate reads, so slide changes expected while before keeps the board as it
            // was.
            int[][] before = board(game), expected = board(game);
            int gained = slide(expected, m[0], m[1]);
            // fling takes x then y, so dc becomes dx and dr becomes dy.
            fling(game, m[1] * 300, m[0] * 300);
            int[][] after = board(game);
            // A swipe that changes nothing in the prediction must add no tile; any other must add
            // exactly one.
            boolean moved = !java.util.Arrays.deepEquals(before, expected);
            int added = 0;
            for (int r = 0; r < 4; r++) {
                for (int c = 0; c < 4; c++) {
                    if (after[r][c] != expected[r][c]) {
                        // Every cell that differs from the prediction must have been empty there
                        // and now hold 2 or 4.
                        assertTrue(expected[r][c] == 0 && (after[r][c] == 2 || after[r][c] == 4));
                        added++;
                    }
                }
            }
            assertEquals(moved ? 1 : 0, added);
            score += gained;
            // The score text is child 0 of the same group board reads the rows from.
            shown = ((TextView) ((ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getText().toString();
            assertTrue(shown, shown.endsWith("Score: " + score));
        }
        // The loop must have ended on game over, not on the turn cap, and the final text must
        // carry the tracked score.
        assertEquals("Game over! Score: " + score, shown);
    }
}
