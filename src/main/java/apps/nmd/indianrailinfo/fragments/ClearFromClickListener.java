/*
 * Click handler that empties SearchSeatsFragment's fromField. No other state on the fragment
 * changes.
 */
package apps.nmd.indianrailinfo.fragments;

class ClearFromClickListener implements android.view.View.OnClickListener {
    final SearchSeatsFragment fragment;

    ClearFromClickListener(SearchSeatsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View view) {
        fragment.fromField.setText("");
    }
}
