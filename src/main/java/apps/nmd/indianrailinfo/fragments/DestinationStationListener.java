/*
 * Spinner selection handler that records the chosen destination on the availability fragment,
 * taking the entry at the same position in the fragment's stationCodes list.
 */
package apps.nmd.indianrailinfo.fragments;

import android.view.View;
import android.widget.AdapterView;

class DestinationStationListener implements AdapterView.OnItemSelectedListener {
    final AvailabilityFragment fragment;

    DestinationStationListener(AvailabilityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.toName = fragment.stationCodes.get(position);
        // Removes every space, so "NDLS " becomes "NDLS" and toName and toStationCode end up
        // holding the same text.
        fragment.toName = fragment.toName.replace(" ", "");
        fragment.toStationCode = fragment.toName;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
