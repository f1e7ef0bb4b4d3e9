package apps.nmd.indianrailinfo.fragments;

import android.view.KeyEvent;
import android.view.View;

/**
 * Consumes only the release of the back key (ACTION_UP, KEYCODE_BACK) and hands it to the
 * activity; every other event returns false so normal handling continues.
 */
class TrainStatusBackKeyListener implements View.OnKeyListener {
    final TrainStatusFragment fragment;

    TrainStatusBackKeyListener(TrainStatusFragment trainstatusfragment) {
        fragment = trainstatusfragment;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyevent) {
        if(keyevent.getAction() == 1) {
            if(i == 4) {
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
        return false;
    }
}
