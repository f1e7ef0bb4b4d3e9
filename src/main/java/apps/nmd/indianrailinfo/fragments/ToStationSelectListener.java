/*
 * On each spinner selection, takes the code at the same position in FareFragment.stationCodes and
 * removes every space. The result goes into both destCode and toStation, and
 * FareSearchClickListener compares destCode with sourceCode.
 */
package apps.nmd.indianrailinfo.fragments;

import android.view.View;

class ToStationSelectListener implements android.widget.AdapterView.OnItemSelectedListener {
    final FareFragment fragment;

    ToStationSelectListener(FareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
        fragment.destCode = fragment.stationCodes.get(position);
        fragment.destCode = fragment.destCode.replace(" ", "");
        fragment.toStation = fragment.destCode;
    }

    @Override
    public void onNothingSelected(android.widget.AdapterView<?> parent) {
    }
}
