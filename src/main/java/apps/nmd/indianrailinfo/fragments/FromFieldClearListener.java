/*
 * Empties the search screen's from-station input field when the attached view is clicked.
 */
package apps.nmd.indianrailinfo.fragments;

import android.view.View;

class FromFieldClearListener implements View.OnClickListener {
    final SearchFragment owner;

    FromFieldClearListener(SearchFragment fragment) {
        owner = fragment;
    }

    public void onClick(View v) {
        owner.fromInput.setText("");
    }

}
