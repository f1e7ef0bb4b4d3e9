/*
 * Screen that looks up the trains at a station. SearchClickListener checks connectivity and calls
 * fetchLiveStatus, which takes the code in parentheses from the input and starts an asynchronous
 * request. StatusResponseListener passes the reply to showTrains, which parses it into Stop
 * objects, fills the list and attaches TrainItemClickListener to open details. The stations list
 * is shared with those listeners; showTrains only appends to it, and SearchClickListener clears it
 * before each search.
 */
package apps.nmd.indianrailinfo.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.Utils.AppHelper;
import apps.nmd.indianrailinfo.Utils.AppUtils;
import apps.nmd.indianrailinfo.Utils.CustomAutoCompleteView;
import apps.nmd.indianrailinfo.Utils.LocaleHelper;
import apps.nmd.indianrailinfo.Utils.MyTextView;
import apps.nmd.indianrailinfo.Utils.StationSuggestionWatcher;
import apps.nmd.indianrailinfo.adapters.TrainListAdapter;
import apps.nmd.indianrailinfo.db.TrainDatabase;
import apps.nmd.indianrailinfo.model.Stop;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This Class contains Autocomplete list for station name and search method
 */
public class StationStatusFragment extends Fragment {
    //All Global Variables
    AppHelper stationHelper;
    /**
     * Set by SearchClickListener from stationHelper before each search.
     */
    Boolean hasInternet = false;

    AdView adView;

    private ListView fareList;
    /**
     * Filled from the input text by fetchLiveStatus.
     */
    String stationName, stationCode;
    ImageView errorImage;
    String logTag = "Station Status"; //LogTag is used for debugging
    ProgressBar progressBar;
    /**
     * Created in the constructor so listeners can clear it before any view exists. Each Stop in it
     * describes one train, not a station.
     */
    ArrayList<Stop> stations;
    MyTextView statusText;
    LinearLayout currentStatusLayout;
    public CustomAutoCompleteView stationInput;
    private TrainDatabase trainDatabase;
    public ArrayAdapter<String> suggestionAdapter;
    Button clearButton;
    /**
     * The suggestion adapter starts with this single placeholder entry.
     */
    public String[] suggestions = {"Please search..."};
    RelativeLayout errorLayout;
    private FirebaseAnalytics analytics;
    LinearLayout liveLayout;

    public StationStatusFragment() {
        stations = new ArrayList<>();
    }

    /**
     * Takes input text such as "New Delhi (NDLS)", hides the previous error and status views, and
     * requests data for the station code.
     */
    void fetchLiveStatus(String params) {
        errorLayout.setVisibility(View.GONE);
        currentStatusLayout.setVisibility(View.GONE);

        // Everything before the first "(" is the name, so "New Delhi (NDLS)" gives "New Delhi "
        // with a trailing space.
        stationName = params.split("\\(")[0];
        // Captures the text between a pair of parentheses. The loop keeps the last match, so "A
        // (X) (NDLS)" yields "NDLS"; with no match, stationCode keeps its previous value.
        Pattern pattern = Pattern.compile("\\(([^)]+)\\)");
        Matcher matcher = pattern.matcher(params);
        while (matcher.find()) {
            stationCode = matcher.group(1);
        }

        // Spaces become %20, so "New Delhi " becomes "New%20Delhi%20".
        stationName = stationName.replaceAll(" ", "%20");

        //Request Train Data
        AppUtils.requestString("http://api.myrailgadi.com/livestation.php?origin=" + stationCode + "&dest=null&dura=8",
                new StatusResponseListener(this));
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.removeAllViews();
            adView.destroy();
        }

        // Drops the reference to the image that Glide loaded in onCreateView.
        errorImage.setImageDrawable(null);
        super.onDestroy();
    }

    /**
     * Starts showing trainNumbers by deserializing trainNumbers from json object
     *
     * @param result - string response of trains
     */
    public void showTrains(String result) {
        // The spinner is hidden first, so it disappears whether parsing succeeds or fails.
        progressBar.setVisibility(View.GONE);
        try {
            //Format response string
            String s = AppUtils.dropFirstChar(result);
            s = AppUtils.stripTrailingX(s);
            String processedJson = s.replaceAll("\\\\", "");

            JSONObject jsonResponse = new JSONObject(processedJson);


            // A missing "allTrains" key, or any missing field below, throws JSONException, which
            // lands in the catch and shows the error view.
            JSONArray ar = jsonResponse.getJSONArray("allTrains");
            for (int i = 0; i < ar.length(); i++) {
                JSONObject train_i = ar.getJSONObject(i);

                // Stop is reused for train rows: train name goes into station name, train number
                // into station code, actual arrival into day number, delay into halt minutes and
                // actual departure into distance. TrainItemClickListener reads the train number
                // back through getStationCode.
                Stop stop = new Stop();
                progressBar.setVisibility(View.GONE);
                stop.setStationName(train_i.getString("trainName"));
                stop.setStationCode(train_i.getString("trainNo"));
                stop.setArrivalTime(train_i.getString("schArr"));
                stop.setDayNumber(train_i.getString("actArr"));
                stop.setHaltMinutes(train_i.getString("delayArr"));
                stop.setPlatform(train_i.getString("pfNo"));
                stop.setDistance(train_i.getString("actDep"));
                stop.setDepartureTime(train_i.getString("schDep"));
                stations.add(stop);
            }

            // Built from the full stations list on each successful parse.
            TrainListAdapter listAdapter = new TrainListAdapter(stations, R.layout.fragment_station_status_detail, getContext());
            fareList.setAdapter(listAdapter);

            // The listener reads positions from stations, which follows the same order as this
            // adapter.
            fareList.setOnItemClickListener(new TrainItemClickListener(this));

        } catch (Exception e) {
            // A parse failure is logged and the error view shown. Stops added before the failure
            // stay in stations, but no adapter is set for them.
            Log.d(logTag, "" + e);
            errorLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Inflates the layout of the fragment and sets up its views
     *
     * @param inflater           - Inflator
     * @param container          - View Group
     * @param savedInstanceState - State
     * @return - the root view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_station_status, container, false);

        String currentLanguage = LocaleHelper.getLocale(getContext());
        LocaleHelper.applyLocale(getContext(), currentLanguage);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.station_status));

        trainDatabase = TrainDatabase.getInstance(getContext(), "trainDb");

        errorLayout = rootView.findViewById(R.id.error);
        errorLayout.setVisibility(View.GONE);
        errorImage = rootView.findViewById(R.id.error_img);
        com.bumptech.glide.Glide.with(getContext()).load(R.drawable.error).into(errorImage);

        stationInput = rootView.findViewById(R.id.autoCompleteTextView1);
        // Each text change goes to StationSuggestionWatcher. It is given this fragment, whose
        // suggestions and suggestionAdapter fields are public.
        stationInput.addTextChangedListener(new StationSuggestionWatcher(this));

        suggestionAdapter = new ArrayAdapter<>(getContext(), R.layout.suggestion_textview_row, suggestions);
        stationInput.setAdapter(suggestionAdapter);
        stationInput.setHint(R.string.station_name);

        SharedPreferences prefs = getContext().getSharedPreferences("LIVE_STATION", Context.MODE_PRIVATE);
        // Prefills the box with the station SearchClickListener saved on the last search made with
        // a connection; the null default leaves it empty.
        stationInput.setText(prefs.getString("LIVE_STATION_NAME", null));


        Typeface myFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/GoogleSans-Regular.ttf");
        stationInput.setTypeface(myFont);

        liveLayout = rootView.findViewById(R.id.liveLayout);

        // Devices older than Lollipop get the alternate rounded background.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            stationInput.setBackgroundResource(R.drawable.rounded_bg_live_train_backwards);
        }else{
            stationInput.setBackgroundResource(R.drawable.rounded_bg_live_train);
        }

        // The spinner starts hidden. SearchClickListener shows it, and showTrains or
        // StatusResponseListener hides it again.
        progressBar = rootView.findViewById(R.id.spin_kit);
        com.github.ybq.android.spinkit.style.DoubleBounce doubleBounce = new com.github.ybq.android.spinkit.style.DoubleBounce();
        progressBar.setIndeterminateDrawable(doubleBounce);
        progressBar.setVisibility(View.GONE);

        analytics = FirebaseAnalytics.getInstance(getContext());
        analytics.setCurrentScreen(getActivity(), "Station Status", null);

        clearButton = rootView.findViewById(R.id.clear);

        clearButton.setOnClickListener(new ClearTextClickListener(this));

        // SearchClickListener calls this helper to check connectivity.
        stationHelper = new AppHelper(getContext());

        currentStatusLayout = rootView.findViewById(R.id.current_status);

        statusText = rootView.findViewById(R.id.status);

        ImageButton submit = rootView.findViewById(R.id.submit);

        submit.setOnClickListener(new SearchClickListener(this));

        MobileAds.initialize(getContext(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adView = rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);

        // Looked up after the submit listener is set; because no tap is handled before
        // onCreateView returns, it is assigned before showTrains can run.
        fareList = rootView.findViewById(R.id.fareList);

        return rootView;
    }
}
