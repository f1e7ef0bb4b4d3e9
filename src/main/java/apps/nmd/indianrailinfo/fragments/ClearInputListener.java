/*
 * Click handler that empties the owning train-status fragment's search input, whichever view was
 * clicked.
 */
package apps.nmd.indianrailinfo.fragments;

import android.view.View;

class ClearInputListener implements android.view.View.OnClickListener {

    final TrainStatusFragment fragment;

    ClearInputListener(TrainStatusFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.searchInput.setText("");
    }
}
