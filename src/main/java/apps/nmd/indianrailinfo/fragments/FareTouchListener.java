/*
 * Sets dateTouched on the status fragment for any touch, and returns false so the touched view
 * still handles the event itself.
 */
package apps.nmd.indianrailinfo.fragments;

import android.view.MotionEvent;
import android.view.View;

class FareTouchListener implements View.OnTouchListener {

    final TrainStatusFragment outer;

    FareTouchListener(TrainStatusFragment outer) {
        this.outer = outer;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        outer.dateTouched = true;
        return false;
    }
}
