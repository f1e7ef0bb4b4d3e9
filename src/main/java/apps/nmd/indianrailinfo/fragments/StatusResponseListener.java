package apps.nmd.indianrailinfo.fragments;

import android.view.View;
import android.widget.Toast;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.Utils.AppUtils;

/**
 * This class contains implementation of ResultCallback
 * called when async response on resource/string is obtained
 */
class StatusResponseListener implements AppUtils.ResultCallback{

    private final StationStatusFragment fragment;

    StatusResponseListener(StationStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String jsonResponse) {
        // A server error arrives as this exact string, not through a separate callback. Any other
        // string is treated as JSON, and a null response throws here.
        if (!jsonResponse.equals("com.android.volley.ServerError")) {
            // has response, start showing trains
            fragment.showTrains(jsonResponse);

        }else {
            fragment.progressBar.setVisibility(View.GONE);
            Toast.makeText(fragment.getContext(), R.string.busy, Toast.LENGTH_LONG).show();
        }
    }
}
