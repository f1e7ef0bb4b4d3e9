/*
 * Fills the seat search form from a tapped saved route. The route id at the tapped position gives
 * fromCode and toCode, and the displayed route name at the same position gives the station names,
 * which are also written into both fields.
 */
package apps.nmd.indianrailinfo.fragments;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class StationItemClickListener implements AdapterView.OnItemClickListener {
    final SearchSeatsFragment owner;
    final ArrayList stationList;

    StationItemClickListener(SearchSeatsFragment fragment, ArrayList stations) {
        owner = fragment;
        stationList = stations;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Saved routes are stored as "from-to"
        String str = String.valueOf(stationList.get(position));
        // Splitting "AAA-BBB" gives the codes "AAA" and "BBB"; only the first two parts are used.
        String[] code = str.split("-");
        owner.fromCode = code[0];
        owner.toCode = code[1];
        String str1 = String.valueOf(owner.suggestionList.getItemAtPosition(position));
        String[] station = str1.split("-");
        owner.fromStation = station[0];
        owner.toStation = station[1];
        owner.fromField.setText(owner.fromStation);
        owner.toField.setText(owner.toStation);
    }

}
