package apps.nmd.indianrailinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

import androidx.fragment.app.Fragment;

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

/** Jobs 21-26: seat position, seat map, reservation calculator, numbers, speedometer, 2048. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsTest {

    private MainActivity home;

    @Before
    public void launch() {
        AppTestSupport.skipLanguageChooser();
        home = AppTestSupport.launchHome();
    }

    private View openTile(int position) {
        TrainLookupTest.tile(home, position);
        return TrainLookupTest.current(home).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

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
        // 3AC bays of 8: 7 is the side lower, 16 the side upper, 11 an upper berth.
        assertEquals("Side Lower Berth", seat(screen, 3, "7"));
        assertEquals("3 Tier AC\n3A\nB\n64", text(screen, R.id.class_name) + "\n" + text(screen, R.id.class_code)
                + "\n" + text(screen, R.id.coach_code) + "\n" + text(screen, R.id.class_seats));
        assertEquals("Side Upper Berth", seat(screen, 3, "16"));
        assertEquals("Upper Berth", seat(screen, 3, "11"));
        // Sleeper 4 is a lower, 2AC 5 a side lower, 1AC 22 an upper; chair car 7 a window, 9 an aisle.
        assertEquals("Lower Berth", seat(screen, 0, "4"));
        assertEquals("Side Lower Berth", seat(screen, 2, "5"));
        assertEquals("Upper Berth", seat(screen, 4, "22"));
        assertEquals("Window Seat", seat(screen, 6, "7"));
        assertEquals("Aisle Seat", seat(screen, 6, "9"));
        assertEquals("Middle Seat", seat(screen, 6, "8"));
    }

    @Test
    public void seatPositionOutOfRangeOrEmpty() {
        View screen = openTile(5);
        assertEquals("A 3AC coach has seats 1 to 64", seat(screen, 3, "65"));
        assertEquals("A sleeper coach has seats 1 to 72", seat(screen, 0, "73"));
        assertEquals("A 1AC coach has seats 1 to 22", seat(screen, 4, "23"));
        assertEquals("A second sitting coach has seats 1 to 108", seat(screen, 6, "109"));
        assertEquals("Please enter a valid seat number", seat(screen, 3, ""));
        assertEquals("Please enter a valid seat number", seat(screen, 3, "1000"));
    }

    @Test
    public void seatMapShowsTheImageOfThePickedCoach() {
        View screen = openTile(8);
        ImageView coach = screen.findViewById(R.id.coaches);
        for (int type : new int[] {3, 9}) {
            ((Spinner) screen.findViewById(R.id.spinner)).setSelection(type);
            int id = home.getResources().getIdentifier("i" + type, "drawable", home.getPackageName());
            Bitmap expected = BitmapFactory.decodeResource(home.getResources(), id);
            assertTrue("coach image i" + type, AppTestSupport.waitUntil(() -> coach.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) coach.getDrawable()).getBitmap().sameAs(expected), 5000));
        }
    }

    @Test
    public void reservationOpensBookingDate120DaysBeforeTravel() {
        View screen = openTile(7);
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        Calendar today = Calendar.getInstance();
        assertEquals(format.format(today.getTime()), text(screen, R.id.date_reserve));

        Calendar travel = Calendar.getInstance();
        travel.add(Calendar.DAY_OF_MONTH, 150);
        screen.findViewById(R.id.date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(travel.get(Calendar.YEAR), travel.get(Calendar.MONTH), travel.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        Calendar booking = (Calendar) travel.clone();
        booking.add(Calendar.DAY_OF_MONTH, -120);
        assertEquals(format.format(booking.getTime()), text(screen, R.id.date_reserve));

        screen.findViewById(R.id.reminder).performClick();
        Intent reminder = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, reminder.getAction());
        assertEquals("vnd.android.cursor.item/event", reminder.getType());
        assertEquals(format.format(booking.getTime()),
                format.format(reminder.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0)));
    }

    @Test
    public void importantNumbersAreListed() {
        String shown = AppTestSupport.screenText(openTile(6));
        for (String line : new String[] {"Railway enquiry\n139", "Railway security (RPF)\n182", "Passenger helpline\n138"}) {
            assertTrue(line, shown.contains(line));
        }
    }
}
