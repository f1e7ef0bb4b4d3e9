package apps.nmd.indianrailinfo.fragments;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back-key handler for PnrFragment.
 */
class PnrBackKeyListener implements View.OnKeyListener {
    final PnrFragment host;

    PnrBackKeyListener(PnrFragment parent) {
        this.host = parent;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acts only on release (ACTION_UP) of the back key (KEYCODE_BACK); all other events
        // pass through.
        if (event.getAction() != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // The interstitial calls run only while backMode is 0. Every branch ends in
        // onBackPressed and consumes the event.
        if (this.host.backMode == 0) {
            if (this.host.interstitialAd.isLoaded()) {
                this.host.interstitialAd.show();
                this.host.getActivity().onBackPressed();
            } else {
                this.host.getActivity().onBackPressed();
            }
        } else {
            this.host.getActivity().onBackPressed();
        }
        return true;
    }
}
