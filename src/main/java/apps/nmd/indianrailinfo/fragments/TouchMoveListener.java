/*
 * Swallows drag events on the view it is attached to: ACTION_MOVE returns true, so the view's own
 * touch handling skips it, while all other actions pass through.
 */
package apps.nmd.indianrailinfo.fragments;

import android.view.MotionEvent;
import android.view.View;

class TouchMoveListener implements View.OnTouchListener {
    final HomeFragment owner;

    TouchMoveListener(HomeFragment fragment) {
        owner = fragment;
    }

    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_MOVE) {
            return true;
        } else {
            return false;
        }
    }

}
