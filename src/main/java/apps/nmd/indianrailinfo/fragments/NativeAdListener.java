/*
 * Receives a loaded native ad, makes the template view passed in at construction visible and binds
 * the ad to it. Until an ad arrives, the view keeps whatever visibility it had.
 */
package apps.nmd.indianrailinfo.fragments;

import android.view.View;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

class NativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    private final ReservationCalcFragment fragment;
    private final TemplateView templateView;

    NativeAdListener(ReservationCalcFragment fragment, TemplateView templateView) {
        this.fragment = fragment;
        this.templateView = templateView;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        templateView.setVisibility(View.VISIBLE);
        templateView.setNativeAd(nativeAd);
    }
}
