/*
 * Empties the search screen's to-station input field when the attached view is clicked.
 */
package apps.nmd.indianrailinfo.fragments;

import android.view.View;

class ToFieldClearListener implements View.OnClickListener {
    final SearchFragment owner;

    ToFieldClearListener(SearchFragment fragment) {
        owner = fragment;
    }

    public void onClick(View v) {
        owner.toInput.setText("");
    }

}
