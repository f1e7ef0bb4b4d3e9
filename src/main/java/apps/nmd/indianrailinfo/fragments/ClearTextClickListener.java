/*
 * Empties the station input of the StationStatusFragment it was built with each time the attached
 * view is clicked, by setting its text to "".
 */
package apps.nmd.indianrailinfo.fragments;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
    final StationStatusFragment searchFragment;

    ClearTextClickListener(StationStatusFragment searchFragment)
    {
        this.searchFragment = searchFragment;
    }

	@Override
	public void onClick(View v) {
		searchFragment.stationInput.setText("");
	}
}
