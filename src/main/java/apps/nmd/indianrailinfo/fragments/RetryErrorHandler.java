/*
 * Handles the first reply to a PNR request. A volley ServerError hides the progress bar and shows
 * a busy message, a server 500 repeats the same request with PnrErrorHandler as its callback, and
 * any other text goes to the fragment's parser.
 */
package apps.nmd.indianrailinfo.fragments;

import android.view.View;
import android.widget.Toast;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.Utils.AppUtils;

class RetryErrorHandler implements AppUtils.ResultCallback {
    final PnrFragment parent;

    final String url;

    RetryErrorHandler(PnrFragment parent, String url) {
        this.parent = parent;
        this.url = url;
    }

    @Override
    public void onResult(String result) {
        if (!result.equals("com.android.volley.ServerError")) {
            if (result.equals("The remote server returned an error: (500) Internal Server Error.")) {
                AppUtils.requestString(url, new PnrErrorHandler(this));
            } else {
                // Handle Response String
                parent.parseResponse(result);
            }
        } else {
            parent.progressBar.setVisibility(View.GONE);
            Toast.makeText(parent.getContext(), R.string.busy, Toast.LENGTH_LONG).show();
        }
    }
}
