package apps.nmd.indianrailinfo.Utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the app's text font. Only inflated from XML. A textStyle set in the layout is kept.
 */
public class MyTextView extends TextView {

    private static Typeface font;

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (font == null) {
            font = Typeface.createFromAsset(context.getAssets(), "fonts/GoogleSans-Regular.ttf");
        }
        int style = getTypeface() == null ? Typeface.NORMAL : getTypeface().getStyle();
        setTypeface(font, style);
    }
}
