/*
 * Handles the Back key for the home screen: on key release it runs the app-rating launch check
 * with the fragment's context and consumes the event.
 */
package apps.nmd.indianrailinfo.fragments;

import android.view.KeyEvent;
import android.view.View;

import apps.nmd.indianrailinfo.Utils.AppRater;

class BackKeyListener implements View.OnKeyListener {
    final HomeFragment owner;

    BackKeyListener(HomeFragment fragment) {
        owner = fragment;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            AppRater.checkLaunch(owner.context);
            return true;
        }
        return false;
    }

}
