package apps.nmd.indianrailinfo.fragments;

class InterstitialAdListener extends com.google.android.gms.ads.b_2 {
    final PnrFragment host;

    InterstitialAdListener(PnrFragment parent) {
        this.host = parent;
    }

    @Override
    public void a() {
        this.host.loadAd();
        // Setting passengerCount to 1 makes BackKeyListener2 skip its interstitial branch.
        this.host.passengerCount = 1;
    }
}
