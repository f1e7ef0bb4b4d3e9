/*
 * Runs the fare enquiry screen for one train. onCreateView reads the train number and station
 * codes from the fragment arguments, builds the age and quota spinners, the ad and the progress
 * bar, and starts a background thread. loadStations and loadTrainClasses read schedule JSON over
 * HTTP on such a thread. They hand spinner set-up, and any error toast, back to the main thread
 * through rootView.post. fetchFare sends the choices held in the instance fields, which the
 * listener objects can reach because they are given this fragment. showFares turns a reply into
 * rows of fareDetails shown in fareList.
 */
package apps.nmd.indianrailinfo.fragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.Utils.AppHelper;
import apps.nmd.indianrailinfo.Utils.AppUtils;
import apps.nmd.indianrailinfo.Utils.LocaleHelper;
import apps.nmd.indianrailinfo.Utils.MyTextView;
import apps.nmd.indianrailinfo.adapters.StationCodeAdapter;
import apps.nmd.indianrailinfo.adapters.StationSpinnerAdapter;
import apps.nmd.indianrailinfo.adapters.TicketClassAdapter;
import apps.nmd.indianrailinfo.model.Notice;
import apps.nmd.indianrailinfo.model.TextHolder;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class FareFragment extends Fragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Tag used by the Log.d call in showFares.
     */
    String logTag = "Fare";
    View rootView;
    private ListView fareList;
    /**
     * Station names, index-aligned with stationCodes; both lists only grow, since loadStations
     * appends without clearing them.
     */
    ArrayList<String> fromStationNames = new ArrayList<>();
    ArrayList<String> stationCodes = new ArrayList<>();
    Spinner fromSpinner, toSpinner, quotaSpinner, classSpinner, ageSpinner;
    MyTextView dateView;
    ProgressBar progressBar;
    String trainNumber, sourceCode, destCode, travelClass, age, journeyDate, fromStation, toStation, quota;
    TicketClassAdapter fareAdapter;
    /**
     * Backs the class spinner; loadTrainClasses appends to it.
     */
    ArrayList<TextHolder> trainClasses = new ArrayList<>();
    /**
     * The rows shown in fareList; fareAdapter is built over this same list, so showFares changes
     * it in place rather than replacing it.
     */
    ArrayList<Notice> fareDetails = new ArrayList<>();
    AppHelper connectivityChecker;
    AdView adView;
    Boolean hasInternet = false;
    /**
     * Starts as an empty Bundle so onStop always has one to read; onCreateView replaces it with
     * the fragment's arguments.
     */
    Bundle arguments = new Bundle();
    private FirebaseAnalytics analytics;

    /**
     * Fills the class spinner from the train's schedule details. Entries are appended to
     * trainClasses without clearing it, so a second call repeats them. It runs off the main thread
     * and posts the spinner set-up back to it. A failure is printed and shown as an error toast,
     * and the spinner is then left without an adapter.
     */
    final void loadTrainClasses() {
        try {
            // Lifts StrictMode limits for the calling thread so the blocking HTTP read below is
            // not flagged by the thread policy.
            if (android.os.Build.VERSION.SDK_INT > 9) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            StringBuilder response = new StringBuilder();
            trainNumber = trainNumber.replace(" ", "");
            URL url = new URL("http://api.confirmtkt.com/api/trains/schedulewithdetails?trainNo=" + trainNumber);
            URLConnection conn = url.openConnection();
            // try-with-resources closes the reader even when reading fails; lines are joined
            // without separators, which the JSON parser does not need.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null)
                response.append(line);
            }
            JSONObject schedule = new JSONObject(response.toString());
            // getJSONArray throws when "Classes" is missing or not an array, which lands in the
            // catch below with nothing added.
            JSONArray classList = schedule.getJSONArray("Classes");

            for (int i = 0; i < classList.length(); i++) {
                TextHolder textHolder = new TextHolder();
                textHolder.setText(classList.getString(i).toString());
                trainClasses.add(textHolder);
            }

            // Views may only be touched on the main thread, so the spinner set-up is queued there
            // through the root view.
            rootView.post(() -> {
            if (!isAdded()) return; // the screen was left before the answer came
            classSpinner = (Spinner) rootView.findViewById(R.id.spinnerClass);
            // getContext is non-null here because isAdded was checked just above.
            StationSpinnerAdapter classAdapter = new StationSpinnerAdapter(getContext(),
                    R.layout.spinner_row, trainClasses);
            classSpinner.setAdapter(classAdapter);
            classSpinner.setPrompt("class");
            classSpinner.setOnItemSelectedListener(new ClassSelectedListener(this));
            });

        } catch (Exception e) {
            // Catches bad URLs, network failures and JSON errors alike.
            e.printStackTrace();
            // The toast is posted to the main thread and skipped once the fragment is detached,
            // when getContext would be null.
            rootView.post(() -> { if (isAdded()) Toast.makeText(getContext(), R.string.str_error_generic_error, Toast.LENGTH_SHORT).show(); });
        }
    }

    /**
     * Loads the train's stops into the from and to spinners. stationCodes and fromStationNames are
     * filled in step and must stay index-aligned, because both adapters take them as a pair. Like
     * loadTrainClasses it runs off the main thread and posts the spinner set-up back to it.
     */
    final void loadStations() {
        try {
            if (android.os.Build.VERSION.SDK_INT > 9) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }

            StringBuilder response = new StringBuilder();
            trainNumber = trainNumber.replace(" ", "");

            // The date parameter is sent empty; only trainNo varies.
            URL url = new URL("http://api.confirmtkt.com/api/trains/schedulewithintermediatestn?date=&trainNo=" + trainNumber);
            URLConnection conn = url.openConnection();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null)
                response.append(line);
            }
            JSONObject schedule = new JSONObject(response.toString());
            JSONArray scheduleArray = schedule.getJSONArray("Schedule");

            for (int i = 0; i < scheduleArray.length(); i++) {
                JSONObject station = scheduleArray.getJSONObject(i);
                // get throws for a stop lacking StationCode or StationName; stops added before it
                // stay in both lists, but this call never reaches the spinner set-up.
                // String.valueOf turns numeric or other JSON values into text.
                stationCodes.add(String.valueOf(station.get("StationCode")));
                fromStationNames.add(String.valueOf(station.get("StationName")));
            }

            rootView.post(() -> {
            if (!isAdded()) return; // the screen was left before the answer came
            fromSpinner = (Spinner) rootView.findViewById(R.id.spinner);
            StationCodeAdapter fromAdapter = new StationCodeAdapter(getContext(),
                    R.layout.spinner_row, stationCodes, fromStationNames);
            fromSpinner.setAdapter(fromAdapter);

            if (fromStation != null) {
                // indexOf returns -1 when the passed station code is not among the codes.
                int spinnerPosition = stationCodes.indexOf(fromStation);
                fromSpinner.setSelection(spinnerPosition);
            }
            fromSpinner.setOnItemSelectedListener(new FromStationSelectListener(this));

            toSpinner = (Spinner) rootView.findViewById(R.id.spinner2);
            StationCodeAdapter toAdapter = new StationCodeAdapter(getContext(),
                    android.R.layout.simple_spinner_item, stationCodes, fromStationNames);
            toSpinner.setAdapter(toAdapter);
            toSpinner.setPrompt("To");

            if (toStation != null) {
                // Same lookup as for fromStation, against the bracket-stripped code made in
                // onCreateView.
                int spinnerPosition = stationCodes.indexOf(toStation);
                toSpinner.setSelection(spinnerPosition);
            }
            toSpinner.setOnItemSelectedListener(new ToStationSelectListener(this));
            });

        } catch (Exception e) {
            e.printStackTrace();
            rootView.post(() -> { if (isAdded()) Toast.makeText(getContext(), R.string.str_error_generic_error, Toast.LENGTH_SHORT).show(); });
        }
    }

    final void fetchFare() {

        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        // Each call sets journeyDate to the current day in dd-MM-yyyy form, replacing any value
        // stored earlier, including one from onDateSet.
        journeyDate = df.format(c.getTime());

        // Field values are joined in as they are, with no URL encoding; a field that is still null
        // appears as the text "null", since string concatenation renders null that way.
        String url = "http://api.confirmtkt.com/api/trains/" + trainNumber + "/fare?source=" + sourceCode + "&destination=" + destCode +
                "&doj=" + journeyDate + "&travelclass=" + travelClass + "&quota=" + quota + "&age=" + age;

        // The raw response text is handled by StationResponseCallback.
        AppUtils.requestString(url, new StationResponseCallback(this));
    }

    @Override
    public void onDestroy() {
        // adView is null only when onCreateView never ran; its views are removed before destroy
        // releases the ad.
        if (adView != null) {
            adView.removeAllViews();
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // On leaving this screen the action bar title is restored: the train number when the Page
        // argument is "Detail", otherwise the raw from_station and to_station arguments joined by
        // a hyphen. Calling equals on the literal tolerates a missing Page.
        if ("Detail".equals(arguments.getString("Page"))) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(trainNumber);
        } else {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(arguments.getString("from_station") + "-" + arguments.getString("to_station"));
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months count from zero, hence the +1. Day and month are not zero-padded, so
        // day 5 with month index 2 gives "5-3-" followed by the year.
        journeyDate = dayOfMonth + "-" + (month + 1) + "-" + year;
        dateView.setText(journeyDate);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_fare, container, false);

        fareList = (ListView) rootView.findViewById(R.id.fareList);
        // Built once over fareDetails; showFares attaches it to fareList.
        fareAdapter = new TicketClassAdapter(fareDetails, R.layout.content_fare__detail, getContext());
        connectivityChecker = new AppHelper(getContext());

        String localeCode = LocaleHelper.getLocale(getContext());
        // The saved locale is applied before any string resources are read below.
        LocaleHelper.applyLocale(getContext(), localeCode);

        analytics = FirebaseAnalytics.getInstance(getContext());
        // Reports this screen to Firebase Analytics under the name "Fare Enquiry".
        analytics.setCurrentScreen(getActivity(), "Fare Enquiry", null);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Ad initialization
        MobileAds.initialize(getContext(), "YOUR_ADMOB_APP_ID");
        adView = rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // End Ad intialization

        // Loading indicator
        progressBar = rootView.findViewById(R.id.spin_kit);
        com.github.ybq.android.spinkit.style.DoubleBounce spinIndeterminate = new com.github.ybq.android.spinkit.style.DoubleBounce();
        progressBar.setIndeterminateDrawable(spinIndeterminate);
        // Hidden at start; showFares hides it again whenever a reply arrives.
        progressBar.setVisibility(View.GONE);

        // Passing train info from previous fragment via bundle
        arguments = getArguments();
        trainNumber = arguments.getString("trains");
        // Keeps only the digits, so "12345 Express" becomes "12345".
        trainNumber = trainNumber.replaceAll("\\D+", "");
        sourceCode = arguments.getString("from");
        // from_station and to_station arrive as full text; the steps below reduce them to codes
        // for matching against stationCodes.
        fromStation = arguments.getString("from_station");
        destCode = arguments.getString("to");
        toStation = arguments.getString("to_station");

        if (fromStation != null) {
            // Keeps the code in the last brackets, so "Name(ABC)" becomes "ABC"; a bare code stays.
            fromStation = fromStation.replaceAll(".*\\((.*?)\\).*", "$1");
        }
        if (toStation != null) {
            toStation = toStation.replaceAll(".*\\((.*?)\\).*", "$1");
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.fare) + " : " + trainNumber);
        // End Passing train info from previous fragment via bundle

        // The schedule reads block, so they run on a thread of their own.
        new Thread(new RefreshTask(this)).start();

        ageSpinner = (Spinner) rootView.findViewById(R.id.spinnerAge);
        String[] ageArray = {"ADULT[12+]", "Child[5-11]", "Senior Female[58+]", "Senior Male[60+]"};
        ArrayAdapter<String> ageAdapter = new ArrayAdapter<>(getContext(),
                R.layout.spinner_row, ageArray);
        ageSpinner.setAdapter(ageAdapter);
        ageSpinner.setOnItemSelectedListener(new PassengerTypeListener(this));

        quotaSpinner = (Spinner) rootView.findViewById(R.id.spinnerQuota);
        String[] quotaArray = {"GENERAL QUOTA", "TATKAL QUOTA", "PREMIUM TATKAL"};
        ArrayAdapter<String> quotaAdapter = new ArrayAdapter<>(getContext(),
                R.layout.spinner_row, quotaArray);
        quotaSpinner.setAdapter(quotaAdapter);
        quotaSpinner.setOnItemSelectedListener(new QuotaSelectListener(this));

        // Getting train fare
        Button submit = (Button) rootView.findViewById(R.id.submit);
        submit.setOnClickListener(new FareSearchClickListener(this));
        // End Getting train fare

        return rootView;
    }

    /**
     * Adds a "Total" row first, then one row per Details entry, each value prefixed with "Rs.". A
     * Total of 1234 shows as "Rs.1234". fareDetails is cleared first, so each response replaces
     * the rows already listed. An error reply shows its error text; other failures a generic one.
     */
    public void showFares(String response) {
        progressBar.setVisibility(View.GONE);
        // Old rows are cleared and the list refreshed before parsing, so a failed reply leaves an
        // empty list rather than the previous fares.
        fareDetails.clear();
        fareAdapter.notifyDataSetChanged();
        try {
            JSONObject jsnObt = new JSONObject(response.toString());
            // A reply carrying "error" shows that text and stops, leaving the list empty.
            if (jsnObt.has("error")) {
                Toast.makeText(getContext(), jsnObt.getString("error"), Toast.LENGTH_SHORT).show();
                return;
            }

            // A response lacking "Details" or "Total" throws here, so nothing is added and the
            // failure is logged and shown.
            JSONArray fareArray = jsnObt.getJSONArray("Details");
            Notice notice = new Notice();
            notice.setTitle("Total");
            // getString also accepts a numeric Total and returns its text form.
            notice.setDate("Rs." + jsnObt.getString("Total"));
            fareDetails.add(notice);

            // Rows keep the order of the Details array, each titled by its Key.
            for (int i = 0; i < fareArray.length(); i++) {
                JSONObject fareJSON = fareArray.getJSONObject(i);
                Notice fareItem = new Notice();
                fareItem.setTitle(fareJSON.getString("Key"));
                fareItem.setDate("Rs." + fareJSON.getString("Value"));
                fareDetails.add(fareItem);
            }


            if (fareDetails.size() == 0) {
                Toast.makeText(getContext(), jsnObt.getString("error").toString(), Toast.LENGTH_SHORT).show();
            }
            // Setting the adapter attaches it to fareList and shows the rows just added.
            fareList.setAdapter(fareAdapter);
        } catch (Exception e) {
            // Logs only the exception's text, not its stack trace.
            Log.d(logTag, "" + e);
            Toast.makeText(getContext(), R.string.str_error_generic_error, Toast.LENGTH_SHORT).show();
        }
    }
}
