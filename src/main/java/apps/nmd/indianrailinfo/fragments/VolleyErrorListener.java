/*
 * Takes the availability request's result string. Only the exact text
 * "com.android.volley.ServerError" hides the progress bar and shows the busy message; any other
 * string is handed to parseAvailability.
 */
package apps.nmd.indianrailinfo.fragments;

import android.view.View;
import android.widget.Toast;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.Utils.AppUtils;

class VolleyErrorListener implements AppUtils.ResultCallback {

    final AvailabilityFragment fragment;

    VolleyErrorListener(AvailabilityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String result) {
        if (result.equals("com.android.volley.ServerError")) {
            fragment.progressBar.setVisibility(View.GONE);
            Toast.makeText(fragment.getContext(), R.string.busy, Toast.LENGTH_LONG).show();
            return;
        } else {
            fragment.parseAvailability(result);
        }
    }
}
