/*
 * Passes SearchDetailFragment's train request reply to parseTrains, except when it equals the
 * ServerError class name. In that case the spinner that parseTrains would hide is hidden here and
 * the busy message is shown as a long toast.
 */
package apps.nmd.indianrailinfo.fragments;

import android.view.View;
import android.widget.Toast;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.Utils.AppUtils;

class TrainResponseCallback implements AppUtils.ResultCallback {
    final SearchDetailFragment fragment;

    TrainResponseCallback(SearchDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String result) {
        if (!result.equals("com.android.volley.ServerError")) {
            fragment.parseTrains(result);
        } else {
            fragment.progressBar.setVisibility(View.GONE);
            Toast.makeText(fragment.getContext(), R.string.busy, Toast.LENGTH_LONG).show();
        }
    }
}
