/*
 * Shows a train's coach order as a sectioned list, along with a banner ad and an analytics screen
 * event. onCreateView reads the "coach" argument as a comma-separated list and the "trains"
 * argument as the train name. It turns the first list item into an "Engine" header and every later
 * item into a row. onStart runs after onCreateView and sets the action bar title to the "trains"
 * value, replacing the coach-position title set while the view was built. Both methods need
 * arguments holding these keys, since neither checks for null.
 */
package apps.nmd.indianrailinfo.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.Utils.LocaleHelper;
import apps.nmd.indianrailinfo.Utils.MyTextView;
import apps.nmd.indianrailinfo.adapters.SectionedListAdapter;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

public class CoachPositionFragment extends Fragment {

    ListView listView;
    private SectionedListAdapter coachAdapter;
    Context context;
    String coachList;
    String trainName;
    AdView adView;
    Bundle args = new Bundle();
    private FirebaseAnalytics analytics;

    @Override
    public void onDestroyView() {
        // adView stays null until onCreateView assigns it, so the banner is destroyed only when
        // the view was actually built.
        if (adView != null) {
            adView.removeAllViews();
            adView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-reads the arguments and stores the train name in coachList. After this point the
        // field no longer holds the coach list that onCreateView split.
        args = this.getArguments();
        coachList = args.getString("trains");
        ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar().setTitle(coachList );

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_coach_position,
                container, false);

        context = getContext();
        String lang = LocaleHelper.getLocale(getContext());
        LocaleHelper.applyLocale(getContext(), lang);

        ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.coach_position));
        analytics = FirebaseAnalytics.getInstance(getContext());
        analytics.setCurrentScreen(getActivity(), "Coach Position Page", null);
        com.google.android.gms.ads.MobileAds.initialize(getContext(), "ca-app-pub-3940256099942544/6300978111");
        adView = (AdView)rootView.findViewById(R.id.adView);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        adView.loadAd(adRequest);


        args = this.getArguments();
        coachList = args.getString("coach");
        trainName = args.getString("trains");
        MyTextView trainNameView = (MyTextView)rootView.findViewById(R.id.train_name);
        trainNameView.setText(trainName);

        // Example: "A,B,C" gives a header labelled Engine tagged "0", where the text A itself is
        // not shown, then rows B tagged "1" and C tagged "2". An empty string still splits into
        // one element, so only the header appears.
        String[] values = coachList.split(",");
        coachAdapter = new SectionedListAdapter(getContext());


        for(int i = 0; i < values.length; i ++){
            if(i < 1){
                coachAdapter.addHeader("Engine", String.valueOf(i));
            }
            else {

                coachAdapter.addRow(values[i], String.valueOf(i));
            }
        }


        listView = (ListView) rootView.findViewById(R.id.listview);
        // The adapter is complete before it is attached, so the list draws every header and row at
        // once.
        listView.setAdapter(coachAdapter);

        return rootView;
    }





}
