package apps.nmd.indianrailinfo.Utils;

import android.util.Log;

public class DebugLog {

    /**
     * msg may be null (an exception without a message).
     */
    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
