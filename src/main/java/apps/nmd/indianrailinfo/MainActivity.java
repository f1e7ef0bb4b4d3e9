/*
 * Main screen: it applies the saved colour theme and locale, wires the toolbar and drawer, places
 * HomeFragment on first creation and prepares the language picker that the first launch and the
 * language menu entry both show. Drawer taps go through showFragmentForMenuId, which either swaps
 * the fragment in the container or opens the store page, the policy page or the language dialog.
 * PNR results come in through onStatusLoaded and are stored once per PNR number in pnrRepository.
 * onStatusUpdated starts PnrStatusFetcher on a new thread, which reports back to the main thread
 * through uiHandler.
 */
package apps.nmd.indianrailinfo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import apps.nmd.indianrailinfo.Utils.AppController;
import apps.nmd.indianrailinfo.Utils.AppUtils;
import apps.nmd.indianrailinfo.Utils.LocaleHelper;
import apps.nmd.indianrailinfo.Utils.LogFlags;
import apps.nmd.indianrailinfo.data.PnrRepository;
import apps.nmd.indianrailinfo.fragments.CancelledTrainsFragment;
import apps.nmd.indianrailinfo.fragments.HomeFragment;
import apps.nmd.indianrailinfo.fragments.ImportantNumbersFragment;
import apps.nmd.indianrailinfo.fragments.PnrFragment;
import apps.nmd.indianrailinfo.fragments.PnrListFragment;
import apps.nmd.indianrailinfo.fragments.SearchFragment;
import apps.nmd.indianrailinfo.fragments.SeatPositionFragment;
import apps.nmd.indianrailinfo.fragments.SettingsFragment;
import apps.nmd.indianrailinfo.fragments.StationStatusFragment;
import apps.nmd.indianrailinfo.fragments.TrainNumberFragment;
import apps.nmd.indianrailinfo.fragments.TrainStatusFragment;
import apps.nmd.indianrailinfo.data.PnrInfo;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Hosts the navigation drawer and the fragment container, and serves as the PNR callback for both
 * PnrFragment and PnrListFragment. Results from either fragment are kept in one PnrRepository.
 */
public class MainActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener, PnrListFragment.OnCheckStatusListener, PnrFragment.PnrCallback {

    /**
     * Set to this activity in onCreate; onStatusUpdated uses it for the network check and for the
     * error toasts.
     */
    private static Context appContext;
    /**
     * Shared by onCreate and onPostCreate, which both call syncState on it.
     */
    ActionBarDrawerToggle drawerToggle;
    /**
     * Created in onCreate on the main thread, so the runnables that PnrStatusFetcher posts from
     * its worker thread run on the UI thread.
     */
    Handler uiHandler;
    /**
     * Built once in onCreate and shown from onResume and from the language menu entry; each show()
     * creates a new dialog from the same settings.
     */
    AlertDialog.Builder languageDialogBuilder;
    private FirebaseAnalytics mFirebaseAnalytics;
    private PnrRepository pnrRepository;
    private int retryCount = 0;
    /**
     * Backs the one-time "firstrun" flag that onResume reads and clears.
     */
    SharedPreferences firstLaunchPrefs = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        AppController app = (AppController) getApplication();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firstLaunchPrefs = getSharedPreferences("FIRST_LAUNCH", MODE_PRIVATE);


        SharedPreferences sharedPreferences = getApplicationContext()
                .getSharedPreferences("pref_theme", MODE_PRIVATE);
        sharedPreferences.edit();
        sharedPreferences.getString("select_theme", null);

        // The theme has to be set before super.onCreate() builds the views
        if (sharedPreferences.getString("select_theme", "").equals("BLUE")) {
            setTheme(R.style.AppThemeBlue);
        } else if (sharedPreferences.getString("select_theme", "").equals("TEAL")) {
            setTheme(R.style.AppTheme);
        } else if (sharedPreferences.getString("select_theme", "").equals("RED")) {
            setTheme(R.style.AppThemeRed);
        } else if (sharedPreferences.getString("select_theme", "").equals("DEEP ORANGE")) {
            setTheme(R.style.AppThemeDeepOrange);
        } else if (sharedPreferences.getString("select_theme", "").equals("BLUE GRAY")) {
            setTheme(R.style.AppThemeBlueGrey);
        } else if (sharedPreferences.getString("select_theme", "").equals("BROWN")) {
            setTheme(R.style.AppThemeBrown);
        } else if (sharedPreferences.getString("select_theme", "").equals("DARK")) {
            setTheme(R.style.AppThemeDeepBlack);
        }

        // A missing or unrecognised theme value matches none of the branches above, so no setTheme
        // call is made and the activity keeps the theme it was declared with.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Initialises the ads SDK with the app id before any ad can be requested.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");


        appContext = this;
        uiHandler = new Handler();
        // The single store for PNR entries: onStatusLoaded adds to it and getPnrs reads from it.
        pnrRepository = new PnrRepository(this);
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        drawerToggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);

        drawerLayout.setDrawerListener(drawerToggle);
        // Aligns the toolbar's drawer icon with the drawer's current open or closed state.
        drawerToggle.syncState();
        Boolean vpnEnabled = isVpnConnected();

        // The stored locale is applied again here, and the same value later chooses the row that
        // is checked in the language dialog.
        String localeBeforeSaved = LocaleHelper.getLocale(getBaseContext());
        LocaleHelper.applyLocale(getBaseContext(), localeBeforeSaved);

        if (findViewById(R.id.fragment_container) != null) {
            // On recreation the fragment manager restores the existing fragment, and adding
            // HomeFragment again would stack a second one. The language dialog builder and the
            // navigation listener below are set up either way.
            if (savedInstanceState == null) {
            Fragment fragment;
            fragment = new HomeFragment();
            fragment.setArguments(getIntent().getExtras());
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fragment_container, fragment);
            fragmentTransaction.commit();
            }
            Log.d("LANG", localeBeforeSaved);
            // "en" maps to row 0, "bn" to row 2 and every other stored locale to row 1.
            int checkedItem = 0;
            if (localeBeforeSaved.equals("en")) {
                checkedItem = 0;
            } else {
                checkedItem = localeBeforeSaved.equals("bn") ? 2 : 1;
            }

            // The builder exists only when the fragment container is found, because it is created
            // inside this branch.
            languageDialogBuilder = new AlertDialog.Builder(this);

            languageDialogBuilder.setIcon(R.drawable.logo3);
            languageDialogBuilder.setTitle(R.string.translate);

            // One adapter holds the three labels and is handed to both setSingleChoiceItems and
            // setAdapter below, so the checked row and the tapped label refer to the same list.
            final ArrayAdapter languageDialog = new ArrayAdapter(
                    this, android.R.layout.select_dialog_singlechoice);

            languageDialog.add("English");
            languageDialog.add("हिंदी");
            languageDialog.add("বাংলা");

            // checkedItem marks the current language's row as selected when the dialog opens.
            languageDialogBuilder.setSingleChoiceItems(
                    languageDialog, checkedItem, new NoOpDialogListener(this));

            languageDialogBuilder.setNegativeButton("cancel", new DismissDialogListener(this));

            // On AlertDialog.Builder this call replaces the click listener set by
            // setSingleChoiceItems while keeping its single-choice layout and checked row, so taps
            // reach LanguageChoiceListener instead of NoOpDialogListener; swapping the two calls
            // would leave taps going to the listener that does nothing.
            languageDialogBuilder.setAdapter(languageDialog, new LanguageChoiceListener(this, languageDialog));
        }

        // The drawer listener is attached on fresh and on recreated instances alike.
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

    }

    /**
     * Returns true only when an interface that is currently up is named "tun0"; the names of
     * interfaces that are down are never collected.
     */
    public boolean isVpnConnected() {
        List<String> networkList = new ArrayList<>();
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.isUp())
                    networkList.add(networkInterface.getName());
            }
        } catch (Exception ex) {
            // ignored; the interfaces collected so far are still checked
        }

        return networkList.contains("tun0");
    }

    /**
     * NO_HISTORY keeps the viewer out of the back stack once the user leaves it, and NEW_DOCUMENT
     * together with MULTIPLE_TASK opens it as a separate task instead of inside this one.
     */
    public void openPrivacyPolicy() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(String.format("https://policy.example/privacy-policy-indian-railway-irctc-pnr-status-train-enquiry-app/")));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        startActivity(intent);
    }

    /**
     * Returning true makes the navigation view show the tapped item as selected, even for entries
     * such as rate or privacy that do not change the fragment.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        showFragmentForMenuId(menuItem.getItemId());
        return true;
    }

    /**
     * The market: link is tried first; if no installed app handles it, the web store page is
     * opened instead, and an exception thrown by that second attempt is not caught here.
     */
    public void openRateApp() {
        try {
            startActivity(
                    buildStoreIntent("market://details"));
        } catch (ActivityNotFoundException anfe) {
            startActivity(
                    buildStoreIntent("http://play.google.com/store/apps/details"));
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing again after the activity state has been restored makes the drawer icon match a
        // drawer that was restored as open.
        drawerToggle.syncState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Show the language chooser once, on the very first launch
        if (firstLaunchPrefs.getBoolean("firstrun", true)) {
            // commit() writes the flag synchronously before the dialog opens, so a rotation that
            // calls onResume again finds false and does not show a second dialog.
            firstLaunchPrefs.edit().putBoolean("firstrun", false).commit();
            languageDialogBuilder.show();
        }
    }

    /**
     * With the drawer open, Back only closes it; with the drawer closed, Back is handled normally.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else
            super.onBackPressed();
    }

    private Intent buildStoreIntent(String marketUriPrefix) {
        Intent intent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse(
                        String.format(
                                "%s?id=%s",
                                marketUriPrefix,
                                getPackageName())));
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        return intent;
    }

    /**
     * Ids that map to a fragment replace whatever is in the container. Rate, language and privacy
     * leave the fragment as it is, and an unknown id changes nothing; in every case the drawer is
     * closed afterwards.
     */
    private void showFragmentForMenuId(int id) {
        Fragment fragment = null;
        switch (id) {
            case R.id.home:
                fragment = new HomeFragment();
                break;
            case R.id.train:
                fragment = new TrainNumberFragment();
                break;
            case R.id.pnr:
                fragment = new PnrListFragment();
                break;
            case R.id.station:
                fragment = new StationStatusFragment();
                break;
            case R.id.running:
                fragment = new TrainStatusFragment();
                break;
            case R.id.search:
                fragment = new SearchFragment();
                break;
            case R.id.seat:
                fragment = new SeatPositionFragment();
                break;
            case R.id.cancelled:
                fragment = new CancelledTrainsFragment();
                break;
            case R.id.imp:
                fragment = new ImportantNumbersFragment();
                break;
            case R.id.settings:
                fragment = new SettingsFragment();
                break;
            case R.id.rate_app:
                openRateApp();
                break;
            case R.id.language:

                languageDialogBuilder.show();
                break;
            case R.id.privacy:
                openPrivacyPolicy();
                break;
        }
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // replace is not added to the back stack, so Back after a drawer switch leaves the
            // activity instead of returning to the previous fragment.
            fragmentTransaction.replace(R.id.fragment_container, fragment);
            fragmentTransaction.commit();
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
    }

    /**
     * Scans every stored entry for the same PNR number and adds the new one only when none
     * matches. A repeated load therefore keeps a single entry, and the stored entry is not
     * overwritten with the newer status.
     */
    @Override
    public void onStatusLoaded(PnrInfo pnrInfo) {

        String pnrNum = pnrInfo.getPnrNumber();
        Log.d("PNR Number", pnrNum.toString());
        boolean pnrFound = false;
        for (PnrInfo pnr : pnrRepository.getAllPnrs()) {
            String pnrNumber = pnr.getPnrNumber();
            if (pnrNum.equals(pnrNumber)) {
                pnrFound = true;
                break;
            }
        }
        if (pnrFound == false) {
            pnrRepository.addPnr(pnrInfo);
        }
    }

    /**
     * Offline, this method only shows a toast and starts nothing.
     */
    @Override
    public void onStatusUpdated(PnrInfo pnrInfo) {
        if (AppUtils.isNetworkAvailable(appContext)) {
            // The catch covers only the creation and start of the thread; errors inside
            // PnrStatusFetcher.run happen on the new thread and never reach this block.
            try {
                new Thread(new PnrStatusFetcher(this, pnrInfo)).start();
            } catch (Exception e) {
                // Debug builds show the raw exception message, while other builds show the generic
                // error string.
                if (LogFlags.DEBUG) {
                    Toast.makeText(appContext, "err " + e.getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(appContext, R.string.str_error_generic_error, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.str_error_no_internet, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public List<PnrInfo> getPnrs() {
        // Returns the repository's list, which holds the entries added by onStatusLoaded.
        return pnrRepository.getAllPnrs();
    }
}
