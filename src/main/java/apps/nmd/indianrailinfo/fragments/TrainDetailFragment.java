/*
 * Shows one train's name, number and running days from the local train_table, above a list of five
 * options and a banner ad. onCreateView reads the "trains" argument and installs the option click
 * listener only when that text holds at least five digits. It then strips the text to digits and
 * queries the database. Each matching row fills the name and number views, sets the action bar
 * title, greys days whose column is "0" and calls findCoachPosition. That method scans a bundled
 * text asset and stores the text after the last '|' of the matching line in coachPosition.
 */
package apps.nmd.indianrailinfo.fragments;

import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.Utils.AppHelper;
import apps.nmd.indianrailinfo.Utils.LocaleHelper;
import apps.nmd.indianrailinfo.Utils.MyTextView;
import apps.nmd.indianrailinfo.adapters.TitleAdapter;
import apps.nmd.indianrailinfo.db.TrainDatabase;
import apps.nmd.indianrailinfo.model.IntValue;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class TrainDetailFragment extends Fragment {

    /**
     * Tag for the log line findCoachPosition writes when reading the asset fails.
     */
    String logTag = "TRAIN DETAIL";
    MyTextView nameText, numberText, sundayText, mondayText, tuesdayText, wednesdayText, thursdayText,fridayText, saturdayText;
    String trainNumber;
    private ListView trainList;
    private TrainDatabase dbHelper;
    Boolean hasInternet = false;
    /**
     * Written only by findCoachPosition; if no asset line matches or reading throws, it keeps
     * whatever value it had before.
     */
    String coachPosition;
    AppHelper connectionChecker;
    AdView adView;
    /**
     * Starts as an empty bundle but is replaced in onCreateView by the object getArguments()
     * returns, so the trainName put later lands in the fragment's own arguments.
     */
    Bundle arguments = new Bundle();

    @Override
    public void onDestroy()
    {
        // The banner is released only if onCreateView got far enough to assign it.
        if (adView != null) {
            adView.removeAllViews();
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * On leaving, the up button stays on and the title returns to the generic train-number string,
     * replacing the "Name(number)" title set in onCreateView.
     */
    @Override
    public void onStop(){
        super.onStop();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.train_number));
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.fragment_train_detail, container,false);
        String languageSharedPref = LocaleHelper.getLocale(getContext());
        // The stored language is applied before any string resources for this view are looked up.
        LocaleHelper.applyLocale(getContext(),languageSharedPref);
        dbHelper = TrainDatabase.getInstance(getContext(),"trainDb");
        connectionChecker = new AppHelper(getContext());

        // Ads are initialised before the banner's load request is built and sent.
        MobileAds.initialize(getContext(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adView = (AdView) myView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        arguments = getArguments();
        // Precondition: the fragment must be created with arguments holding a "trains" string. The
        // text is taken as typed and may still contain spaces or letters.
        trainNumber = arguments.getString("trains");
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Five option labels; the list reports clicks on them as positions 0 to 4 in this order.
        IntValue text[] = new IntValue[] {new IntValue(R.string.availability), new IntValue(R.string.fare_enquiry) ,new IntValue(R.string.route),new IntValue(R.string.running), new IntValue(R.string.coach_position)};
        TitleAdapter adapter = new TitleAdapter(getContext(),R.layout.content_train_detail, text);

        trainList = (ListView) myView.findViewById(R.id.listView1);
        trainList.setAdapter(adapter);

        // Counts digits anywhere in the text, so "12 951" counts 5 and enables the options, while
        // "1295" counts 4 and only shows the toast. The database lookup below runs in both cases.
        int count =0;
        for( int i = 0; i <trainNumber.length(); i++ ) {
            if (Character.isDigit(trainNumber.charAt(i))) {
                count++;
            }
        }
        if (count >= 5) {
            trainList.setOnItemClickListener(new ListItemClickListener(this));
        } else {
            Toast.makeText(getContext(), "Please enter a valid train number/name.", Toast.LENGTH_SHORT).show();
        }
        try {

            // On API levels above 9, all StrictMode thread checks are lifted, so the database
            // query and the asset read below can run on the main thread.
            if (android.os.Build.VERSION.SDK_INT > 9) {
                StrictMode.ThreadPolicy policy1 = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy1);
            }

            StringBuilder newDays = new StringBuilder();
            trainNumber = trainNumber.replace(" ","");
            // Keeps digits only, e.g. "12951 Rajdhani" becomes "12951", which is the value
            // compared with trainNo in the query.
            trainNumber = trainNumber.replaceAll("\\D+","");

            // The cursor is closed by try-with-resources even if filling the views throws.
            try (Cursor c = TrainDatabase.executeQuery("select trainname,trainNo,sun,mon,tue,wed,thu,fri,sat from train_table where trainNo= " + trainNumber)) {
            if ((c != null) && ((c.getCount() != 0))) {
                if (c.moveToFirst()) {
                    // If several rows match, each one overwrites the same views, so the last row's
                    // name, number and title stay on screen. Greyed days add up across rows.
                    do {
                        List<String> days = new ArrayList<String>();
                        days.add(c.getString(c.getColumnIndex("sun")));
                        days.add(c.getString(c.getColumnIndex("mon")));
                        days.add(c.getString(c.getColumnIndex("tue")));
                        days.add(c.getString(c.getColumnIndex("wed")));
                        days.add(c.getString(c.getColumnIndex("thu")));
                        days.add(c.getString(c.getColumnIndex("fri")));
                        days.add(c.getString(c.getColumnIndex("sat")));
                        // Puts the name into the fragment's own arguments bundle, the same object
                        // getArguments() returned.
                        arguments.putString("trainName",c.getString(c.getColumnIndex("trainName")));

                        nameText = (MyTextView) myView.findViewById(R.id.name);
                        numberText = (MyTextView) myView.findViewById(R.id.number);

                        nameText.setText(c.getString(c.getColumnIndex("trainName")));
                        numberText.setText(c.getString(c.getColumnIndex("trainNO")));

                        // Looks up the coach position using the number exactly as stored in the
                        // row.
                        findCoachPosition(c.getString(c.getColumnIndex("trainNO")));

                        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(c.getString(c.getColumnIndex("trainName")) + "(" + c.getString(c.getColumnIndex("trainNO")) + ")");

                        sundayText = (MyTextView) myView.findViewById(R.id.sunday);
                        mondayText = (MyTextView) myView.findViewById(R.id.monday);
                        tuesdayText = (MyTextView) myView.findViewById(R.id.tuesday);
                        wednesdayText = (MyTextView) myView.findViewById(R.id.wednesday);
                        thursdayText = (MyTextView) myView.findViewById(R.id.thrusday);
                        fridayText = (MyTextView) myView.findViewById(R.id.friday);
                        saturdayText = (MyTextView) myView.findViewById(R.id.saturday);

                        // A day column equal to "0" greys that day's label; any other value keeps
                        // the layout's colour.
                        if (c.getString(c.getColumnIndex("sun")).equals("0")) {
                            sundayText.setTextColor(getResources().getColor(R.color.md_grey_400));
                        }
                        if (c.getString(c.getColumnIndex("mon")).equals("0")) {
                            mondayText.setTextColor(getResources().getColor(R.color.md_grey_400));
                        }
                        if (c.getString(c.getColumnIndex("tue")).equals("0")) {
                            tuesdayText.setTextColor(getResources().getColor(R.color.md_grey_400));
                        }
                        if (c.getString(c.getColumnIndex("wed")).equals("0")) {
                            wednesdayText.setTextColor(getResources().getColor(R.color.md_grey_400));
                        }
                        if (c.getString(c.getColumnIndex("thu")).equals("0")) {
                            thursdayText.setTextColor(getResources().getColor(R.color.md_grey_400));
                        }
                        if (c.getString(c.getColumnIndex("fri")).equals("0")) {
                            fridayText.setTextColor(getResources().getColor(R.color.md_grey_400));
                        }
                        if (c.getString(c.getColumnIndex("sat")).equals("0")) {
                            saturdayText.setTextColor(getResources().getColor(R.color.md_grey_400));
                        }

                    } while (c.moveToNext());

                }
                c.close();
            }
            }
        } catch(Exception e){e.printStackTrace();}
        return myView;

    }

    /**
     * Reads coach_positions.txt line by line as UTF-8. Every line that contains trainNo overwrites
     * returnCP, so the last such line wins, including a line where the number only appears inside
     * a longer string.
     */
    public void findCoachPosition(String trainNo) {
        BufferedReader reader = null;
        Log.d("Train :", trainNo);
        String returnCP = null;
        try {

            reader =
                    new BufferedReader(new InputStreamReader(getContext().getAssets().open("coach_positions.txt"), "UTF-8"));

            // do reading, usually loop until end of file reading
            String mLine;
            while ((mLine = reader.readLine()) != null) {
                //process line
                if (mLine.contains(trainNo)) {
                    returnCP = mLine;
                }
            }

            // Keeps the text after the last '|', e.g. "a|b|c" gives "c". With no matching line,
            // returnCP is null, and the exception that follows is logged by the catch below.
            coachPosition = returnCP.substring(returnCP.lastIndexOf("|") + 1);

        } catch (Exception e) {
            //log the exception
            Log.d(logTag, "" + e);

        } finally {
            // The reader is closed in finally whether or not reading failed; an error while
            // closing is ignored.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
