/*
 * Screen where the user enters a train number or name. onCreateView applies the locale and creates
 * the connectivity helper and train database. It wires the autocomplete input to a text watcher, a
 * suggestion adapter and a suggestion click listener, and prefills it with the last submitted
 * text. It opens TravelDatabase to list recent train names and attaches SubmitClickListener and a
 * banner ad. The listener classes read and write this fragment's fields directly, so trainInput,
 * connectivityChecker and trainData must be set here before any click.
 */
package apps.nmd.indianrailinfo.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.Utils.AppHelper;
import apps.nmd.indianrailinfo.Utils.ClassSuggestionWatcher;
import apps.nmd.indianrailinfo.Utils.LocaleHelper;
import apps.nmd.indianrailinfo.db.TrainDatabase;
import apps.nmd.indianrailinfo.db.TravelDatabase;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class TrainNumberFragment extends Fragment {
    /**
     * The suggestion adapter is built over this one-entry array, whose backing list has a fixed
     * size.
     */
    public String[] trainSuggestions = {"Please search..."};
    public ArrayAdapter<String> suggestionAdapter;
    Button clearButton;
    AppHelper connectivityChecker;
    private TrainDatabase database;
    TravelDatabase trainData;
    public AutoCompleteTextView trainInput;
    LinearLayout liveLayout;
    ListView resultList;
    /**
     * Starts as false; SubmitClickListener overwrites it with a fresh connectivity result on each
     * submit.
     */
    Boolean hasInternet = false;
    AdView adView;
    ArrayList<String> suggestions = new ArrayList<>();
    int selectedPosition = 0;

    @Override
    public void onDestroyView() {
        if (adView != null) {
            adView.removeAllViews();
            adView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_train_by_number, container, false);
        String language = LocaleHelper.getLocale(requireContext());
        LocaleHelper.applyLocale(requireContext(), language);
        connectivityChecker = new AppHelper(requireContext());
        database = TrainDatabase.getInstance(requireContext(), "trainDb");
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.train_number));

        trainInput = rootView.findViewById(R.id.autoCompleteTextView1);
        // The watcher is given this fragment so it can reach the suggestion fields.
        trainInput.addTextChangedListener(new ClassSuggestionWatcher(this));
        suggestionAdapter = new ArrayAdapter<>(requireContext(), R.layout.suggestion_textview_row, trainSuggestions);
        trainInput.setAdapter(suggestionAdapter);
        trainInput.setOnItemClickListener(new TrainSuggestionClickListener(this));
        Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/GoogleSans-Regular.ttf");
        trainInput.setTypeface(face);
        SharedPreferences sharedPref = requireContext().getSharedPreferences("LIVE_TRAIN", Context.MODE_PRIVATE);
        // With no saved value the default is null, and setText(null) leaves the input empty.
        trainInput.setText(sharedPref.getString("LIVE_TRAIN_NAME", null));
        clearButton = rootView.findViewById(R.id.clear);
        clearButton.setOnClickListener(new ClearClickListener(this));
        liveLayout = rootView.findViewById(R.id.liveLayout);
        int version = Build.VERSION.SDK_INT;
        // Setting Live Train Background based on version
        if (version < Build.VERSION_CODES.LOLLIPOP && version < Build.VERSION_CODES.LOLLIPOP_MR1) {
            trainInput.setBackgroundResource(R.drawable.rounded_bg_live_train_backwards);
        } else {
            trainInput.setBackgroundResource(R.drawable.rounded_bg_live_train);
        }
        trainData = new TravelDatabase(requireContext());
        // The database is opened before getTrainNames reads it; SubmitClickListener later inserts
        // through this same opened instance.
        trainData.open();
        ArrayList<String> item = trainData.getTrainNames();
        // Recents are read once per view; a train added on submit appears when Back recreates this
        // view after the replace.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), R.layout.suggestion_textview_row, item);
        resultList = rootView.findViewById(R.id.listView1);
        resultList.setAdapter(adapter);
        resultList.setOnItemClickListener(new LiveTrainItemClickListener(this));
        ImageButton submit = rootView.findViewById(R.id.submit);
        //Manages the submit button
        submit.setOnClickListener(new SubmitClickListener(this));
        //Advertisement
        String testAdId = "ca-app-pub-3940256099942544/6300978111";
        // Ad initialization runs each time the view is created, before the banner request is made.
        MobileAds.initialize(requireContext(), testAdId);
        adView = rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The home button is consumed here with no other action, so the event does not reach
            // the base handling.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
