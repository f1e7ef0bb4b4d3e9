/*
 * Builds the train search screen: two station inputs with a shared suggestion adapter, date
 * picking, swap, clear, offline and online search buttons, and a list of recent routes read from a
 * local database. onCreateView wires each control to a small listener class that receives this
 * fragment and works on its fields, so those fields are all set before the view is returned. The
 * last from and to stations come from shared preferences as defaults. The route database is opened
 * in onCreateView and closed in onDestroyView, and onResume refreshes the recent route list.
 */
package apps.nmd.indianrailinfo.fragments;

import android.animation.ObjectAnimator;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.Utils.AppHelper;
import apps.nmd.indianrailinfo.Utils.CustomAutoCompleteView;
import apps.nmd.indianrailinfo.Utils.LocaleHelper;
import apps.nmd.indianrailinfo.Utils.MyTextView;
import apps.nmd.indianrailinfo.Utils.RouteSuggestionWatcher;
import apps.nmd.indianrailinfo.db.TrainDatabase;
import apps.nmd.indianrailinfo.db.TravelDatabase;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class SearchFragment extends Fragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Placeholder shown before any search; the station adapter is built over this array, so it
     * starts with this single entry.
     */
    public String[] suggestions = {"Please search..."};
    /**
     * Station values read from shared preferences when the view is made, kept apart from the
     * fromText and toText working values.
     */
    public String savedFrom, savedTo;
    public CustomAutoCompleteView fromInput;
    public CustomAutoCompleteView toInput;
    public ArrayAdapter<String> stationAdapter;
    TravelDatabase stationDb;
    ArrayAdapter trainAdapter;
    ListView trainListView;
    Bundle extras = new Bundle();
    String searchTag = "search";
    Button onlineButton;
    Button submitButton;
    Button swapButton;
    Button clearFromButton;
    Button clearToButton;
    Boolean hasInternet = false;
    /**
     * fromText and toText are filled from the inputs only when null, so values set earlier survive
     * a rebuilt view; selectedDate is set by onDateSet as day-month-year.
     */
    String fromText, toText, selectedDate;
    LinearLayout searchBackground;
    AppHelper searchHelper;
    MyTextView dateView;
    private TrainDatabase trainDatabase;
    //Firebase
    private FirebaseAnalytics analytics;
    AdView adView;

    @Override
    public void onDestroy() {
        // The ad view is assigned in onCreateView, so it is still null if the view was never
        // built.
        if (adView != null) {
            adView.removeAllViews();
            adView.destroy();
        }
        super.onDestroy();
    }

    // The saved-routes database is opened with each view, so it is closed with it.
    @Override
    public void onDestroyView() {
        stationDb.close();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the recent routes list from its adapter; trainAdapter is set in onCreateView,
        // which runs before onResume for this fragment.
        trainAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDateSet(DatePicker mView, int year, int month, int day) {

        // DatePicker months count from 0, hence the +1: day 9 with month 0 becomes "9-1-" followed
        // by the year, with no zero padding.
        selectedDate = day + "-" + (month + 1) + "-" + year;

        dateView.setText(selectedDate);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false); //Inflating the layout

        // The locale is read and passed to LocaleHelper.applyLocale before any of the string
        // resources below are looked up.
        String lang = LocaleHelper.getLocale(getContext());
        LocaleHelper.applyLocale(getContext(), lang);

        searchBackground = (LinearLayout) rootView.findViewById(R.id.search_bg);
        swapButton = (Button) rootView.findViewById(R.id.swap);

        //Ads
        com.google.android.gms.ads.MobileAds.initialize(getContext(), "ca-app-pub-3940256099942544/6300978111");
        adView = (AdView) rootView.findViewById(R.id.adView);
        AdRequest AdRequest = new AdRequest.Builder().build();

        adView.loadAd(AdRequest);

        //Firebase
        analytics = FirebaseAnalytics.getInstance(getContext());
        // Reports this screen to Firebase Analytics under the name Search Trains.
        analytics.setCurrentScreen(getActivity(), "Search Trains", null);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);

        // For custom toolbar with toolbar title and subtitle
        ViewGroup toolbarGroup = (Toolbar) getActivity().findViewById(R.id.toolbar);
        // The activity has to be an AppCompatActivity with a support action bar and a Toolbar with
        // id toolbar holding both title views, or these calls throw.
        final TextView title = (TextView) toolbarGroup.findViewById(R.id.toolbar_title);
        final TextView subtitle = (TextView) toolbarGroup.findViewById(R.id.toolbar_subtitle);
        title.setText(getActivity().getResources().getString(R.string.app_name_full));
        subtitle.setText(getResources().getString(R.string.search_trains));

        searchHelper = new AppHelper(getContext());
        trainDatabase = TrainDatabase.getInstance(getContext(), "trainDb");

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Search Trains"); // Set the toolbar nam

        trainDatabase.getStationNames(); // Get the stations

        // Auto Complete Input Views and adapater setup
        fromInput = (CustomAutoCompleteView) rootView.findViewById(R.id.from);
        toInput = (CustomAutoCompleteView) rootView.findViewById(R.id.to);
        // Loads the font from the app's assets; createFromAsset throws if the file is not there.
        Typeface roboto = Typeface.createFromAsset(getActivity().getAssets(), "fonts/GoogleSans-Regular.ttf");
        fromInput.setTypeface(roboto);
        toInput.setTypeface(roboto);

        // Button views
        submitButton = (Button) rootView.findViewById(R.id.submit);
        onlineButton = (Button) rootView.findViewById(R.id.online);

        // Call listeners for getting suggestions for train stations
        fromInput.addTextChangedListener(new RouteSuggestionWatcher(this));
        toInput.addTextChangedListener(new RouteSuggestionWatcher(this));

        // Train station adapters
        stationAdapter =
                new ArrayAdapter<>(getContext(),
                        R.layout.suggestion_textview_row, suggestions);
        // Both inputs share one adapter, so a change to its contents shows in both suggestion
        // lists.
        fromInput.setAdapter(stationAdapter);
        toInput.setAdapter(stationAdapter);

        // Retrieve from and to stations to show as default
        SharedPreferences preferences = getContext().getSharedPreferences("SEARCH_TRAIN", Context.MODE_PRIVATE);
        // getString gives null when no station was stored, and a TextView shows null as empty
        // text, so a first run starts with blank fields.
        fromInput.setText(preferences.getString("FROM_STATION", null));
        toInput.setText(preferences.getString("TO_STATION", null));

        // Remember the stored stations
        savedFrom = preferences.getString("FROM_STATION", null);
        savedTo = preferences.getString("TO_STATION", null);

        //Clear button for stations
        clearFromButton = (Button) rootView.findViewById(R.id.clear_from);
        clearFromButton.setOnClickListener(new FromFieldClearListener(this));

        clearToButton = (Button) rootView.findViewById(R.id.clear_to);
        clearToButton.setOnClickListener(new ToFieldClearListener(this));

        // Get from and To values; a view made again on the way back from a search keeps its codes
        if (fromText == null) fromText = fromInput.getText().toString();
        if (toText == null) toText = toInput.getText().toString();

        // Set on click listener for each search field
        fromInput.setOnItemClickListener(new PresetStationListener(this));
        toInput.setOnItemClickListener(new ResetStationClickListener(this));

        // Swap button functionality
        swapButton.setOnClickListener(new SwapStationsClickListener(this));

        // Search button functionality
        submitButton.setOnClickListener(new OfflineSearchClickListener(this));

        // Open online search page
        onlineButton.setOnClickListener(new OnlineSearchClickListener(this));

        //Set on click listeners for recent searches list view

        stationDb = new TravelDatabase(getContext());
        // Both route lists below are read while the database is open.
        stationDb.open();

        ArrayList<String> routeNames = stationDb.getRouteNames();
        // Names and ids come from two separate queries; the list shows the names while the click
        // listener gets the ids.
        final ArrayList<String> routeIds = stationDb.getRouteIds();

        trainAdapter = new ArrayAdapter<String>(getContext(),
                R.layout.suggestion_textview_row, routeNames);

        trainListView = (ListView) rootView.findViewById(R.id.listView1);

        // trainListView represents the ListView object
        trainListView.setAdapter(trainAdapter);

        //Setup item click listener for train suggestions
        trainListView.setOnItemClickListener(new RecentStationClickListener(this, routeIds));

        return rootView;
    }

    /**
     * Flips the given button half a turn about its X axis over one second; each call starts again
     * from 0 degrees rather than from where a previous flip ended.
     */
    public void rotateButton(Button button) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(button, "rotationX", 0.0f, 180f);
        objectAnimator.setDuration(1000);
        objectAnimator.start();
    }
}
