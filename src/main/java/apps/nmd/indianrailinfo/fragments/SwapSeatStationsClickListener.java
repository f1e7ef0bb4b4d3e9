/*
 * Swaps the from and to choices of SearchSeatsFragment on click, animating the swap button through
 * flipButton and writing the swapped names back into both text fields.
 */
package apps.nmd.indianrailinfo.fragments;

import android.util.Log;
import android.view.View;

class SwapSeatStationsClickListener implements View.OnClickListener {

    final SearchSeatsFragment searchFragment;

    SwapSeatStationsClickListener(SearchSeatsFragment fragment) {
        searchFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Log.d("ROTATE", "Clicked");
        // Only the codes are checked, so nothing changes until both stations have codes.
        if (searchFragment.fromCode != null && searchFragment.toCode != null) {
            searchFragment.flipButton(searchFragment.swapButton);
            // Swap without a temporary: with "ABC" and "XY", fromCode becomes "ABCXY", toCode
            // takes its first 5 - 2 = 3 characters, "ABC", and fromCode keeps what follows them,
            // "XY".
            searchFragment.fromCode = searchFragment.fromCode + searchFragment.toCode;
            searchFragment.toCode = searchFragment.fromCode.substring(0, searchFragment.fromCode.length() - searchFragment.toCode.length());
            searchFragment.fromCode = searchFragment.fromCode.substring(searchFragment.toCode.length());
            // The same three steps swap the station names.
            searchFragment.fromStation = searchFragment.fromStation + searchFragment.toStation;
            searchFragment.toStation = searchFragment.fromStation.substring(0, searchFragment.fromStation.length() - searchFragment.toStation.length());
            searchFragment.fromStation = searchFragment.fromStation.substring(searchFragment.toStation.length());
            System.out.println("Strings after swap: a = " + searchFragment.fromCode + " and b = " + searchFragment.toCode);
            searchFragment.fromField.setText(searchFragment.fromStation);
            searchFragment.toField.setText(searchFragment.toStation);
        }
    }
}
