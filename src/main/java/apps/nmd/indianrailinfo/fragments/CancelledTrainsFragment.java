/*
 * Screen listing trains cancelled today or tomorrow. onCreateView builds a two-entry date spinner
 * from the device date. Its SourceSelectedListener sets selectedDate and calls
 * loadCancelledTrains, which requests that date's list with CancelledCallback as receiver.
 * parseCancelledTrains turns the reply into Detail rows in cancelledTrains, the list behind
 * cancelledAdapter, or shows the error layout when the reply cannot be parsed.
 */
package apps.nmd.indianrailinfo.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.Utils.AppUtils;
import apps.nmd.indianrailinfo.Utils.LocaleHelper;
import apps.nmd.indianrailinfo.adapters.TrainFareAdapter;
import apps.nmd.indianrailinfo.model.Detail;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class CancelledTrainsFragment extends Fragment {

    /**
     * Dates as dd-MM-yyyy text; selectedDate is the one sent by loadCancelledTrains, and the
     * spinner listener sets it from one of the other two.
     */
    String todayDate, tomorrowDate, selectedDate;
    /**
     * Backing list of cancelledAdapter; the spinner listener clears it before each load and
     * parseCancelledTrains fills it.
     */
    ArrayList<Detail> cancelledTrains = new ArrayList();
    private ListView cancelledList;
    TrainFareAdapter cancelledAdapter;
    private FirebaseAnalytics analytics;
    String logTag = "cancel trains";
    RelativeLayout errorLayout;
    ImageView errorImage;
    LinearLayout selectionLayout;
    /**
     * Also read by CancelledCallback, which hides it on a server error.
     */
    ProgressBar loadingBar;
    private Spinner dateSpinner;
    AdView adView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_cancelled_train, container, false);
        cancelledList = (ListView) rootView.findViewById(R.id.fareList);
        dateSpinner = (Spinner) rootView.findViewById(R.id.dates);
        cancelledAdapter = new TrainFareAdapter(cancelledTrains, R.layout.fragment_cancelled_detail, getContext());
        String lang = LocaleHelper.getLocale(getContext());
        LocaleHelper.applyLocale(getContext(), lang);

        errorImage = (ImageView) rootView.findViewById(R.id.error_img);
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.error);
        com.bumptech.glide.Glide.with(getContext())
                .load(R.drawable.error).into(errorImage);
        errorLayout.setVisibility(View.GONE);

        //Analytics
        analytics = FirebaseAnalytics.getInstance(getContext());
        analytics.setCurrentScreen(getActivity(), "Cancelled Trains Page", null);

        // Ad view
        MobileAds.initialize(getContext(), "ca-app-pub-0000000000000000/0000000000");
        adView = (AdView) rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.cancelled_trains));
        selectionLayout=(LinearLayout)rootView.findViewById(R.id.selection);
        selectionLayout.setVisibility(View.GONE);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.spin_kit);
        com.github.ybq.android.spinkit.style.DoubleBounce circle = new com.github.ybq.android.spinkit.style.DoubleBounce();
        loadingBar.setIndeterminateDrawable(circle);
        loadingBar.setVisibility(View.GONE);
        // Today is formatted first, then the calendar moves one day ahead for tomorrow.
        // Calendar.add carries into the next month or year, so the 31st of a month is followed by
        // the 1st of the next.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        selectedDate = df.format(c.getTime());
        todayDate = df.format(c.getTime());
        c.add(Calendar.DATE, 1);  // number of days to add
        tomorrowDate = df.format(c.getTime());
        String[] dates={selectedDate,tomorrowDate};
        // Position 0 is today and 1 is tomorrow, the order SourceSelectedListener relies on. The
        // spinner reports its first selection after layout, which starts the first load.
        ArrayAdapter<String> dateAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_row, dates);
        dateSpinner.setAdapter(dateAdapter);
        dateSpinner.setOnItemSelectedListener(new SourceSelectedListener(this));

        return rootView;
    }

    final void loadCancelledTrains(){
        // The date goes into the query as dd-MM-yyyy text; CancelledCallback passes the reply to
        // parseCancelledTrains or shows the busy message.
        AppUtils.requestString("http://api.myrailgadi.com/cancelled.php?date="+selectedDate,new CancelledCallback(this));
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(adView!=null) {
            adView.removeAllViews();
            adView.destroy();
        }
        // Clears the image Glide loaded into errorImage in onCreateView.
        errorImage.setImageDrawable(null);
    }
    /**
     * Parses one reply: after dropFirstChar, stripTrailingX and removal of every backslash, each
     * allCancelledTrains entry becomes a Detail holding the name, number, start date, source and
     * destination as name, code, type, status and remarks. The adapter is set only after all rows
     * are added. Any failure is logged and shows the error layout, which each parse hides at its
     * start.
     */
    public void parseCancelledTrains(String json){
        json = AppUtils.stripTrailingX(AppUtils.dropFirstChar(json)).replaceAll("\\\\","");
        errorLayout.setVisibility(View.GONE);
        try{

            JSONObject resultObject=new JSONObject(json);
            JSONArray schedule=resultObject.getJSONArray("allCancelledTrains");
            loadingBar.setVisibility(View.GONE);
            for(int i=0;i<schedule.length();i++){
                JSONObject classem=schedule.getJSONObject(i);
                Detail fare=new Detail();
                fare.setName(classem.getString("trainName"));
                fare.setCode(classem.getString("trainNo"));
                fare.setType(classem.getString("startDate"));
                fare.setStatus(classem.getString("trainSrc"));
                String dstn=classem.getString("trainDstn");
                fare.setRemarks(dstn);
                cancelledTrains.add(fare);
            }
            cancelledList.setAdapter(cancelledAdapter);

        }catch (Exception ex){
            Log.d(logTag,""+ex);
            errorLayout.setVisibility(View.VISIBLE);
        }
    }
}
