/*
 * The success half of the Volley listener pair. ErrorResponseListener sends error.toString() to
 * the same callback type, so one ResultCallback receives both response bodies and error text.
 */
package apps.nmd.indianrailinfo.Utils;

import com.android.volley.Response;

/**
 * Hands the response body to the callback.
 */
public class StringResponseListener implements Response.Listener<String> {
    final AppUtils.ResultCallback callback;

    public StringResponseListener(AppUtils.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        callback.onResult(response);
    }
}
