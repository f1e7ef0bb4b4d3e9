package apps.nmd.indianrailinfo.Utils;

import android.content.Context;

/**
 * Connectivity check bound to one context. Both methods are the same test as
 * AppUtils.isNetworkAvailable under the names the callers use.
 */
public class AppHelper {
    final Context context;

    public AppHelper(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        return AppUtils.isNetworkAvailable(context);
    }

    public boolean isNetworkAvailable() {
        return AppUtils.isNetworkAvailable(context);
    }
}
