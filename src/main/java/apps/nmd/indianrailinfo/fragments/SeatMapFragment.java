/*
 * Shows a picture of a coach layout for a class chosen from a spinner. onCreateView fills a fixed
 * list of class names, binds it to the spinner and hands selection to CoachSpinnerListener. That
 * listener maps the chosen position to a drawable named after it and loads the picture into
 * coachImage, so the list order decides which picture each name shows.
 */
package apps.nmd.indianrailinfo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.Utils.LocaleHelper;
import apps.nmd.indianrailinfo.Utils.TouchImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class SeatMapFragment extends Fragment {
    // Declare our view variables
    Spinner classSpinner;
    TouchImageView coachImage;
    /**
     * Kept as a field across view rebuilds, which is why onCreateView clears it before adding the
     * names, avoiding duplicate entries.
     */
    ArrayList<String> coachClasses = new ArrayList<>();
    //Firebase
    private FirebaseAnalytics analytics;
    AdView adView;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate our layout for this fragment.
        View rootView = inflater.inflate(R.layout.fragment_seat_map, container, false);

        String lang = LocaleHelper.getLocale(getContext());
        LocaleHelper.applyLocale(getContext(), lang);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.seat_map));

        //Firebase
        analytics = FirebaseAnalytics.getInstance(getContext());
        // Reports this screen to Firebase Analytics as Seat Map.
        analytics.setCurrentScreen(getActivity(), "Seat Map", null);
        //AdMob
        com.google.android.gms.ads.MobileAds.initialize(getContext(), "ca-app-pub-3940256099942544/6300978111");
        adView = (AdView) rootView.findViewById(R.id.adView);
        AdRequest AdRequest = new AdRequest.Builder().build();
        adView.loadAd(AdRequest);

        // Assign the view to the fragment variables
        coachImage = (TouchImageView) rootView.findViewById(R.id.coaches);

        // Create and assign list of coach classes to the spinner
        coachClasses.clear();
        // Entry order is position order: "2AC - 3AC composite" is 0 and loads drawable i0, "Second
        // Seating Jan Shatabdi" is 10 and loads i10; inserting or moving an entry changes which
        // picture each name gets.
        coachClasses.add("2AC - 3AC composite");
        coachClasses.add("2 AC");
        coachClasses.add("3 AC");
        coachClasses.add("AC CC Shatabdi");
        coachClasses.add("1AC-2AC Sleeper");
        coachClasses.add("AC Double Decker");
        coachClasses.add("First Class AC");
        coachClasses.add("First Class Non AC");
        coachClasses.add("Sleeper");
        coachClasses.add("Second Seating");
        coachClasses.add("Second Seating Jan Shatabdi");

        classSpinner = (Spinner) rootView.findViewById(R.id.spinner);

        ArrayAdapter<String> classAdapter =
                new ArrayAdapter<String>(getContext(),
                        R.layout.spinner_row, coachClasses);
        classSpinner.setAdapter(classAdapter);

        // A Spinner reports its initial selection as well, so the first coach picture loads
        // without the user touching it.
        classSpinner.setOnItemSelectedListener(new CoachSpinnerListener(this));

        return rootView;
    }
}
