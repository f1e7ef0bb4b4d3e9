/*
 * Receives the cancelled-trains request result. Any text other than Volley's ServerError class
 * name goes to parseCancelledTrains; that exact text hides the loading bar and shows the busy
 * message.
 */
package apps.nmd.indianrailinfo.fragments;

import android.view.View;
import android.widget.Toast;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.Utils.AppUtils;

class CancelledCallback implements AppUtils.ResultCallback {

    final CancelledTrainsFragment outer;

    CancelledCallback(CancelledTrainsFragment main) {
        outer = main;
    }

    @Override
    public void onResult(String result) {
        if(!result.equals("com.android.volley.ServerError"))
            outer.parseCancelledTrains(result);
        else {
            outer.loadingBar.setVisibility(View.GONE);
            Toast.makeText(outer.getContext(), R.string.busy, Toast.LENGTH_LONG).show();
        }
    }
}
