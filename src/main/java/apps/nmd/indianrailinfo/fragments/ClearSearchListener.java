/*
 * Empties the home screen's station input field when the attached view is clicked.
 */
package apps.nmd.indianrailinfo.fragments;

import android.view.View;

class ClearSearchListener implements View.OnClickListener {
    final HomeFragment owner;

    ClearSearchListener(HomeFragment fragment) {
        owner = fragment;
    }

    public void onClick(View v) {
        owner.stationInput.setText("");
    }

}
