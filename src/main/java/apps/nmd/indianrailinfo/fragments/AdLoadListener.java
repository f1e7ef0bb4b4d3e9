/*
 * When an ad is closed, tells the owning train-status fragment to load its next interstitial and
 * sets that fragment's backMode to 1.
 */
package apps.nmd.indianrailinfo.fragments;

import com.google.android.gms.ads.AdListener;

class AdLoadListener extends AdListener {

    final TrainStatusFragment fragment;

    AdLoadListener(TrainStatusFragment fragment) {
        super();
        this.fragment = fragment;
    }


    @Override
    public void onAdClosed()
    {
        fragment.loadInterstitialAd();
        fragment.backMode = 1;
    }
}
