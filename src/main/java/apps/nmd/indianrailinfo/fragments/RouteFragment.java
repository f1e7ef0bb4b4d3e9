/*
 * Lists the stations on a train's route from the local train database. onCreateView reads the
 * "trains" argument and keeps only its digits. It queries the joined train, route and station
 * tables, adds one Reservation per row to routeItems, and posts RouteAdapterRunnable to bind the
 * list. onStart reads the argument again to reset the action bar title. A banner ad is loaded into
 * adView and released in onDestroyView.
 */
package apps.nmd.indianrailinfo.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.Utils.LocaleHelper;
import apps.nmd.indianrailinfo.db.TrainDatabase;
import apps.nmd.indianrailinfo.model.Reservation;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class RouteFragment extends Fragment {
    public ListView routeList;
    ProgressBar progressBar;
    /**
     * RouteAdapterRunnable reads this list to decide whether to bind an adapter.
     */
    ArrayList<Reservation> routeItems = new ArrayList<>();
    String trainNumber;
    Bundle arguments = new Bundle();
    AdView adView;
    private TrainDatabase database;

    @Override
    public void onDestroyView() {
        if (adView != null) {
            adView.removeAllViews();
            adView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        arguments = getArguments();
        // The arguments must be present and hold "trains"; otherwise this line or the replaceAll
        // in onCreateView fails with a null pointer.
        trainNumber = arguments.getString("trains");
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(trainNumber);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_route, container, false);
        String language = LocaleHelper.getLocale(requireContext());
        LocaleHelper.applyLocale(requireContext(), language);
        routeList = rootView.findViewById(R.id.listView1);
        progressBar = rootView.findViewById(R.id.spin_kit);
        // Replaces the progress bar's indeterminate drawable with a double-bounce animation.
        com.github.ybq.android.spinkit.style.DoubleBounce doubleBounce = new com.github.ybq.android.spinkit.style.DoubleBounce();
        progressBar.setIndeterminateDrawable(doubleBounce);
        arguments = getArguments();
        trainNumber = arguments.getString("trains");
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(trainNumber);
        // Advertisements
        String adUnitId = "YOUR_BANNER_AD_UNIT_ID";
        MobileAds.initialize(requireContext(), adUnitId);
        adView = rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        database = TrainDatabase.getInstance(requireContext(), "trainDb");
        // Strips every non-digit, so for example "12345 EXP" becomes "12345" before it is used in
        // the query.
        String trainNo = trainNumber.replaceAll("[^0-9]", "");
        // Joins train to route on trainId and route to station on stationId, keeping rows whose
        // trainNO equals the digits, and returns stationCode, arrival and stationName.
        String queryString = "select s1.stationCode,r1.arrival,s1.stationName from train_table t1 JOIN route_table r1 ON t1._id=r1.trainId " +
                "JOIN station_table s1 ON s1._id=r1.stationId  where trainNO='" + trainNo + "'";
        Log.d("Language", trainNo);
        // A null or empty cursor leaves routeItems empty; a view made again lists the route once.
        routeItems.clear();
        Cursor cursor = TrainDatabase.executeQuery(queryString);
        if (cursor != null && cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    String stationName = cursor.getString(cursor.getColumnIndex("stationName"));
                    String stationCode = cursor.getString(cursor.getColumnIndex("stationCode"));
                    String arrival = cursor.getString(cursor.getColumnIndex("arrival"));
                    // The arrival column is passed as both the third and fourth constructor
                    // arguments.
                    routeItems.add(new Reservation(stationName, stationCode, arrival, arrival));
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null) {
            // The cursor is closed whether or not it had rows, and only after every row has been
            // copied out.
            cursor.close();
        }
        // onCreateView already runs on the main thread, so runOnUiThread runs the binding right
        // away, before the view is returned.
        getActivity().runOnUiThread(new RouteAdapterRunnable(this));
        return rootView;
    }


}
