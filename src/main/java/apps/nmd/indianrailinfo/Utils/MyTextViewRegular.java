package apps.nmd.indianrailinfo.Utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The regular-weight twin of MyTextView, used by the station and seat status rows.
 */
public class MyTextViewRegular extends MyTextView {

    public MyTextViewRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
