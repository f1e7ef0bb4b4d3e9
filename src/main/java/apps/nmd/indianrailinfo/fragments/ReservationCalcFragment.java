/*
 * Works out when bookings open for a chosen journey date, taking that day as 120 days before the
 * journey. onCreateView sets up the action bar, the locale, a native ad and an analytics screen
 * name. It fills dateReserve with today's date and dateButton with the date 120 days ahead. It
 * then attaches the date-picker and reminder click listeners. onDateSet reads the picked journey
 * date, moves it back 120 days and writes the result to dateReserve and reserveDate, which the
 * reminder listener is given access to through this fragment.
 */
package apps.nmd.indianrailinfo.fragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.Utils.LocaleHelper;
import apps.nmd.indianrailinfo.Utils.MyTextView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Fragment implementing a UI for user to set a reminder
 * on the date when they need reservation.
 */

public class ReservationCalcFragment extends Fragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Holds the last picked journey date as unpadded d/M/yyyy text, for example "5/3/..." for day
     * 5 of month 3.
     */
    String selectedDate;
    MyTextView dateReserve;
    Button dateButton;
    Button reminderButton;
    /**
     * Holds the current moment until a date is picked; after that it holds the opening date at
     * midnight, parsed back from dateReserve.
     */
    Date reserveDate;
    AdView adView;
    private FirebaseAnalytics analytics;

    /**
     * The field ad view is torn down only when it is non-null, and before the base class destroys
     * the view.
     */
    @Override
    public void onDestroyView() {
        if (adView != null) {
            adView.removeAllViews();
            adView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_refund_rules, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.reservation_calc));
        // The saved language is applied to the context before any text is set on the views.
        String language = LocaleHelper.getLocale(requireContext());
        LocaleHelper.applyLocale(requireContext(), language);
        //Advertisement
        TemplateView adView = rootView.findViewById(R.id.adView);
        MobileAds.initialize(requireContext(), "YOUR_ADMOB_APP_ID");
        AdLoader.Builder builder = new AdLoader.Builder(requireContext(), "YOUR_NATIVE_AD_UNIT_ID");
        // The native ad listener is given this fragment and the template view it should fill.
        builder.forUnifiedNativeAd(new NativeAdListener(this, adView));
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
        // Advertisement ends
        analytics = FirebaseAnalytics.getInstance(requireContext());
        // Records this screen under the name "Reservation Calculator" for analytics.
        analytics.setCurrentScreen(getActivity(), "Reservation Calculator", null);
        dateReserve = rootView.findViewById(R.id.date_reserve);
        dateButton = rootView.findViewById(R.id.date);
        reminderButton = rootView.findViewById(R.id.reminder);
        // add 120 days to current date
        DateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        // The same calendar is used twice: it is formatted as today for dateReserve, then moved
        // forward 120 days and formatted for dateButton, so the two fields start 120 days apart.
        Calendar calendar = Calendar.getInstance();
        dateReserve.setText(simpleDateFormat.format(calendar.getTime()));
        calendar.add(Calendar.DAY_OF_MONTH, 120);
        dateButton.setText(simpleDateFormat.format(calendar.getTime()));
        // This starts as the current moment rather than the opening date shown on screen; it only
        // matches the screen after the first onDateSet.
        reserveDate = new Date();
        dateButton.setOnClickListener(new DatePickerClickListener(this));
        setupReminderButton();
        return rootView;
    }

    public void setupReminderButton() {
        reminderButton.setOnClickListener(new AddReminderClickListener(this));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker months count from 0, so one is added before the month is shown.
        month = month + 1;
        selectedDate = day + "/" + month + "/" + year;
        dateButton.setText(selectedDate);
        DateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Calendar calendar = Calendar.getInstance();
        try {
            // The button text is parsed back instead of using the int arguments.
            // SimpleDateFormat's "dd" and "MM" also accept single digits, so unpadded text such as
            // "5/3/..." still parses.
            calendar.setTime(simpleDateFormat.parse(dateButton.getText().toString()));
            // Subtracting 120 days lets Calendar carry the change across month and year
            // boundaries.
            calendar.add(Calendar.DAY_OF_MONTH, -120);
            dateReserve.setText(simpleDateFormat.format(calendar.getTime()));
            // Parsing the formatted text gives reserveDate the opening day at midnight, with the
            // time of day dropped.
            reserveDate = simpleDateFormat.parse(dateReserve.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
