/*
 * Shows a train's live running status. When arguments carry a train, onCreateView takes its number
 * and fetchStatus sends a status request for a date; onDataReceived parses status text into
 * statusJson. onDataReceived fills the date spinner and then calls populateStations, which walks
 * the stations array, looks each name up in the local station table and builds the Route list that
 * TrainScheduleAdapter displays. statusJson, stations, stationList, isEarly and currentIndex are
 * shared between these steps, so populateStations only works once statusJson is set. Banner and
 * interstitial ads load with the view, and TrainStatusBackKeyListener reads backMode and the
 * interstitial.
 */
package apps.nmd.indianrailinfo.fragments;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import apps.nmd.indianrailinfo.MainActivity;
import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.Utils.AppHelper;
import apps.nmd.indianrailinfo.Utils.AppUtils;
import apps.nmd.indianrailinfo.Utils.FareSuggestionWatcher;
import apps.nmd.indianrailinfo.Utils.LocaleHelper;
import apps.nmd.indianrailinfo.Utils.MyTextView;
import apps.nmd.indianrailinfo.adapters.TrainScheduleAdapter;
import apps.nmd.indianrailinfo.db.TrainDatabase;
import apps.nmd.indianrailinfo.model.Route;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import org.apache.commons.lang3.ArrayUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class TrainStatusFragment extends Fragment implements TextWatcher {

    /**
     * dateKeys and dateLabels are parallel arrays filled from the response's dates object, so the
     * same index gives a key and its label.
     */
    public String[] dateKeys;
    String[] dateLabels;
    public ArrayAdapter<String> suggestionAdapter;
    public AutoCompleteTextView searchInput;
    LinearLayout selectionLayout, currentStatusLayout, currentStatus2Layout, fullStatusLayout,
            cancelStatusLayout;
    String departedFlag, currentStation;
    Button clearButton;
    JSONObject statusJson;
    public JSONArray stations;
    String todayDate;
    MyTextView positionText, cancelText, startTimeView;
    MyTextView errorMsgView;
    RelativeLayout errorLayout;
    ExpandableListView trainList;
    ProgressBar progressBar;
    /**
     * Overwritten by formatMinutes on every call; true means the last delay it converted was
     * negative.
     */
    public Boolean isEarly = true;
    String trainNumber;
    private FirebaseAnalytics analytics;
    TrainScheduleAdapter statusAdapter;
    String logTag = "Live Status";
    /**
     * At 0, the back key shows a loaded interstitial before leaving; any other value goes straight
     * back.
     */
    int backMode = 0;
    FloatingActionButton actionMenu;
    /**
     * Position in stations of the current station, set by populateStations.
     */
    int currentIndex = 0;
    ImageView errorImage;
    ListView listView;
    private Spinner dateSpinner;
    TextView subtitleView;
    /**
     * dateParam "0" means no date was chosen. Otherwise savedDate is matched against the spinner
     * labels to restore the selection.
     */
    String dateParam = "0", savedDate = "0";
    AppHelper connectivityChecker;
    Boolean hasInternet = false;
    com.google.android.gms.ads.InterstitialAd interstitialAd;
    SeekBar seekBar;
    private TrainDatabase trainDb;
    ArrayList<Route> stationList = new ArrayList<>();
    /**
     * Single placeholder entry that the suggestion adapter starts with.
     */
    public String[] suggestions = {"Please search..."};
    AdView adView;
    /**
     * While datesLoaded is true, onDataReceived does not rebuild the date spinner.
     */
    boolean datesLoaded = false, dateTouched = false;

    public TrainStatusFragment() {
        // Required empty public constructor
    }

    final void loadInterstitialAd() {

        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onDestroyView() {
        if (adView != null) {
            adView.removeAllViews();
            adView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The root view is made focusable and given focus so that it receives key events, which
        // lets TrainStatusBackKeyListener catch the back key. A new listener is set on each
        // resume.
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        this.getView().setOnKeyListener(new TrainStatusBackKeyListener(this));

    }

    /**
     * Rebuilds stationList from statusJson. It sets the start date, shows or hides the
     * cancellation banner, then adds one Route per station. Any JSON error ends the whole loop in
     * the outer catch, leaving a partial list and no scroll task.
     */
    @SuppressLint("SetTextI18n")
    public void populateStations() {

        try {

            stationList.clear();
            startTimeView.setText(statusJson.getString("startDate"));
            Log.d(logTag, "JSON : " + statusJson.getString("cncldFrmStn"));
            // getString returns a JSON null as the text "null", so that text marks a train with no
            // cancelled stretch.
            if(statusJson.getString("cncldFrmStn").equals("null")){
                cancelStatusLayout.setVisibility(View.GONE);
            }else{
                String sourceStationName = AppUtils.getStationName(getContext(), statusJson.getString("cncldFrmStn"));
                String destinationStationName = AppUtils.getStationName(getContext(), statusJson.getString("cncldToStn"));
                cancelText.setText("Train cancelled from "+sourceStationName + " to "+ destinationStationName);
                cancelStatusLayout.setVisibility(View.VISIBLE);

            }
            // stations is stored as a JSON string inside the object, so it is parsed a second
            // time.
            stations = new JSONArray(statusJson.getString("stations"));
            for (int i = 0; i < stations.length(); i++) {
                JSONObject train = stations.getJSONObject(i);
                String stationCode = train.getString("stnCode");
                // double quotes inside the code are doubled so they stay part of the literal
                String query = "select stationName from station_table where stationCode = "
                        +"\"" + stationCode.replace("\"", "\"\"") + "\"";

                // The Route setters act as slots whose names differ from their contents. fromCode
                // holds the station code, fromName and toName the scheduled arrival and departure,
                // and departure the platform. distance and duration hold the actual arrival and
                // departure, day the distance, fare the dep flag, classCode the arr flag, and
                // toCode, set below, the station name.
                Route route = new Route();
                route.setFromCode(train.getString("stnCode"));
                // Scheduled times and platform are optional. The remaining keys are required, and
                // a missing one throws a JSONException into the outer catch.
                if(train.has("schArrTime")) {
                    route.setFromName(String.valueOf(train.getString("schArrTime")));
                }
                if(train.has("schDepTime")) {
                    route.setToName(String.valueOf(train.getString("schDepTime")));
                }
                if(train.has("pfNo")) {
                    route.setDeparture(String.valueOf(train.getString("pfNo")));
                }
                route.setDistance(String.valueOf(train.getString("actArr")));
                route.setDuration(String.valueOf(train.getString("actDep")));
                route.setDay(train.getString("distance"));
                route.setFare(train.getString("dep"));
                route.setClassCode(train.getString("arr"));


                try {
                    String lang = LocaleHelper.getLocale(getContext());
                    LocaleHelper.applyLocale(getContext(), lang);
                    // The cursor is closed by try-with-resources. If no station name is found,
                    // toCode stays unset and the status text is skipped, but the route is still
                    // added.
                    try (Cursor cursor = TrainDatabase.executeQuery(query)) {
                    if (cursor != null && cursor.getCount() != 0) {
                        if (cursor.moveToFirst()) {
                            do {
                                // Each matching row overwrites toCode, so if there are several
                                // rows the last name wins.
                                currentStation = statusJson.getString("curStn");
                                departedFlag = statusJson.getString("departed");
                                route.setToCode(cursor.getString(cursor.getColumnIndex("stationName")));
                                // formatMinutes sets isEarly as a side effect, so this call must
                                // come before the check below. Example: delayArr 135 gives arrival
                                // "2:15 hrs late"; delayArr -20 gives arrival "No delay" and
                                // arrivalDelay "-0:20 hrs".
                                String arrivalDelayMinutes = formatMinutes(Integer.parseInt(train.getString("delayArr")));
                                String arrivalDelay;
                                if (isEarly) {
                                    arrivalDelay = "-" + arrivalDelayMinutes + " hrs";
                                    route.setArrival("No delay");
                                } else {
                                    arrivalDelay = arrivalDelayMinutes + " hrs";
                                    route.setArrival(arrivalDelay + " late");
                                }
                                // Only the current station sets currentIndex and the position
                                // text. For the last station, the destination message takes
                                // priority over departure state.
                                if (stationCode.equals(statusJson.getString("curStn"))) {
                                    currentIndex = i;

                                    // The English branch checks this station's dep field, while
                                    // the other branch checks the top-level departed flag. In
                                    // both, a value other than "true" or "false" leaves the text
                                    // unchanged.
                                    if (lang.equals("en")) {

                                        String currentTime = cursor.getString(cursor.getColumnIndex("stationName")) + " at " + String.valueOf(train.getString("actDep") + " and delayed by " +
                                                arrivalDelay);
                                        if(i == stations.length() - 1) {
                                            positionText.setText("Train reached its destination");
                                        } else if(train.getString("dep").equals("false")) {
                                            String time = cursor.getString(cursor.getColumnIndex("stationName")) +" at "+ train.getString("actDep");
                                            positionText.setText("Set to depart from " + time);
                                        } else if(train.getString("dep").equals("true")){
                                            positionText.setText("Departed from " + currentTime);
                                        }

                                    } else {

                                        // Any language other than en gets the Hindi messages.
                                        if (i == stations.length() - 1) {

                                            positionText.setText("ट्रेन अपने गंतव्य तक पहुंची");

                                        } else {


                                            if (statusJson.getString("departed").equals("false")) {
                                                String time = train.getString("actDep") + " पर " + cursor.getString(cursor.getColumnIndex("stationName")) +
                                                        " से प्रस्थान करने के लिए सेट करें";
                                                positionText.setText(String.valueOf(time));

                                            } else if (statusJson.getString("departed").equals("true")) {

                                                positionText.setText(cursor.getString(cursor.getColumnIndex("stationName")) + " से " + String.valueOf(train.getString("actDep") + " बजे और " + arrivalDelay + "बजे तक देरी हुई"));
                                            }
                                        }
                                    }

                                }

                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    }
                    }
                } catch (NumberFormatException e) {
                    Log.d(logTag + "Error", e.toString());
                }
                stationList.add(route);


            }


            // post queues ScrollTask on the UI thread instead of running it here. It is never
            // queued when an exception is thrown above.
            listView.post(new ScrollTask(this));


        } catch (Exception e) {
            Log.d(logTag, "" + e);
        }
    }

    /**
     * Turns signed minutes into "h:mm" and sets isEarly true for negative input. 135 gives "2:15",
     * -75 gives "1:15" and -30 gives "0:30": the sign shows only through isEarly.
     */
    public String formatMinutes(int i){
        // i/60 truncates toward zero, so -75/60 is -1 before abs. i%60 keeps i's sign, which is
        // why the negative branch flips minute. Zero counts as not early and gives "0:00".
        int hour = Math.abs(i/60); //since both are ints, you get an int
        int minute = i%60;
        String minute_String;
        if(i<0) {
            isEarly = true;
            minute_String = String.valueOf(minute * -1);
        }else {
            isEarly = false;
            minute_String = String.valueOf(minute);
        }
        // Pads single-digit minutes, so 65 gives "1:05".
        if(minute_String.length() == 1)
            minute_String = "0" + minute_String;

        String time = hour + ":" + minute_String;
        return time;
    }
    /**
     * Parses a status response and redraws the screen. Any parse error is only logged, leaving the
     * list visible with whatever adapter it had before.
     */
    public void onDataReceived(String result){
        errorLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        try {

            // The raw text is trimmed by the AppUtils helpers and every backslash is removed
            // before parsing, so escaped quotes inside it become plain quotes.
            result = AppUtils.dropFirstChar(result);
            result = AppUtils.stripTrailingX(result);
            result = result.replaceAll("\\\\", "");
            statusJson = new JSONObject(result);
            // dates is a JSON string of key-to-label pairs. Keys go to dateKeys and labels to
            // dateLabels at the same index, in the iterator's order, and the spinner shows the
            // labels.
            if(!(datesLoaded)) {
                JSONObject objects = new JSONObject(statusJson.getString("dates"));
                dateKeys = new String[objects.length()];
                dateLabels = new String[objects.length()];
                Iterator<String> iter = objects.keys();
                int index = 0;
                while (iter.hasNext()) {
                    String key = iter.next();
                    dateKeys[index] = key;
                    dateLabels[index] = objects.optString(key);
                    Log.i(logTag, "key :" + key + "-- Value : " + objects.optString(key));
                    index++;

                }

                ArrayAdapter<String> availabilityAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_row, dateLabels);
                dateSpinner.setAdapter(availabilityAdapter);


            }
            dateSpinner.setSelected(false);
            Calendar calendar = Calendar.getInstance();
            // Today's date, written as two-digit day, two-digit month and four-digit year, is
            // looked up among dateKeys. If it is absent, the first entry is used.
            SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
            todayDate = sdf.format(calendar.getTime());
            Log.d(logTag,todayDate);
            int index = ArrayUtils.indexOf(dateKeys, todayDate);
            if(index == ArrayUtils.INDEX_NOT_FOUND) {
                index = 0;
            }
            // When dateParam is "0", no date was picked, so today is selected. Otherwise savedDate
            // is matched against the spinner labels.
            if(dateParam == "0") {
                dateSpinner.setSelection(index);
            } else {
                dateSpinner.setSelection(findSpinnerPosition(dateSpinner,savedDate));
            }
            dateSpinner.setOnTouchListener(new FareTouchListener(this));
            dateSpinner.setOnItemSelectedListener(new QuotaSelectedListener(this));

            // populateStations must run before the adapter is built, because the adapter is given
            // stationList.
            populateStations();
            currentStatusLayout.setVisibility(View.VISIBLE);
            currentStatus2Layout.setVisibility(View.VISIBLE);
            fullStatusLayout.setVisibility(View.VISIBLE);
            statusAdapter = new TrainScheduleAdapter(stationList, R.layout.fragment_live_status_detail, getContext());
            listView.setAdapter(statusAdapter);





        }catch (Exception e){
            Log.d(logTag,""+e);
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_cancelled_train, container, false);
        ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.train_status));
        dateSpinner = (Spinner) rootView.findViewById(R.id.dates);
        trainList = (ExpandableListView) rootView.findViewById(R.id.train_list);
        analytics = FirebaseAnalytics.getInstance(getContext());
        analytics.setCurrentScreen(getActivity(), "Running Status", null);

        errorLayout = (RelativeLayout) rootView.findViewById(R.id.error);
        errorLayout.setVisibility(View.GONE);
        errorMsgView = (MyTextView) rootView.findViewById(R.id.error_msg);
        errorImage = (ImageView)rootView.findViewById(R.id.error_img);
        com.bumptech.glide.Glide.with(getContext()).load(R.drawable.error).into(errorImage);
        listView = (ListView) rootView.findViewById(R.id.fareList);

        selectionLayout = (LinearLayout)rootView.findViewById(R.id.selection);
        currentStatusLayout = (LinearLayout)rootView.findViewById(R.id.current_status);
        currentStatus2Layout = (LinearLayout)rootView.findViewById(R.id.current_status2);
        cancelStatusLayout = (LinearLayout)rootView.findViewById(R.id.cancel_status);
        fullStatusLayout = (LinearLayout)rootView.findViewById(R.id.full_status);
        positionText = (MyTextView)rootView.findViewById(R.id.position);
        cancelText = (MyTextView)rootView.findViewById(R.id.cancelString);

        startTimeView = (MyTextView)rootView.findViewById(R.id.startTime);
        trainDb = TrainDatabase.getInstance(getContext(), "trainDb");
        searchInput =(AutoCompleteTextView)rootView.findViewById(R.id.autoCompleteTextView1);
        searchInput.addTextChangedListener(new FareSuggestionWatcher(this));
        suggestionAdapter = new ArrayAdapter<>(getContext(), R.layout.suggestion_textview_row, suggestions);
        searchInput.setAdapter(suggestionAdapter);
        searchInput.setHint(R.string.train_name_num);
        progressBar = (ProgressBar) rootView.findViewById(R.id.spin_kit);
        seekBar = (SeekBar) rootView.findViewById(R.id.seekBar);
        com.github.ybq.android.spinkit.style.DoubleBounce doubleBounce = new com.github.ybq.android.spinkit.style.DoubleBounce();
        progressBar.setIndeterminateDrawable(doubleBounce);
        progressBar.setVisibility(View.GONE);

        actionMenu = (FloatingActionButton)rootView.findViewById(R.id.material_design_android_floating_action_menu);

        actionMenu.setVisibility(View.VISIBLE);

        // With arguments, the selection layout is hidden and the status is fetched at once.
        // Without them, the selection layout stays visible and trainNumber stays null.
        Bundle args = this.getArguments();
        if(args !=null) {
            selectionLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            String listPos = args.getString("trains");
            // Keeps only the digits and takes the first five as the train number, so "12951
            // Express" gives "12951". Fewer than five digits throws
            // StringIndexOutOfBoundsException.
            listPos  = listPos.replaceAll("\\D+","");
            trainNumber = listPos.substring(0, 5);
            // The request is sent only when MainActivity reports no VPN. Otherwise a toast is
            // shown and the progress bar stays visible.
            if(!((MainActivity)getActivity()).isVpnConnected()) {
                fetchStatus(trainNumber, dateParam);
            }else {
                Toast.makeText(getContext(),"Please check your internet connection",Toast.LENGTH_LONG).show();
            }
        }


        Toolbar toolbar = (Toolbar)getActivity().findViewById(R.id.toolbar);

        subtitleView = (TextView) toolbar.findViewById(R.id.toolbar_subtitle);
        subtitleView.setVisibility(View.VISIBLE);
        subtitleView.setText(trainNumber);
        connectivityChecker = new AppHelper(getContext());
        clearButton = (Button)rootView.findViewById(R.id.clear);
        clearButton.setOnClickListener(new ClearInputListener(this));
        Button searchButton = (Button) rootView.findViewById(R.id.submit);
        searchButton.setOnClickListener(new TrainStatusSearchClickListener(this));

        com.google.android.gms.ads.MobileAds.initialize(getContext(), "ca-app-pub-3940256099942544/6300978111");

        adView = (AdView)rootView.findViewById(R.id.adView);

        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

        adView.loadAd(adRequest);

        // The interstitial is created and loaded together with the view, so
        // TrainStatusBackKeyListener can show it when the user leaves.
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(getContext());
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitialAd.setAdListener(new AdLoadListener(this));

        loadInterstitialAd();

        actionMenu.setOnClickListener(new RefreshClickListener(this));

        return rootView;
    }




    /**
     * Hides the status sections until new data is parsed, removes spaces from the date code and
     * sends the request. Code "0" leaves out the date parameter. AvailabilityCallback receives the
     * result along with this fragment.
     */
    void fetchStatus(String trainNum, String code) {
        currentStatusLayout.setVisibility(View.GONE);
        currentStatus2Layout.setVisibility(View.GONE);
        fullStatusLayout.setVisibility(View.GONE);
        Log.d(logTag, "Date :" + code);
        String urlDate = code.replaceAll(" ", "");
        Log.d(logTag, "Date :" + urlDate);
        String apiUrl = "";
        if (urlDate.equals("0")) {
            apiUrl = "http://api.trainstatus.example/rail2/running.php?train_number=" + trainNum;
        } else {
            apiUrl = "http://api.trainstatus.example/rail2/running.php?train_number=" + trainNum + "&date=" + urlDate;
        }

        AppUtils.requestString(apiUrl, new AvailabilityCallback(this));
    }

    /**
     * Linear, case-insensitive search over the spinner's item texts. It returns 0 when nothing
     * matches, the same as a match on the first item.
     */
    private int findSpinnerPosition(Spinner spinner, String value) {
        String item = "";
        for (int i = 0; i < spinner.getCount(); i++) {
            item = spinner.getItemAtPosition(i).toString();
            if (item.equalsIgnoreCase(value)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The TextWatcher methods are empty; text changes on searchInput go to the
     * FareSuggestionWatcher added in onCreateView.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
