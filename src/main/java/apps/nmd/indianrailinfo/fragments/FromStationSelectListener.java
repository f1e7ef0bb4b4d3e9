/*
 * On each spinner selection, takes the code at the same position in FareFragment.stationCodes and
 * removes every space. The result goes into both sourceCode and fromStation, and
 * FareSearchClickListener later checks sourceCode.
 */
package apps.nmd.indianrailinfo.fragments;

import android.view.View;

class FromStationSelectListener implements android.widget.AdapterView.OnItemSelectedListener {
    final FareFragment fragment;

    FromStationSelectListener(FareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
        fragment.sourceCode = fragment.stationCodes.get(position);
        // Example: " AB C" becomes "ABC"; a code with no spaces is unchanged.
        fragment.sourceCode = fragment.sourceCode.replace(" ", "");
        fragment.fromStation = fragment.sourceCode;
    }

    @Override
    public void onNothingSelected(android.widget.AdapterView<?> parent) {
    }
}
