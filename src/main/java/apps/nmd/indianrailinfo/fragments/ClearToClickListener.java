/*
 * Click handler that empties SearchSeatsFragment's toField. No other state on the fragment
 * changes.
 */
package apps.nmd.indianrailinfo.fragments;

class ClearToClickListener implements android.view.View.OnClickListener {
    final SearchSeatsFragment fragment;

    ClearToClickListener(SearchSeatsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View view) {
        fragment.toField.setText("");
    }
}
