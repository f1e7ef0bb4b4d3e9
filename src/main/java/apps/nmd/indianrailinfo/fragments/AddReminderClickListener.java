/*
 * Opens the device calendar's event editor, prefilled with a reservation reminder on the date
 * chosen in ReservationCalcFragment. The fragment must have set reserveDate before the click,
 * because the event time is taken from it.
 */
package apps.nmd.indianrailinfo.fragments;

import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;

import java.util.Calendar;
import java.util.GregorianCalendar;

class AddReminderClickListener implements View.OnClickListener {

    private final ReservationCalcFragment fragment;

    AddReminderClickListener(ReservationCalcFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Opens the calendar to add a reservation reminder
     *
     * @param v - The button view
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_EDIT);
        // ACTION_EDIT with the event item MIME type asks a calendar app to show its new-event
        // screen, so the user can review the event before it is saved.
        intent.setType("vnd.android.cursor.item/event");
        intent.putExtra(CalendarContract.Events.TITLE, "Reservation Reminder");
        intent.putExtra(CalendarContract.Events.DESCRIPTION, "Reserve my trains ticket");

        GregorianCalendar calDate = new GregorianCalendar();
        calDate.setTime(fragment.reserveDate);

        // Setting Cal date and time to the Event
        intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true);
        // Begin and end are the same instant, and the all-day flag makes the event cover that
        // whole day.
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME,
                calDate.getTimeInMillis());
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME,
                calDate.getTimeInMillis());
        fragment.startActivity(intent);
    }
}
