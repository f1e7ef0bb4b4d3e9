/*
 * Screen for picking from and to stations, a travel date and a saved route. onCreateView sets up
 * the toolbar, banner ad and analytics, gives two autocomplete fields a shared suggestion adapter
 * and their listeners, and restores both stations from shared preferences. It also lists saved
 * routes from a TravelDatabase that is opened with the view and closed with it. Listeners built
 * with this fragment, such as StationItemClickListener, read and write its fields directly, so
 * fromCode, toCode, fromStation and toStation are shared state. The date picker callback fills
 * selectedDate.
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

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.Utils.AppHelper;
import apps.nmd.indianrailinfo.Utils.CustomAutoCompleteView;
import apps.nmd.indianrailinfo.Utils.LocaleHelper;
import apps.nmd.indianrailinfo.Utils.MyTextView;
import apps.nmd.indianrailinfo.Utils.TrainSuggestionWatcher;
import apps.nmd.indianrailinfo.db.TrainDatabase;
import apps.nmd.indianrailinfo.db.TravelDatabase;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class SearchSeatsFragment extends Fragment implements DatePickerDialog.OnDateSetListener {

    public CustomAutoCompleteView fromField;
    public CustomAutoCompleteView toField;
    public String fromStation;
    public String toStation;
    public ArrayAdapter<String> suggestionAdapter;
    ListView suggestionList;
    LinearLayout searchBackground;
    /**
     * Station codes for the chosen route; they start as the restored field text, and a tap on a
     * saved route sets them from the route id.
     */
    String fromCode;
    String toCode;
    Button submitButton;
    Button swapButton;
    Button clearFromButton;
    Button clearToButton;
    TravelDatabase stationDb;
    AppHelper helper;
    MyTextView dateView;
    Button onlineButton;
    AdView adView;
    String selectedDate;
    String searchMode="search";
    /**
     * Adapter over the saved route names shown in suggestionList; its list is read from stationDb
     * when the view is created.
     */
    ArrayAdapter trainAdapter;
    private FirebaseAnalytics analytics;
    private TrainDatabase trainDb;
    /**
     * Initial contents of the adapter shared by both autocomplete fields, a single placeholder
     * entry.
     */
    public String[] suggestions = {
            "Please search...",
    };
    Bundle stateBundle = new Bundle();
    Boolean hasInternet = false;



    // Releases the banner ad before the view is torn down
    @Override
    public void onDestroy() {
        // adView is still null if onCreateView never ran.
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

    // Refreshes the saved route list
    @Override
    public void onResume() {
        super.onResume();
        trainAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months are zero-based, so monthOfYear is incremented before use; dayOfMonth 5
        // with monthOfYear 0 gives "5-1-" followed by the year, with no zero padding.
        selectedDate = dayOfMonth + "-" + ++monthOfYear + "-" + year;
        dateView.setText(selectedDate);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_search_seats, container, false);
        // LocaleHelper.applyLocale is run with the stored locale before any resource strings are
        // read below.
        String locale = LocaleHelper.getLocale(getContext());
        LocaleHelper.applyLocale(getContext(), locale);
        searchBackground = (LinearLayout) view.findViewById(R.id.search_bg);
        swapButton = (Button)view. findViewById(R.id.swap);
        MobileAds.initialize(getContext(), "ca-app-pub-3940256099942544/6300978111");
        adView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad request is built with default settings and loaded when the view is created;
        // onDestroy releases the AdView.
        adView.loadAd(adRequest);

        analytics = FirebaseAnalytics.getInstance(getContext());
        // Analytics records this screen under the name "Search Seats" on the host activity.
        analytics.setCurrentScreen(getActivity(), "Search Seats", null);

        ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);


        // The toolbar is looked up through getActivity(), not in this fragment's view. It must contain
        // toolbar_title and toolbar_subtitle.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        TextView customTitleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        TextView customSubTitleView = (TextView) toolbar.findViewById(R.id.toolbar_subtitle);

        customTitleView.setText(getActivity().getResources().getString(R.string.app_name_full));
        customSubTitleView.setText(getResources().getString(R.string.availability));

        helper = new AppHelper(getContext());

        // TrainDatabase comes from getInstance with the name "trainDb", unlike stationDb, which is
        // built and opened below and closed in onDestroyView.
        trainDb = TrainDatabase.getInstance(getContext(), "trainDb");
        ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Search Trains");
        trainDb.getStationNames();

        fromField = (CustomAutoCompleteView) view.findViewById(R.id.from);
        toField = (CustomAutoCompleteView) view.findViewById(R.id.to);

        Typeface regularFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/GoogleSans-Regular.ttf");
        fromField.setTypeface(regularFace);
        toField.setTypeface(regularFace);

        submitButton = (Button) view.findViewById(R.id.submit);
        onlineButton = (Button) view.findViewById(R.id.online);

        fromField.addTextChangedListener(new TrainSuggestionWatcher(this));
        toField.addTextChangedListener(new TrainSuggestionWatcher(this));




        suggestionAdapter = new ArrayAdapter<String>(getContext(),
                R.layout.suggestion_textview_row, suggestions);

        // Both fields share one adapter, so a change to its data shows in the dropdown of either
        // field.
        fromField.setAdapter(suggestionAdapter);
        toField.setAdapter(suggestionAdapter);
        SharedPreferences prefSearch = getContext().getSharedPreferences("SEARCH_TRAIN", Context.MODE_PRIVATE);
        // Both field texts and both station names come from the SEARCH_TRAIN preferences; when a
        // key is absent, the default is null.
        fromField.setText(prefSearch.getString("FROM_STATION", null));
        toField.setText(prefSearch.getString("TO_STATION", null));
        fromStation = prefSearch.getString("FROM_STATION", null);
        toStation = prefSearch.getString("TO_STATION", null);
        clearFromButton = (Button) view.findViewById(R.id.clear_from);
        clearFromButton.setOnClickListener(new ClearFromClickListener(this));
        clearToButton = (Button) view.findViewById(R.id.clear_to);
        clearToButton.setOnClickListener(new ClearToClickListener(this));

        // Until a suggestion is picked, the codes hold the same text as the restored station
        // names; a view made again on the way back from a search keeps its codes.
        if (fromCode == null) fromCode=fromField.getText().toString();
        if (toCode == null) toCode=toField.getText().toString();

        // The from and to fields each get their own item click listener class; these and the swap
        // and online button listeners are all given this fragment.
        fromField.setOnItemClickListener(new SuggestionClickListener(this));
        toField.setOnItemClickListener(new ToSuggestionClickListener(this));
        swapButton.setOnClickListener(new SwapSeatStationsClickListener(this));
        onlineButton.setOnClickListener(new StationSearchClickListener(this));


        stationDb = new TravelDatabase(getContext());
        // open must run before getRouteNames and getRouteIds are read; onDestroyView closes this
        // same instance.
        stationDb.open();

        ArrayList stationList = stationDb.getRouteNames();
        // Names and ids are read as two lists that must be in the same order and of equal length,
        // since StationItemClickListener indexes both with one position.
        ArrayList stationList2 = stationDb.getRouteIds();
        trainAdapter = new ArrayAdapter<String>(getContext(),
                R.layout.suggestion_textview_row, stationList);

        suggestionList = (ListView) view.findViewById(R.id.listView1);
        suggestionList.setAdapter(trainAdapter);
        suggestionList.setOnItemClickListener(new StationItemClickListener(this, stationList2));

        return view;
    }


    public void flipButton(Button button) {
        // rotationX is animated from 0 to 180 degrees over 1000 ms; each call starts again from 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(button, "rotationX", 0f, 180f);
        animator.setDuration(1000);
        animator.start();
    }
}
