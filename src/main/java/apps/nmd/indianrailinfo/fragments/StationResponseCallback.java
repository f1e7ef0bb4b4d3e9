/*
 * Receives the fare request's reply for FareFragment. A reply equal to the ServerError class name
 * hides the spinner and shows the busy message as a long toast. Any other string is passed to
 * showFares.
 */
package apps.nmd.indianrailinfo.fragments;

import android.view.View;
import android.widget.Toast;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.Utils.AppUtils;

class StationResponseCallback implements AppUtils.ResultCallback {
    final FareFragment fragment;

    StationResponseCallback(FareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String result) {
        if (!result.equals("com.android.volley.ServerError")) {
            fragment.showFares(result);
        } else {
            fragment.progressBar.setVisibility(View.GONE);
            Toast.makeText(fragment.getContext(), R.string.busy, Toast.LENGTH_LONG).show();
        }
    }
}
