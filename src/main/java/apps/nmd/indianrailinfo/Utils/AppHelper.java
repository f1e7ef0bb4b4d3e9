package apps.nmd.indianrailinfo.Utils;

import android.content.Context;

/**
 * Connectivity check bound to one context: AppUtils.isNetworkAvailable for that context.
 */
public class AppHelper {
    final Context context;

    public AppHelper(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        return AppUtils.isNetworkAvailable(context);
    }
}
