/*
 * Receives a unified native ad for ImportantNumbersFragment and shows it in the TemplateView
 * passed at construction, which is the view the fragment's AdLoader targets. The fragment
 * reference is kept alongside it.
 */
package apps.nmd.indianrailinfo.fragments;

import android.view.View;

import com.google.android.ads.nativetemplates.TemplateView;

class NativeAdLoadedListener implements com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final ImportantNumbersFragment parent;
    final TemplateView templateView;

    NativeAdLoadedListener(ImportantNumbersFragment importantNumbersFragment, TemplateView templateView) {
        this.parent = importantNumbersFragment;
        this.templateView = templateView;
    }

    @Override
    public void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd) {
        // The template is made visible before the ad is bound to it.
        this.templateView.setVisibility(View.VISIBLE);
        this.templateView.setNativeAd(nativeAd);
    }
}
