package apps.nmd.indianrailinfo.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * Station input. Its suggestion watcher already fills the adapter with the stations whose name or
 * code contains the typed text, so the adapter is shown unfiltered: the stock prefix filter would
 * drop "New Delhi(NDLS)" when the user types "NDLS".
 */
public class CustomAutoCompleteView extends AutoCompleteTextView {

    public CustomAutoCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        super.performFiltering("", keyCode);
    }
}
