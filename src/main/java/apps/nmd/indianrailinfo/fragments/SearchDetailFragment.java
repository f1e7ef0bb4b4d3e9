/*
 * Shows the trains that run between two stations, taken from a remote service or from the local
 * route database. onCreateView reads the search from the arguments. When status is "online", it
 * calls fetchTrains, whose reply reaches parseTrains through TrainResponseCallback; parseTrains
 * fills trains and posts ShowTrainsRunnable. Otherwise onCreateView queries the database itself,
 * fills routes and posts ShowRoutesRunnable. Both runnables read from, to, fromStation and
 * toStation, so those fields must be set before either list is shown.
 */
package apps.nmd.indianrailinfo.fragments;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import apps.nmd.indianrailinfo.MainActivity;
import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.Utils.ApiConstants;
import apps.nmd.indianrailinfo.Utils.AppUtils;
import apps.nmd.indianrailinfo.Utils.LocaleHelper;
import apps.nmd.indianrailinfo.db.TrainDatabase;
import apps.nmd.indianrailinfo.model.ScheduleEntry;
import apps.nmd.indianrailinfo.model.Train;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchDetailFragment extends Fragment {
    /**
     * These views are looked up in onCreateView, and parseTrains, fetchTrains and the show
     * runnables all use them, so none of those may run before the view exists.
     */
    ListView listView;
    ProgressBar progressBar;
    RelativeLayout errorLayout;
    private TrainDatabase database;
    Cursor cursor = null;
    /**
     * fromStation and toStation start as the from_station and to_station arguments, and
     * fetchTrains can cut them down to the text inside their parentheses. logTag tags the debug
     * log.
     */
    String from, to, fromStation, toStation, date, status, logTag = "search";
    /**
     * routes holds offline results and trains holds online ones. Each list is cleared before it is
     * refilled.
     */
    List<Train> routes = new ArrayList<>();
    List<ScheduleEntry> trains = new ArrayList<>();
    AdView adView;
    ArrayList<Object> items = new ArrayList<>();

    /**
     * Clears the ad view before delegating to super.onDestroy(). adView is still null if onCreateView
     * never ran.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.removeAllViews();
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Expects JSON with a "trainData" array whose entries carry a daysOfWeek string of at least
     * seven characters. A parse error is logged and shown as an error toast, and entries added
     * before it are kept.
     */
    public void parseTrains(String result) {
        // The spinner is hidden first, so it also disappears when parsing fails.
        progressBar.setVisibility(View.GONE);
        try {
            JSONObject response = new JSONObject(result);
            JSONArray array = response.getJSONArray("trainData");
            trains.clear();
            // An empty array shows a toast and still reaches the sort and display steps, where
            // ShowTrainsRunnable sets no adapter for an empty list.
            if (array.length() == 0) {
                Toast.makeText(getContext(), "No trains Available in this route", Toast.LENGTH_SHORT).show();
            }
            for (int i = 0; i < array.length(); ++i) {
                JSONObject train = array.getJSONObject(i);
                List<String> day = new ArrayList<>();
                String days = train.getString("daysOfWeek");
                // Each of the first seven characters becomes its own one-character string in day.
                for (int j = 0; j < 7; j++) {
                    day.add(Character.toString(days.charAt(j)));
                }
                // The seventh character is passed first, then the first through sixth, so
                // "ABCDEFG" reaches ScheduleEntry as G, A, B, C, D, E, F. originStation and
                // destinationStation are each passed twice.
                trains.add(new ScheduleEntry(
                        train.getString("trainName"),
                        train.getString("trainNumber"),
                        train.getString("departureTime"),
                        train.getString("arrivalTime"),
                        train.getString("distance"),
                        train.getString("originStation"),
                        train.getString("destinationStation"),
                        train.getString("originStation"),
                        train.getString("destinationStation"),
                        day.get(6), day.get(0),
                        day.get(1), day.get(2),
                        day.get(3), day.get(4),
                        day.get(5)));
            }
        } catch (Exception e) {
            Log.d(logTag, "" + e);
            Toast.makeText(getContext(), R.string.str_error_generic_error, Toast.LENGTH_SHORT).show();
        }
        // trains is cleared before a parsed array is added, so a repeated call (the view made again)
        // lists each train once. Sorting runs even after a parse error.
        Collections.sort(trains);
        // When getActivity() returns null the display step is skipped, and the parsed trains are not shown.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new ShowTrainsRunnable(this));
        }
    }

    /**
     * Builds the view and starts the search at once. The offline list is filled before this method
     * returns, while the online list fills only when the request answers.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail, container, false);
        String languageToLoad = LocaleHelper.getLocale(getContext());
        LocaleHelper.applyLocale(getContext(), languageToLoad);
        com.google.android.gms.ads.MobileAds.initialize(getContext(), "ca-app-pub-3940256099942544/6300978111");
        adView = view.findViewById(R.id.adView);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        // The ad loads asynchronously, and onDestroy releases this adView.
        adView.loadAd(adRequest);
        progressBar = view.findViewById(R.id.spin_kit);
        com.github.ybq.android.spinkit.style.DoubleBounce doubleBounce = new com.github.ybq.android.spinkit.style.DoubleBounce();
        progressBar.setIndeterminateDrawable(doubleBounce);
        // The spinner starts hidden. fetchTrains shows it, and parseTrains or
        // TrainResponseCallback hides it again.
        progressBar.setVisibility(View.GONE);
        // A key missing from the arguments reads back as null.
        Bundle bundle = getArguments();
        // getArguments must return a bundle here, because a fragment created without arguments
        // fails on this first read.
        date = bundle.getString("date");
        status = bundle.getString("status");
        from = bundle.getString("from");
        to = bundle.getString("to");
        fromStation = bundle.getString("from_station");
        toStation = bundle.getString("to_station");
        // The subtitle sits in the activity's toolbar, so the activity layout must contain both
        // ids. The text is the two station arguments joined by a hyphen, e.g. "A-B".
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        TextView toolbarSubtitle = toolbar.findViewById(R.id.toolbar_subtitle);
        toolbarSubtitle.setVisibility(View.VISIBLE);
        toolbarSubtitle.setText(bundle.getString("from_station") + "-" + bundle.getString("to_station"));
        database = TrainDatabase.getInstance(getContext(), "trainDb");
        errorLayout = view.findViewById(R.id.error);
        errorLayout.setVisibility(View.GONE);
        listView = view.findViewById(R.id.listView1);
        // Calling equals on the literal keeps a null status on the offline branch instead of
        // throwing.
        if ("online".equals(status)) {
            // Called from the UI thread, runOnUiThread runs FetchTrainsRunnable at once, so the
            // request starts before onCreateView returns. It starts only when isVpnConnected is
            // false.
            if (!((MainActivity) getActivity()).isVpnConnected()) {
                getActivity().runOnUiThread(new FetchTrainsRunnable(this));
            } else {
                Toast.makeText(getContext(), "Please check your internet connection", Toast.LENGTH_LONG).show();
            }
        } else {
            // route_table is joined to itself: r1 is a train's stop at from and r2 its stop at to,
            // on the same trainid. A row is kept when the source stop has a smaller day offset, or
            // the same offset and a smaller arrival, and rows are ordered by arrival at from.
            // sqlEscapeString quotes each code, and a null code becomes the text "null".
            Cursor cursor = TrainDatabase.executeQuery(
                    "select " +
                            "r1.stationid, " +
                            "r1.arrival AS arr , " +
                            "r2.stationid, " +
                            "r2.arrival AS reach," +
                            "r1.datePlus AS diff_r1," +
                            "r2.datePlus AS diff_r2, " +
                            "t1.trainname," +
                            "t1.trainNo," +
                            "t1.sun," +
                            "t1.mon," +
                            "t1.tue," +
                            "t1.wed," +
                            "t1.thu," +
                            "t1.fri," +
                            "t1.sat " +
                            "from route_table r1 " +
                            "JOIN route_table r2 " +
                            "ON r1.trainid = r2.trainid " +
                            "AND r1.stationid = " + DatabaseUtils.sqlEscapeString(String.valueOf(from)) + " AND r2.stationid = " + DatabaseUtils.sqlEscapeString(String.valueOf(to)) +
                            " JOIN train_table t1 " +
                            "ON t1._id = r1.trainid " +
                            "WHERE (diff_r1 )<(diff_r2) " +
                            " OR (diff_r1=diff_r2 AND arr < reach) " +
                            "ORDER BY r1.arrival")

            ;
            // Clearing first means a repeated onCreateView lists each train once.
            routes.clear();
            if (cursor != null && cursor.getCount() != 0) {
                if (cursor.moveToFirst()) {
                    do {
                        // Day values are collected in sun-to-sat column order before they are
                        // rotated.
                        List<String> availability = new ArrayList<>();
                        availability.add(cursor.getString(cursor.getColumnIndex("sun")));
                        availability.add(cursor.getString(cursor.getColumnIndex("mon")));
                        availability.add(cursor.getString(cursor.getColumnIndex("tue")));
                        availability.add(cursor.getString(cursor.getColumnIndex("wed")));
                        availability.add(cursor.getString(cursor.getColumnIndex("thu")));
                        availability.add(cursor.getString(cursor.getColumnIndex("fri")));
                        availability.add(cursor.getString(cursor.getColumnIndex("sat")));
                        List<String> newAvailability = new ArrayList<>();
                        // Shift the running days by the day offset at the source station
                        newAvailability = rotateList(availability, Integer.valueOf(cursor.getString(cursor.getColumnIndex("diff_r1"))));
                        // Train gets the name, the number, the arrival at from, the arrival at to
                        // and the seven rotated day values, in that order. diff_r1 must hold an
                        // integer string for Integer.valueOf.
                        Train trains = new Train(cursor.getString(cursor.getColumnIndex("trainName")), cursor.getString(cursor.getColumnIndex("trainNO")), cursor.getString(cursor.getColumnIndex("arr")), cursor.getString(cursor.getColumnIndex("reach")), newAvailability.get(0), newAvailability.get(1), newAvailability.get(2), newAvailability.get(3), newAvailability.get(4), newAvailability.get(5), newAvailability.get(6));
                        routes.add(trains);
                    } while (cursor.moveToNext());
                }
            }
            // The cursor is closed whether or not any rows came back.
            if (cursor != null) {
                cursor.close();
            }
            // ShowRoutesRunnable also runs at once here and shows either the list or, when routes
            // is empty, the error layout.
            getActivity().runOnUiThread(new ShowRoutesRunnable(this));
        }

        return view;
    }


    /**
     * Returns a rotated copy and leaves the input unchanged: the element at index i moves to (i +
     * positions) mod size. Example: seven days [sun..sat] with positions 1 give [sat, sun, mon,
     * tue, wed, thu, fri]. A negative count rotates the other way, and 0 or 7 keeps the order.
     */
    public static <T> List<T> rotateList(List<T> list, int positions) {
        ArrayList<T> rotatedList = new ArrayList<>(list);
        Collections.rotate(rotatedList, positions);
        return rotatedList;
    }

    /**
     * Shows the spinner, builds one of two request URLs and passes the reply to
     * TrainResponseCallback.
     */
    void fetchTrains(String from, String to) {
        progressBar.setVisibility(View.VISIBLE);
        String url;

        // With a date, the codes go into a between-stations path built from the ApiConstants
        // parts. Without a date, the other service is queried with the station texts.
        if (date != null && !date.isEmpty()) {
            url = ApiConstants.BASE_URL + "v2/between/source/" + from + "/dest/" + to + "/date/" + date + ApiConstants.API_KEY_PATH;
        } else {
            // Take the station code from inside the parentheses
            fromStation = fromStation.split("[\\(\\)]")[1];
            toStation = toStation.split("[\\(\\)]")[1];
            url = "http://routes.example/api/findtrains?fromStation=" + fromStation + "&toStation=" + toStation;
        }

        AppUtils.requestString(url, new TrainResponseCallback(this));
    }
}
