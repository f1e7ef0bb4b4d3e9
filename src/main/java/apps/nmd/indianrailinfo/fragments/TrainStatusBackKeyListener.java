/*
 * Handles the back key for TrainStatusFragment when the key is released. It always calls the
 * activity's onBackPressed and consumes the event, but first shows the interstitial ad when
 * backMode is 0 and the ad has loaded.
 */
package apps.nmd.indianrailinfo.fragments;

import android.view.KeyEvent;
import android.view.View;

class TrainStatusBackKeyListener implements View.OnKeyListener {
    final TrainStatusFragment fragment;

    TrainStatusBackKeyListener(TrainStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if(event.getAction() == KeyEvent.ACTION_UP) {
            if(keyCode == KeyEvent.KEYCODE_BACK) {
                if(fragment.backMode == 0) {
                    if(fragment.interstitialAd.isLoaded()) {
                        fragment.interstitialAd.show();
                        fragment.getActivity().onBackPressed();
                        return true;
                    } else {
                        fragment.getActivity().onBackPressed();
                        return true;
                    }
                } else {
                    fragment.getActivity().onBackPressed();
                    return true;
                }
            }
            
        }
        // Key-down events, and every key other than back, return false so the view's default
        // handling still runs.
        return false;
    }
}
