/*
 * Shows a date picker that opens on today and blocks past dates. The chosen date goes back to
 * AvailabilityFragment, which is passed as the listener and so must implement
 * DatePickerDialog.OnDateSetListener.
 */
package apps.nmd.indianrailinfo.fragments;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

class DateClickListener implements View.OnClickListener{

    private final AvailabilityFragment fragment;

    DateClickListener(AvailabilityFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Click listener to open DatePicker
     * @param v - View clicked
     */
    @Override
     public void onClick(View v) {

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(fragment.getContext(), fragment, year, month, dayOfMonth);

        datePickerDialog.show();

        // The minimum is set after show(). Using one second before now keeps today selectable
        // while every earlier day is disabled.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
    }
}
