/*
 * Shows the important-numbers screen: it sets the action bar title and up arrow, applies the
 * stored locale, logs the screen to Firebase Analytics and requests a native ad. The ad arrives
 * asynchronously through NativeAdLoadedListener, which is handed the TemplateView found in the
 * layout and shows it once an ad loads.
 */
package apps.nmd.indianrailinfo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.Utils.LocaleHelper;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

public class ImportantNumbersFragment extends Fragment {

    AdView adView;

    private FirebaseAnalytics analytics;


    public ImportantNumbersFragment() {
    }
    @Override
    public void onDestroy() {
        // Releases adView only when it has been assigned; the null check stops onDestroy from
        // failing otherwise.
        if (this.adView != null) {
            this.adView.removeAllViews();
            this.adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_important_numbers, container, false);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.imp_numbers));
        LocaleHelper.applyLocale(getContext(), LocaleHelper.getLocale(getContext()));
        analytics =  FirebaseAnalytics.getInstance(getContext());
        analytics.setCurrentScreen(getActivity(), "Important Numbers", null);
        final TemplateView templateView = (TemplateView) root.findViewById(R.id.adView);
        com.google.android.gms.ads.MobileAds.initialize(getContext(), "ca-app-pub-0000000000000000~0000000000");
        // The AdLoader routes unified native ads to the listener, and loadAd returns at once, so
        // onCreateView returns root before any ad is shown.
        AdLoader.Builder builder = new AdLoader.Builder(getContext(), "ca-app-pub-0000000000000000/0000000000");
        builder.forUnifiedNativeAd(new NativeAdLoadedListener(this, templateView));
        builder.build().loadAd(new AdRequest.Builder().build());
        return root;
    }
}
