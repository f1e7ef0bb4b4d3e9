/*
 * Works the same way as DateClickListener, but for ReservationCalcFragment: the picker opens on
 * today, past days are disabled, and the picked date is delivered to the fragment as its
 * OnDateSetListener.
 */
package apps.nmd.indianrailinfo.fragments;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

/**
 * This Class contains implementation of DateClickListener
 * Opens a date picker starting from today's date
 */
class DatePickerClickListener implements View.OnClickListener {

    private final ReservationCalcFragment fragment;

    DatePickerClickListener(ReservationCalcFragment fragment) {
        this.fragment = fragment;
    }

    /**
     *
     * @param v - View clicked
     */
    @Override
    public void onClick(View v) {

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so no adjustment
        // is made; for example, March is passed as 2.
        int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(fragment.getContext(), fragment, year, month, dayOfMonth);

        datePickerDialog.show();
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
    }
}
