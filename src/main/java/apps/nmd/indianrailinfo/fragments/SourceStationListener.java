/*
 * Spinner selection handler that records the chosen source station on the availability fragment,
 * taking the entry at the same position in the fragment's stationCodes list.
 */
package apps.nmd.indianrailinfo.fragments;

import android.view.View;
import android.widget.AdapterView;

class SourceStationListener implements AdapterView.OnItemSelectedListener {
    final AvailabilityFragment fragment;

    SourceStationListener(AvailabilityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.fromName = fragment.stationCodes.get(position);
        // Removes every space, so "NDLS " becomes "NDLS" and fromName and fromStationCode end up
        // holding the same text.
        fragment.fromName = fragment.fromName.replace(" ", "");
        fragment.fromStationCode = fragment.fromName;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
