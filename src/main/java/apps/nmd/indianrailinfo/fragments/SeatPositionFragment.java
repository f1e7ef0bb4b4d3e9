/*
 * Shows the seat position checker: a spinner of seven coach classes, a seat number field, a result
 * text and a banner ad. The fragment listens to its own spinner and keeps the chosen class name in
 * selectedTrain. The submit button's SeatNumberClickListener receives this fragment, the seat
 * field and the result view, so it can read selectedTrain and write the outcome.
 */
package apps.nmd.indianrailinfo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.Utils.MyTextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class SeatPositionFragment extends Fragment implements  AdapterView.OnItemSelectedListener {

    private Spinner spinner;
    MyTextView classNameView, classCodeView, coachCodeView, classSeatsView;
    private FirebaseAnalytics analytics;

    String selectedTrain;

    AdView adView;

    @Override
    public void onDestroy() {
        // adView is null if onCreateView never ran. Otherwise the banner is emptied and destroyed
        // before the base teardown.
        if (adView != null) {
            adView.removeAllViews();
            adView.destroy();
        }
        super.onDestroy();

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.seat_position, container, false);
        // The stored locale is applied before any string is read for the title.
        String locale = apps.nmd.indianrailinfo.Utils.LocaleHelper.getLocale(getContext());
        apps.nmd.indianrailinfo.Utils.LocaleHelper.applyLocale(getContext(), locale);
        final EditText seatNumber = (EditText)rootView.findViewById(R.id.seatNum);
        final TextView position = (TextView)rootView.findViewById(R.id.position);
        classNameView = (MyTextView)rootView.findViewById(R.id.class_name);
        classCodeView = (MyTextView)rootView.findViewById(R.id.class_code);
        coachCodeView = (MyTextView)rootView.findViewById(R.id.coach_code);
        classSeatsView = (MyTextView)rootView.findViewById(R.id.class_seats);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.seat_check));

        analytics = FirebaseAnalytics.getInstance(getContext());
        // Records this fragment under the screen name Seat Position Checker for analytics.
        analytics.setCurrentScreen(getActivity(), "Seat Position Checker", null);

        /* Init ad*/
        MobileAds.initialize(getContext(), "ca-app-pub-3940256099942544/6300978111");
        adView = (AdView)rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        spinner = (Spinner) rootView.findViewById(R.id.spinner);
        // Spinner reports its initial entry through onItemSelected after layout, so selectedTrain
        // holds Sleeper before the user picks anything.
        spinner.setOnItemSelectedListener(this);

        // List order fixes the positions: Sleeper is 0 and Second Seating is 6.
        List<String> categories = new ArrayList<String>();
        categories.add("Sleeper");
        categories.add("Garib Rath");
        categories.add("Second AC");
        categories.add("Third AC");
        categories.add("First Class AC");
        categories.add("First Class Non AC");
        categories.add("Second Seating");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_row, categories);
        // The closed spinner uses the app's spinner_row layout, and the open list uses the
        // platform's dropdown row.
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);

        Button submit = (Button)rootView.findViewById(R.id.submit);
        submit.setOnClickListener(new SeatNumberClickListener(this, seatNumber, position));

        return rootView;
    }

    /**
     * position indexes the categories list, so position 2 stores Second AC; the text is kept, not
     * the index.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // On selecting a spinner item
        selectedTrain = parent.getItemAtPosition(position).toString();
    }

    /**
     * Nothing is reset here, so selectedTrain keeps its last value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
