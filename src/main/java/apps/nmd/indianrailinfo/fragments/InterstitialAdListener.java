package apps.nmd.indianrailinfo.fragments;

class InterstitialAdListener extends com.google.android.gms.ads.AdListener {
    final PnrFragment host;

    InterstitialAdListener(PnrFragment parent) {
        this.host = parent;
    }

    @Override
    public void onAdClosed() {
        this.host.loadAd();
        // Setting backMode to 1 makes PnrBackKeyListener skip its interstitial branch.
        this.host.backMode = 1;
    }
}
