package apps.nmd.indianrailinfo.Utils;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Hands error.toString() to the callback. A ServerError without a message gives exactly
 * "com.android.volley.ServerError", the text every callback compares with.
 */
public class ErrorResponseListener implements Response.ErrorListener {
    final AppUtils.ResultCallback callback;

    public ErrorResponseListener(AppUtils.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("Volley :Error", error.toString());
        callback.onResult(error.toString());
    }
}
