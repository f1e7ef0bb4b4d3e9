/*
 * Fills SearchFragment's route when a list entry is tapped, splitting strings of the form "A-B" on
 * the dash.
 */
package apps.nmd.indianrailinfo.fragments;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class RecentStationClickListener implements AdapterView.OnItemClickListener {
    final ArrayList items;
    final SearchFragment fragment;

    RecentStationClickListener(SearchFragment parent, ArrayList routeIds) {
        this.fragment = parent;
        this.items = routeIds;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // fromText and toText come from routeIds, and savedFrom and savedTo from the list view's
        // item at the same position, so both lists must stay aligned. "A-B" gives "A" and "B", and
        // each string needs a dash or stn[1] throws.
        String[] stn = String.valueOf(this.items.get(position)).split("-");
        this.fragment.fromText = stn[0];
        this.fragment.toText = stn[1];
        stn = String.valueOf(this.fragment.trainListView.getItemAtPosition(position)).split("-");
        this.fragment.savedFrom = stn[0];
        this.fragment.savedTo = stn[1];
        this.fragment.fromInput.setText(this.fragment.savedFrom);
        this.fragment.toInput.setText(this.fragment.savedTo);
    }
}
