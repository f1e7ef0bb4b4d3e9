/*
 * Screen for checking seat availability of one train between two of its stops on a chosen date.
 * onCreateView reads the train and station arguments, sets up ads, analytics, the quota spinner
 * and the date view, and starts RefreshRunnable on a separate thread. loadClasses and loadStations
 * do blocking reads, parse the replies there and post the spinner setup back through rootView to
 * the main thread. onDateSet stores the date that checkAvailability sends with the station, coach
 * and reservation values. parseAvailability turns a reply into Notice rows in availabilityList,
 * the same list the adapter displays.
 */
package apps.nmd.indianrailinfo.fragments;

import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.Utils.AppHelper;
import apps.nmd.indianrailinfo.Utils.AppUtils;
import apps.nmd.indianrailinfo.Utils.LocaleHelper;
import apps.nmd.indianrailinfo.Utils.MyTextView;
import apps.nmd.indianrailinfo.adapters.ReservationStatusAdapter;
import apps.nmd.indianrailinfo.adapters.StationCodeAdapter;
import apps.nmd.indianrailinfo.adapters.StationSpinnerAdapter;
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
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AvailabilityFragment extends Fragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Digits only once onCreateView has cleaned it; it goes unchanged into both schedule URLs and
     * the availability query.
     */
    String trainNumber;
    String trainName;
    String fromName;
    String toName;
    /**
     * Hold bare codes such as ABC after onCreateView strips a "Name(ABC)" wrapper; when an
     * argument is missing the value stays null and its spinner starts on its first entry.
     */
    String fromStationCode;
    String toStationCode;
    /**
     * Sent as coachsel and restype by checkAvailability; nothing in this class assigns them.
     */
    String coachCode;
    String reservationType;
    /**
     * Parallel lists filled by loadStations, so index i in each describes the same stop; this is
     * what lets indexOf on the codes give a spinner position.
     */
    ArrayList<String> stationCodes = new ArrayList();
    ArrayList<String> stationNames = new ArrayList();
    AppHelper connectivityChecker;
    String statusAvailable = "Available";
    View rootView;
    ProgressBar progressBar;
    Spinner stationSpinner;
    Boolean hasInternet = false;
    Spinner toSpinner;
    private ListView trainList;
    /**
     * Filled by loadClasses from the Classes array, while quotaList gets the fixed quota names in
     * onCreateView; both wrap each entry in a TextHolder for StationSpinnerAdapter.
     */
    ArrayList<TextHolder> classList = new ArrayList();
    ArrayList<TextHolder> quotaList = new ArrayList();
    Spinner quotaSpinner;
    Spinner classSpinner;
    /**
     * Replaced by getArguments() in onCreateView and onStop, so the fragment must be created with
     * arguments or both calls fail.
     */
    Bundle arguments = new Bundle();
    /**
     * Backing list of availabilityAdapter: checkAvailability clears it and parseAvailability
     * appends one Notice per reported date.
     */
    ArrayList<Notice> availabilityList = new ArrayList();
    ReservationStatusAdapter availabilityAdapter;
    /**
     * Set only by onDateSet as d-M-yyyy with no zero padding; while empty or null,
     * checkAvailability sends nothing.
     */
    String journeyDate;
    MyTextView dateView;
    private FirebaseAnalytics analytics;
    AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_availabity, container, false);
        trainList = (ListView) rootView.findViewById(R.id.fareList);

        // The adapter wraps availabilityList itself, so rows appended later appear once
        // parseAvailability sets the adapter on the list.
        availabilityAdapter = new ReservationStatusAdapter(availabilityList, R.layout.content_seat_detail, getContext());
        connectivityChecker = new AppHelper(getContext());
        String lang = LocaleHelper.getLocale(getContext());
        LocaleHelper.applyLocale(getContext(), lang);

        analytics = FirebaseAnalytics.getInstance(getContext());
        analytics.setCurrentScreen(getActivity(), "Train Availability", null);

        MobileAds.initialize(getContext(), "ca-app-pub-0000000000000000/0000000000");
        adView = (AdView) rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        progressBar = (ProgressBar) rootView.findViewById(R.id.spin_kit);
        com.github.ybq.android.spinkit.style.DoubleBounce circle = new com.github.ybq.android.spinkit.style.DoubleBounce();
        progressBar.setIndeterminateDrawable(circle);
        progressBar.setVisibility(View.GONE);

        // The arguments must carry "trains", because trainNumber is used below without a null
        // check.
        arguments = getArguments();
        trainNumber = arguments.getString("trains");
        trainName = arguments.getString("trainName");
        fromName = arguments.getString("from");
        fromStationCode = arguments.getString("from_station");
        toName = arguments.getString("to");
        toStationCode = arguments.getString("to_station");

        // Keeps the code in the last brackets, so "Name(ABC)" becomes "ABC"; a bare code stays.
        if (fromStationCode != null)
            fromStationCode = fromStationCode.replaceAll(".*\\((.*?)\\).*", "$1");
        if (toStationCode != null)
            toStationCode = toStationCode.replaceAll(".*\\((.*?)\\).*", "$1");

        dateView = (MyTextView) rootView.findViewById(R.id.dateview);
        dateView.setOnClickListener(new DateClickListener(this));

        // Remove non-digit characters from the train number
        trainNumber = trainNumber.replaceAll("\\D+", "");
        // Writes into the activity's toolbar, so the hosting layout must contain R.id.toolbar with
        // a toolbar_subtitle view.
        Toolbar actionToolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        TextView title = (TextView) actionToolbar.findViewById(R.id.toolbar_subtitle);
        title.setVisibility(View.VISIBLE);
        title.setText("Seat Availability : " + trainName);

        // The schedule reads block, so they run on a thread of their own.
        new Thread(new RefreshRunnable(this)).start();
        quotaSpinner = (Spinner) rootView.findViewById(R.id.spinnerQuota);
        // Eleven fixed quota names, added to quotaList in this order.
        String[] options = {"GENERAL", "TATKAL", "PREMIUM TATKAL", "LADIES", "DEFENCE", "FOREIGN TOURIST", "LOWER BERTH", "YUVA", "DUTY PASS", "HANDICAPED", "PARLIAMENT"};
        for (int i = 0; i < options.length; i++) {
            TextHolder text = new TextHolder();
            text.setText(options[i]);
            quotaList.add(text);
        }
        StationSpinnerAdapter quotaAdapter =
                new StationSpinnerAdapter(
                        getContext(), android.R.layout.simple_spinner_item, quotaList);
        quotaSpinner.setAdapter(quotaAdapter);
        quotaSpinner.setOnItemSelectedListener(new ClassSpinnerListener(this));
        Button checkSeat = (Button) rootView.findViewById(R.id.submit);
        checkSeat.setOnClickListener(new SeatAvailabilityListener(this));
        return rootView;
    }

    /**
     * Handles the raw availability reply. The text goes through AppUtils.dropFirstChar and
     * stripTrailingX and loses every backslash before parsing. A non-empty "data" value adds one
     * Notice per entry of the first class's availabilities; a reply without "data" shows the
     * message held in "errors". The adapter is set at the end in every case, so rows appended
     * before a failure still show.
     */
    public void parseAvailability(String json) {
        // Hidden first, so the spinner stops whichever branch follows.
        progressBar.setVisibility(View.GONE);
        try {
            json = AppUtils.stripTrailingX(AppUtils.dropFirstChar(json)).replaceAll("\\\\", "");

            JSONObject resultObject = new JSONObject(json);
            if (resultObject.has("data")) {
                String err = resultObject.getString("data");
                // getString gives the text "null" for a JSON null, so both that and an empty
                // string mean no result and add no rows.
                if (!err.equals("null") && !err.isEmpty()) {
                    // The first entry of availabilityClassList is read as a string and parsed
                    // again as its own object; only that first class is shown.
                    String data = resultObject.getJSONObject("data").getJSONArray("availabilityClassList").getString(0);
                    JSONObject dataObject = new JSONObject(data);
                    JSONArray availabilityList = dataObject.getJSONArray("availabilities");
                    Log.d("My Available", availabilityList.toString());
                    // For an entry {"date":D,"status":S} the Notice gets D as its title and S
                    // through setDate, so the adapter finds the status in the date field.
                    for (int j = 0; j < availabilityList.length(); j++) {
                        Notice notice = new Notice();
                        String date = availabilityList.getJSONObject(j).getString("date");
                        notice.setTitle(date);
                        String status = availabilityList.getJSONObject(j).getString("status");
                        notice.setDate(status);

                        if (availabilityList.getJSONObject(j).getString("status").contains("Available")) {

                        } else if (availabilityList.getJSONObject(j).getString("status").contains("RAC")) {

                        } else {

                        }
                        // "this." selects the field; the local availabilityList above is the JSON
                        // array and shadows it.
                        this.availabilityList.add(notice);
                    }
                }
            } else {
                // The errors value is read as text and parsed again to reach its message.
                String errors = resultObject.getString("errors");
                JSONObject err = new JSONObject(errors);
                Toast.makeText(getContext(), err.getString("message"), Toast.LENGTH_SHORT).show();

            }

        } catch (Throwable tw) {
            // Throwable is caught, so any parse or lookup failure ends here with a log line and
            // the generic error toast.
            Log.e("My App", "Could not parse malformed JSON: \"" + tw.getLocalizedMessage() + "\"");
            Toast.makeText(getContext(), R.string.str_error_generic_error, Toast.LENGTH_SHORT).show();
        }
        trainList.setAdapter(availabilityAdapter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Restores the action bar title on leaving. When Page is "Detail" it shows the train
        // number. Otherwise it joins the raw from_station and to_station arguments with a dash, so
        // "Name(ABC)" and "Name(XYZ)" give "Name(ABC)-Name(XYZ)", because the stripped fields are
        // not used here.
        arguments = getArguments();
        if ("Detail".equals(arguments.getString("Page"))) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(trainNumber);
        } else {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(arguments.getString("from_station") + "-" + arguments.getString("to_station"));
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months count from zero, so the pre-increment makes them 1-based. Day 5 with
        // monthOfYear 2 gives "5-3-" followed by the year.
        journeyDate = dayOfMonth + "-" + (++monthOfYear) + "-" + year;
        dateView.setText(journeyDate);
    }

    @Override
    public void onDestroy() {
        // Removes the ad's child views and destroys it before the fragment's own teardown runs.
        if (adView != null) {
            adView.removeAllViews();
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Blocks on the network to fetch the train's class codes. Reply lines are joined, and the
     * "Classes" array of strings becomes TextHolder entries in classList. The class spinner is
     * then built in a block posted to rootView. Any failure prints the stack trace and posts the
     * generic error toast instead.
     */
    final void loadClasses() {
        try {
            if (Build.VERSION.SDK_INT > 9) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            StringBuilder sb = new StringBuilder();
            trainNumber = trainNumber.replace(" ", "");
            URL url = new URL("http://api.confirmtkt.com/api/trains/schedulewithdetails?trainNo=" + trainNumber);
            URLConnection yc = url.openConnection();
            // try-with-resources closes the reader even when a read fails; lines are appended with
            // no newline, which JSON parsing does not need.
            try (BufferedReader in = new BufferedReader(new InputStreamReader(yc.getInputStream()))) {
            String inputLine;
            while ((inputLine = in.readLine()) != null) {
                sb.append(inputLine);
            }
            }

            JSONObject obj = new JSONObject(sb.toString());
            JSONArray classTypes = obj.getJSONArray("Classes");
            for (int i = 0; i < classTypes.length(); i++) {
                TextHolder fare = new TextHolder();
                fare.setText(classTypes.getString(i).toString());
                classList.add(fare);
            }
            // View.post moves the spinner work to the main thread, the only thread allowed to
            // touch views; classList is complete by the time the block runs.
            rootView.post(() -> {
            if (!isAdded()) return; // the screen was left before the answer came
            classSpinner = (Spinner) rootView.findViewById(R.id.spinnerClass);
            StationSpinnerAdapter stationCodeAdapter =
                    new StationSpinnerAdapter(
                            getContext(), R.layout.spinner_row, classList);
            classSpinner.setAdapter(stationCodeAdapter);
            classSpinner.setPrompt("class");

            classSpinner.setOnItemSelectedListener(new TrainSelectListener(this));
            });
        } catch (Exception e) {
            e.printStackTrace();
            rootView.post(() -> { if (isAdded()) Toast.makeText(getContext(), R.string.str_error_generic_error, Toast.LENGTH_SHORT).show(); });
        }
    }

    /**
     * Blocks on the network to fetch the train's stop list. Each Schedule entry adds its
     * StationCode and StationName at the same index of the two lists; String.valueOf turns a
     * number or JSON null in those fields into text. The posted block builds the source and
     * destination spinners over these lists and preselects the codes taken from the arguments.
     */
    final void loadStations() {
        try {
            if (Build.VERSION.SDK_INT > 9) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            StringBuilder sb = new StringBuilder();
            trainNumber = trainNumber.replace(" ", "");
            URL url = new URL("http://api.confirmtkt.com/api/trains/schedulewithintermediatestn?date=&trainNo=" + trainNumber);
            URLConnection yc = url.openConnection();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(yc.getInputStream()))) {
            String inputLine;
            while ((inputLine = in.readLine()) != null) {
                sb.append(inputLine);
            }
            }

            JSONObject obj = new JSONObject(sb.toString());
            JSONArray classTypes = obj.getJSONArray("Schedule");
            for (int i = 0; i < classTypes.length(); i++) {
                JSONObject classem = classTypes.getJSONObject(i);
                stationCodes.add(String.valueOf(classem.get("StationCode")));
                stationNames.add(String.valueOf(classem.get("StationName")));
            }
            rootView.post(() -> {
            if (!isAdded()) return; // the screen was left before the answer came
            stationSpinner = (Spinner) rootView.findViewById(R.id.spinner);
            StationCodeAdapter stationCodeAdapter =
                    new StationCodeAdapter(
                            getContext(), R.layout.spinner_row, stationCodes, stationNames);
            stationSpinner.setAdapter(stationCodeAdapter);
            // indexOf turns the argument's code into a position; for example, code XYZ as the
            // third stop gives position 2.
            if (fromStationCode != null) {
                int spinnerPosition = stationCodes.indexOf(fromStationCode);
                stationSpinner.setSelection(spinnerPosition);
            }
            stationSpinner.setOnItemSelectedListener(new SourceStationListener(this));
            toSpinner = (Spinner) rootView.findViewById(R.id.spinner2);
            StationCodeAdapter toCodeAdapter =
                    new StationCodeAdapter(
                            getContext(), android.R.layout.simple_spinner_item, stationCodes, stationNames);
            toSpinner.setAdapter(toCodeAdapter);
            toSpinner.setPrompt("To");

            if (toStationCode != null) {
                int spinnerPosition = stationCodes.indexOf(toStationCode);
                toSpinner.setSelection(spinnerPosition);
            }

            toSpinner.setOnItemSelectedListener(new DestinationStationListener(this));
            });
        } catch (Exception e) {
            // Fetch and parse failures end here; the toast is posted so it runs on the main
            // thread, and only while the fragment is attached.
            e.printStackTrace();
            rootView.post(() -> { if (isAdded()) Toast.makeText(getContext(), R.string.str_error_generic_error, Toast.LENGTH_SHORT).show(); });
        }
    }

    /**
     * Starts the availability query. The list is cleared first, so the next reply's rows replace
     * the old ones. With no date, only a toast is shown and no request is sent. Otherwise the
     * progress bar is shown and AppUtils.requestString gets the train number, both station codes,
     * the date, coachCode and reservationType as query values, with a VolleyErrorListener for this
     * fragment.
     */
    final void checkAvailability() {
        availabilityList.clear();
        if (TextUtils.isEmpty(journeyDate)) {
            Toast.makeText(getContext(), "Please select a valid date", Toast.LENGTH_LONG).show();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            VolleyErrorListener listener = new VolleyErrorListener(this);
            AppUtils.requestString("http://api.myrailgadi.com/rail2/seatava.php?train_number=" + trainNumber + "&origin=" + fromStationCode + "&dest=" + toStationCode + "&date=" + journeyDate + "&coachsel=" + coachCode + "&restype=" + reservationType, listener);
        }
    }
}
