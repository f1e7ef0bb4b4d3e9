/*
 * A StringRequest subclass whose one constructor passes method, URL, success listener and error
 * listener straight through, adding no behaviour of its own.
 */
package apps.nmd.indianrailinfo.Utils;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * The string request AppUtils.requestString sends.
 */
public class HeaderStringRequest extends StringRequest {

    public HeaderStringRequest(int method, String url, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
}
