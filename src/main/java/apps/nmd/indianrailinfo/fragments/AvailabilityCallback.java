/*
 * Receives a text request result for TrainStatusFragment. Any text other than Volley's ServerError
 * class name goes to onDataReceived; that exact text hides the progress bar and shows the busy
 * message instead.
 */
package apps.nmd.indianrailinfo.fragments;

import android.view.View;
import android.widget.Toast;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.Utils.AppUtils;

class AvailabilityCallback implements AppUtils.ResultCallback {

    final TrainStatusFragment outer;

    AvailabilityCallback(TrainStatusFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(String result) {
        if(!result.equals("com.android.volley.ServerError"))
            outer.onDataReceived(result);
        else {
            outer.progressBar.setVisibility(View.GONE);
            Toast.makeText(outer.getContext(), R.string.busy, Toast.LENGTH_LONG).show();
        }
    }
}
