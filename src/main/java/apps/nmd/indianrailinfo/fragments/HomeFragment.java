/*
 * Builds the home screen: it titles the activity's toolbar, logs the screen to Firebase Analytics,
 * loads a banner ad, and wires a train search field with suggestions plus a grid of shortcut
 * icons. onCreateView does all of this setup and hands each event to a small listener class
 * constructed with this fragment, so those classes work through the fragment's fields, such as
 * stationInput and stationAdapter, rather than holding their own state. onResume then takes focus
 * for the back-key listener, and onDestroy releases the banner.
 */
package apps.nmd.indianrailinfo.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.Utils.AppHelper;
import apps.nmd.indianrailinfo.Utils.AppUtils;
import apps.nmd.indianrailinfo.Utils.LocaleHelper;
import apps.nmd.indianrailinfo.Utils.MyGridView;
import apps.nmd.indianrailinfo.Utils.QuotaSuggestionWatcher;
import apps.nmd.indianrailinfo.adapters.IconListAdapter;
import apps.nmd.indianrailinfo.model.IntPair;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class HomeFragment extends Fragment {

    Context context;
    LinearLayout liveLayout, pnrLayout, game2048Layout, redbusLayout;
    AdView adView;
    AppHelper appHelper;
    private FirebaseAnalytics analytics;
    Button clearButton;
    public AutoCompleteTextView stationInput;
    public ArrayAdapter<String> stationAdapter;
    MyGridView shortcutGrid;

    IconListAdapter gridAdapter;

    Boolean hasInternet = false;

    public HomeFragment() {
    }

    /**
     * Pairs each shortcut's drawable with its label string; the list order is the order
     * IconListAdapter receives, ten entries starting with PNR enquiry.
     */
    private ArrayList<IntPair> buildMenuItems() {
        ArrayList<IntPair> items = new ArrayList();
        items.add(new IntPair(R.drawable.pnr1, R.string.pnr_enquiry));
        items.add(new IntPair(R.drawable.trains_btn, R.string.search_trains));
        items.add(new IntPair(R.drawable.station_icon, R.string.station_status));
        items.add(new IntPair(R.drawable.train, R.string.train_number));
        items.add(new IntPair(R.drawable.seats, R.string.availability));
        items.add(new IntPair(R.drawable.chair, R.string.seat_check));
        items.add(new IntPair(R.drawable.phone1, R.string.imp_numbers));
        items.add(new IntPair(R.drawable.date, R.string.reservation_calc));
        items.add(new IntPair(R.drawable.seatmap, R.string.seat_map));
        items.add(new IntPair(R.drawable.speedometer, R.string.speedo_meter));
        return items;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        this.context = getContext();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar is looked up via getActivity() rather than in root.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        // The title and subtitle views live inside that toolbar, so they are searched from it; the
        // subtitle is hidden and the title is set to the full app name at 18 sp.
        TextView tx = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar.findViewById(R.id.toolbar_subtitle).setVisibility(View.GONE);
        tx.setTextSize(18.0f);
        tx.setText(getActivity().getResources().getString(R.string.app_name_full));
        this.analytics = FirebaseAnalytics.getInstance(this.context);
        // Reports this screen under the name "Home Page"; the null leaves the screen class at its
        // default.
        this.analytics.setCurrentScreen(getActivity(), "Home Page", null);
        this.appHelper = new AppHelper(getContext());
        // The Mobile Ads SDK is initialised before the banner's request is built and loaded on the
        // next lines.
        com.google.android.gms.ads.MobileAds.initialize(getContext(), "ca-app-pub-3940256099942544/6300978111");
        this.adView = (AdView) root.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        this.liveLayout = (LinearLayout) root.findViewById(R.id.liveLayout);
        this.pnrLayout = (LinearLayout) root.findViewById(R.id.pnrLayout);
        // The PNR block starts hidden; only its background is chosen further down.
        this.pnrLayout.setVisibility(View.GONE);
        LocaleHelper.applyLocale(getContext(), LocaleHelper.getLocale(getContext()));
        this.stationInput = (AutoCompleteTextView) root.findViewById(R.id.autoCompleteTextView1);
        this.stationInput.addTextChangedListener(new QuotaSuggestionWatcher(this));
        // stationAdapter is backed by the shared AppUtils.suggestions array and is public, like
        // stationInput, so objects holding this fragment, such as the watcher added above, can
        // reach it.
        this.stationAdapter = new ArrayAdapter<>(getContext(), R.layout.suggestion_textview_row, AppUtils.suggestions);
        this.stationInput.setAdapter(this.stationAdapter);
        this.stationInput.setHint(R.string.train_name_num);
        // Restores the last live-train name saved in the LIVE_TRAIN preferences; when none is
        // stored, the default null leaves the field empty.
        this.stationInput.setText(this.context.getSharedPreferences("LIVE_TRAIN", Context.MODE_PRIVATE).getString("LIVE_TRAIN_NAME", null));
        this.stationInput.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/GoogleSans-Regular.ttf"));
        this.stationInput.setOnItemClickListener(new TrainNumberItemClickListener(this));
        ((ImageButton) root.findViewById(R.id.submit_live)).setOnClickListener(new TrainNumberClickListener(this));
        this.clearButton = (Button) root.findViewById(R.id.clear);
        this.clearButton.setOnClickListener(new ClearSearchListener(this));
        // Below Lollipop (API 21) the "_backwards" drawables are used for the field and the PNR
        // block; API 21 and later get the other two.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            this.stationInput.setBackgroundResource(R.drawable.rounded_bg_live_train_backwards);
            this.pnrLayout.setBackgroundResource(R.drawable.rounded_live_train_backwards);
        } else {
            this.stationInput.setBackgroundResource(R.drawable.rounded_bg_live_train);
            this.pnrLayout.setBackgroundResource(R.drawable.rounded_live_train_back);
        }
        this.game2048Layout = (LinearLayout) root.findViewById(R.id.app_2048);
        this.redbusLayout = (LinearLayout) root.findViewById(R.id.app_redbus);
        this.shortcutGrid = (MyGridView) root.findViewById(R.id.list);
        // The grid adapter gets a fresh list from buildMenuItems each time the view is created.
        this.gridAdapter = new IconListAdapter(this.context, buildMenuItems());
        this.shortcutGrid.setAdapter(this.gridAdapter);
        // Touches and item clicks on the grid go to separate listeners, both given this fragment.
        this.shortcutGrid.setOnTouchListener(new TouchMoveListener(this));
        this.shortcutGrid.setOnItemClickListener(new MenuItemClickListener(this));
        this.game2048Layout.setOnClickListener(new GameLauncherListener(this));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view is made focusable and focused on every resume so that key events,
        // including back, reach the BackKeyListener set next.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new BackKeyListener(this));
    }

    @Override
    public void onDestroy() {
        // adView is null if the view was never created, so the banner is torn down only when it
        // exists; its child views are removed before destroy.
        if (this.adView != null) {
            this.adView.removeAllViews();
            this.adView.destroy();
        }
        super.onDestroy();
    }
}
