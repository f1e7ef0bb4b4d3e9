/*
 * Shows the booking status for one PNR. onCreateView reads the PNR from the arguments, binds the
 * views, starts the ads and ends with populateFromArgs. That method either fills the header from
 * saved values or hides it for an online lookup, and may post a ReloadRunnable. fetchPnr sends the
 * request with a RetryErrorHandler. parseResponse turns a JSON reply into the header, a passenger
 * list, three floating-menu actions and a PnrInfo handed to the activity through PnrCallback. The
 * args and trainDetailFragment fields are shared with the click listeners, which overwrite them
 * each time they open a screen.
 */
package apps.nmd.indianrailinfo.fragments;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import apps.nmd.indianrailinfo.MainActivity;
import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.Utils.DefaultRequestFactory;
import apps.nmd.indianrailinfo.Utils.MyTextView;
import apps.nmd.indianrailinfo.adapters.BookingStatusAdapter;
import apps.nmd.indianrailinfo.data.PnrInfo;
import apps.nmd.indianrailinfo.model.Info;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class PnrFragment extends Fragment {

    /**
     * Implemented by the hosting activity. After a reply has been shown, parseResponse calls
     * onStatusUpdated (through forwardPnr) and then onStatusLoaded, both with the same PnrInfo.
     */
    public interface PnrCallback {
        void onStatusUpdated(PnrInfo pnrInfo);
        void onStatusLoaded(PnrInfo pnrInfo);
    }

    private PnrCallback callback;

    private ListView fareList;

    /**
     * Read from the pnr_number argument in onCreateView. It is appended to the request URL and
     * copied into the PnrInfo.
     */
    String pnrNumber;

    /**
     * Rows for the booking status list; parseResponse appends one Info per passenger.
     */
    ArrayList<Info> passengerList = new ArrayList<>();

    LinearLayout noMessagesHolder, mainLayout;

    private FirebaseAnalytics analytics;

    String tag = "PNR";
    int backMode =0;

    MyTextView trainName, fromStation, toStation,
                fromPlace, toPlace, passengerView, seatsView, platformView,
                journeyDateView, destinationDateView, classNameView,
                chartPrepView, pnrErrorView, fareView;

    /**
     * onCreateView and populateFromArgs point this at getArguments(). The click listeners replace
     * it with the Bundle for the screen they open.
     */
    Bundle args;

    /**
     * Last screen opened from the floating menu; each click listener stores its new fragment here
     * before adding it.
     */
    Fragment trainDetailFragment;

    View rootView;

    FloatingActionButton fabItem1, fabItem2, fabItem3;
    FloatingActionMenu fabMenu;

    InterstitialAd interstitialAd;
    AdView adView;

    WebView webView;
    ProgressBar progressBar;

    PnrListFragment pnrListFragment;


    /**
     * pnrNumber is set in onCreateView. If it is still null, the URL ends in pnr=null, because
     * string concatenation prints null.
     */
    final void fetchPnr(){
        String url = "https://api.myrailgadi.com/pnr.php?pnr="+pnrNumber;
        apps.nmd.indianrailinfo.Utils.AppUtils.requestString(url, new RetryErrorHandler(this, url));
    }

    private void populateFromArgs(){
        mainLayout.setVisibility(View.VISIBLE);
        args = new Bundle();
        args = getArguments();

        // String.valueOf turns a missing online key into the text null, so only the exact value
        // true takes the online branch. That branch hides the header until parseResponse shows it.
        if(String.valueOf(args.getString("online")).equals("true")){
        mainLayout.setVisibility(View.GONE);
        }else {
            String boardingCodes=args.getString("mBoarding");
            // split takes a regex, so the escaped hyphen is a literal hyphen. ABC-XYZ gives ABC as
            // origin and XYZ as destination. A value without a hyphen throws on boardingCode[1].
            String[] boardingCode=boardingCodes.split("\\-");

            fromStation.setText(boardingCode[0]);
            toStation.setText(boardingCode[1]);
            platformView.setText(args.getString("mTravelDate"));
            classNameView.setText(args.getString("mBerthType"));
            trainName.setText(args.getString("mTrainInfo"));
        }
        // The reload is posted only when the activity's isVpnConnected returns false. Otherwise
        // only the connection toast is shown.
        if(!((MainActivity)getActivity()).isVpnConnected()) {
             getActivity().runOnUiThread(new ReloadRunnable(this));
        }else
            Toast.makeText(getContext(),"Please check your internet connection",Toast.LENGTH_LONG).show();

    }

    /**
     * The ad unit id must be set before this runs, as onCreateView does; loading without one
     * fails.
     */
    final void loadAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onDestroy() {
        // adView is null if onCreateView never ran. Otherwise the banner is emptied and destroyed
        // before the base teardown.
        if (adView != null) {
            adView.removeAllViews();
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A view only gets key events when it can take focus in touch mode and holds it. Both
        // calls must happen before PnrBackKeyListener can see the back key, and they are repeated
        // on every resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new PnrBackKeyListener(this));
    }

    @Override
    public void onStop() {
        // After the base stop, the title goes back to the plain PNR enquiry text, dropping the ":
        // number" suffix that onCreateView added.
        super.onStop();

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.pnr_enquiry));
    }

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_pnr__detail, container, false);
        // The stored locale is applied before any resource string below is read.
        String locale = apps.nmd.indianrailinfo.Utils.LocaleHelper.getLocale(getContext());
        apps.nmd.indianrailinfo.Utils.LocaleHelper.applyLocale(getContext(), locale);
        analytics = FirebaseAnalytics.getInstance(getContext());
        progressBar = (ProgressBar) rootView.findViewById(R.id.spin_kit);
        com.github.ybq.android.spinkit.style.DoubleBounce doubleBounce = new com.github.ybq.android.spinkit.style.DoubleBounce();
        progressBar.setIndeterminateDrawable(doubleBounce);
        // The spinner stays up until parseResponse, which hides it first thing on both the success
        // and the error path.
        progressBar.setVisibility(View.VISIBLE);
        webView = (WebView) rootView.findViewById(R.id.web_view);
        pnrListFragment = new PnrListFragment();
        // Whatever getActivity() returns must implement PnrCallback, or this cast throws ClassCastException.
        callback = (PnrCallback)getActivity();
        args = new Bundle();
        args = getArguments();
        // Arguments are required: a null Bundle throws NullPointerException here, and a missing
        // key leaves pnrNumber null.
        pnrNumber = args.getString("pnr_number");


        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.pnr_enquiry)+" : "+pnrNumber);

        noMessagesHolder = (LinearLayout) rootView.findViewById(R.id.noMessagesHolder);
        mainLayout = (LinearLayout) rootView.findViewById(R.id.main);
        noMessagesHolder.setVisibility(View.GONE);
        // Both panels start hidden; populateFromArgs and parseResponse decide which one appears.
        mainLayout.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP)
            mainLayout.setBackgroundResource(R.drawable.pnr_bg_new );
        else
            mainLayout.setBackgroundResource(R.drawable.pnr_bg);

        // Only a PNR of exactly ten characters after trimming reaches the default request, and
        // setPnr receives the untrimmed value. Anything else shows the invalid-PNR toast with the
        // value inserted. Setup continues in both cases.
        if(pnrNumber != null && pnrNumber.trim().length() == 10) {
            DefaultRequestFactory.createDefaultRequest().setPnr(pnrNumber);
        } else {
            String message = getContext().getResources().getString(R.string.str_invalid_pnr_message, pnrNumber);
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        }


        MobileAds.initialize(getContext(), "ca-app-pub-3940256099942544/6300978111");
        adView = (AdView)rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);


        fabMenu = (FloatingActionMenu)rootView.findViewById(R.id.material_design_android_floating_action_menu);
        fabItem1 = (FloatingActionButton) rootView.findViewById(R.id.material_design_floating_action_menu_item1);
        fabItem2 = (FloatingActionButton) rootView.findViewById(R.id.material_design_floating_action_menu_item2);
        fabItem3 = (FloatingActionButton) rootView.findViewById(R.id.material_design_floating_action_menu_item3);


        // Every header view must be bound before populateFromArgs, at the end of this method,
        // writes into them.
        trainName = (MyTextView)rootView.findViewById(R.id.name);
        fromStation = (MyTextView)rootView.findViewById(R.id.from);
        toStation = (MyTextView)rootView.findViewById(R.id.to);
        fromPlace = (MyTextView)rootView.findViewById(R.id.from_place);
        toPlace = (MyTextView)rootView.findViewById(R.id.to_place);
        passengerView = (MyTextView)rootView.findViewById(R.id.passenger);
        pnrErrorView = (MyTextView)rootView.findViewById(R.id.pnr_error);
        platformView = (MyTextView)rootView.findViewById(R.id.platform);
        fareView = (MyTextView)rootView.findViewById(R.id.fare);
        journeyDateView = (MyTextView)rootView.findViewById(R.id.date_of_journey1);
        destinationDateView = (MyTextView)rootView.findViewById(R.id.date_of_destination);
        classNameView = (MyTextView)rootView.findViewById(R.id.className);
        chartPrepView = (MyTextView)rootView.findViewById(R.id.chart_prep);
        seatsView = (MyTextView)rootView.findViewById(R.id.seats);


        interstitialAd = new InterstitialAd(getContext());
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            // The listener is attached before loadAd, so it is already in place when the request
            // finishes.
            interstitialAd.setAdListener(new InterstitialAdListener(this));

            loadAd();

            // Runs last because it uses mainLayout and the header views bound above.
            populateFromArgs();

        return rootView;
    }

    @SuppressLint("SetTextI18n")
    public void parseResponse(String response){

        // The reply goes through stripTrailingX, then every backslash is removed (the regex \\\\
        // matches one backslash), then dropFirstChar inside the try.
        String jsonResponse = apps.nmd.indianrailinfo.Utils.AppUtils.stripTrailingX(response).replaceAll("\\\\", "");
        progressBar.setVisibility(View.GONE);
        try{
            jsonResponse = apps.nmd.indianrailinfo.Utils.AppUtils.dropFirstChar(jsonResponse);

            Log.d(tag+"PNR Response : ", jsonResponse);

            JSONObject json = new JSONObject(jsonResponse);
            // Every field except pnr comes from the pnr_data object. A missing key or wrong type
            // throws JSONException, which the final catch turns into the no-data panel.
            JSONArray passengers = json.getJSONObject("pnr_data").getJSONArray("initial_passenger");
            fromStation.setText(json.getJSONObject("pnr_data").getString("from"));
            fromPlace.setText(json.getJSONObject("pnr_data").getString("origin_city"));
            toStation.setText(json.getJSONObject("pnr_data").getString("to"));
            toPlace.setText(json.getJSONObject("pnr_data").getString("resv"));

            String trainCode = json.getJSONObject("pnr_data").getString("train_code");
            // The label joins code and name with a spaced dash; code 12345 and name X give 12345 -
            // X.
            trainName.setText(json.getJSONObject("pnr_data").getString("train_code") + " - " + json.getJSONObject("pnr_data").getString("train_name"));
            classNameView.setText(json.getJSONObject("pnr_data").getString("class"));
            chartPrepView.setText(json.getJSONObject("pnr_data").getString("chart_prepared"));
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            // DateFormat.parse(String) reads from the start and ignores trailing text, so a
            // travel_date carrying a time still yields its date here.
            Date date = df.parse(json.getJSONObject("pnr_data").getString("travel_date"));
            String boardingDay = json.getJSONObject("pnr_data").getString("boarding_day");
            // boarding_day must be an integer string, or NumberFormatException goes to the catch.
            // It is added as days: 1 puts the destination date one day after the travel date, and
            // 0 keeps it the same.
            int dstNo = Integer.valueOf(boardingDay);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DATE, dstNo);
            String destinationDate = df.format(calendar.getTime());
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.US);
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // convertDate returns null when travel_date does not match the yyyy-MM-dd hh:mm:ss
            // pattern.
            String boardDate = convertDate(json.getJSONObject("pnr_data").getString("travel_date"), inputFormat, outputFormat);
            Log.i("output_string",  boardDate);
            journeyDateView.setText(boardDate + " | "+json.getJSONObject("pnr_data").getString("depart_time"));
            destinationDateView.setText(destinationDate+ " "+json.getJSONObject("pnr_data").getString("arrive_time"));
            platformView.setText(json.getJSONObject("pnr_data").getString("platform"));
            fareView.setText(json.getJSONObject("pnr_data").getString("fare"));

            // Look up the coach code of the train in coach_positions.txt
            BufferedReader br = null;

            String line;
            String coachCode = "";

            try {
                // If opening the asset fails, coachCode stays empty. Matching is by substring, so
                // code 123 also matches a line holding 12345.
                br = new BufferedReader(new InputStreamReader( getContext().getAssets().open("coach_positions.txt"), "UTF-8"));

                //Read the file line by line
                while ((line = br.readLine()) != null) {

                    if (line.contains(json.getJSONObject("pnr_data").getString("train_code"))) {

						//Keep the last matching line
                        coachCode = line;

                    }

                }
            } catch (IOException e) {
            } finally {
                // br is still null when open fails, hence the guard. Read and close errors are
                // swallowed, and coachCode keeps whatever was found so far.
                if (br != null) {
                    try {
                        //Close BufferedReader
                        br.close();
                    } catch (IOException e) {
                    }

                }

            }
            //Substring the stored line for the desired information
            String word = coachCode.substring(coachCode.lastIndexOf("|") + 1);
            // word is the text after the last "|". If the line has no "|", lastIndexOf gives -1
            // and the whole line is kept. If no line matched, word is empty and the status still
            // shows.
            Log.d(tag + " Coach :", word);

            // The listeners capture this fragment manager. Items one and two get the train code,
            // and item three gets the coach text just read.
            final FragmentManager fragmentManager = getFragmentManager();
            fabItem1.setOnClickListener(new TrainDetailClickListener(this, trainCode, fragmentManager));
            fabItem2.setOnClickListener(new TrainStatusClickListener(this, trainCode, fragmentManager));
            fabItem3.setOnClickListener(new CoachDetailClickListener(this, word, fragmentManager));
            String statuses = null;
            // Titles are 1-based. A second passenger with current_status CNF and currentBerthNo 23
            // gets title 2 and author CNF 23.
            for (int i = 0; i < passengers.length(); i++){
                JSONObject passenger = passengers.getJSONObject(i);

                Info info1 = new Info();
                info1.setText(passenger.getString("booking_status"));
                // Only a CNF status gets the berth number appended; any other status is shown
                // alone.
                if(passenger.getString("current_status").equals("CNF"))
                    info1.setAuthor(passenger.getString("current_status") + " " + passenger.getString("currentBerthNo"));
                else
                    info1.setAuthor(passenger.getString("current_status"));
                info1.setTitle(String.valueOf(i + 1));
                passengerList.add(info1);
                // Statuses are joined without a separator, so CNF then RAC gives CNFRAC. With no
                // passengers, statuses stays null.
                if(statuses != null)
                    statuses = statuses +passenger.getString("current_status");
                else
                    statuses = passenger.getString("current_status");

            }

            // Reached only after the header fields, the coach lookup and every passenger row have
            // been read without an exception.
            fabMenu.setVisibility(View.VISIBLE);


            noMessagesHolder.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);


            // Every successful parse creates a new adapter over passengerList.
            BookingStatusAdapter bookingStatusAdapter = new BookingStatusAdapter(passengerList, R.layout.content_pnr_detail, getContext());
            fareList = (ListView) rootView.findViewById(R.id.fareList);

            fareList.setAdapter(bookingStatusAdapter);


            // forwardPnr fires onStatusUpdated before onStatusLoaded receives the same object.
            PnrInfo pnrInfo = DefaultRequestFactory.createDefaultRequest();
            pnrInfo.setPnr(pnrNumber);
            pnrInfo.setTravelDate(json.getJSONObject("pnr_data").getString("travel_date"));
            pnrInfo.setBoardingCode(json.getJSONObject("pnr_data").getString("boarding_code"));
            pnrInfo.setResvCode(json.getJSONObject("pnr_data").getString("resv_code"));

            pnrInfo.setCurrentStatuses(statuses);
            forwardPnr(pnrInfo);
            callback.onStatusLoaded(pnrInfo);

            // Built after both callbacks. The pnr value comes from the top level of the reply, not
            // pnr_data, and a missing key here still sends control to the catch, which hides the
            // panels.
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.DESTINATION, json.getJSONObject("pnr_data").getString("resv_code"));
            params.putString(FirebaseAnalytics.Param.END_DATE, destinationDate);
            params.putString(FirebaseAnalytics.Param.FLIGHT_NUMBER, json.getString("pnr"));
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "PNR");
            params.putLong(FirebaseAnalytics.Param.NUMBER_OF_PASSENGERS, passengers.length());
            params.putString(FirebaseAnalytics.Param.ORIGIN, json.getJSONObject("pnr_data").getString("boarding_code"));
            params.putString(FirebaseAnalytics.Param.START_DATE,  json.getJSONObject("pnr_data").getString("travel_date"));
            params.putString(FirebaseAnalytics.Param.TRAVEL_CLASS, json.getJSONObject("pnr_data").getString("class"));
            analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);

        }catch (Exception e){
            // Any failure, including JSON, date and number errors, logs the exception and switches
            // to the no-data panel with the menu hidden.
            Log.d(tag, ""+e);
            noMessagesHolder.setVisibility(View.VISIBLE);
            fabMenu.setVisibility(View.GONE);
            mainLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Parses the string with formatFrom and writes it with formatTo, so yyyy-MM-dd hh:mm:ss to
     * yyyy-MM-dd drops the time. Text formatFrom cannot parse prints the stack trace and returns
     * null.
     */
    public static String convertDate(String dateInMilliseconds, SimpleDateFormat formatFrom, SimpleDateFormat formatTo) {
        Date date;
        try {
            date = formatFrom.parse(dateInMilliseconds);
            return formatTo.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * callback is set in onCreateView, so calling this before then throws NullPointerException.
     */
    public void forwardPnr(PnrInfo pnrInfo){
        callback.onStatusUpdated(pnrInfo);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like the back button, and the item is still passed to the base class
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            this.getActivity().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
