/*
 * On any tap in the preset list, copies the first entries of AppUtils.reverseSuggestions and
 * AppUtils.suggestions into the search fragment's fromText and savedFrom; the tapped position is
 * not used.
 */
package apps.nmd.indianrailinfo.fragments;

import android.view.View;
import android.widget.AdapterView;

import apps.nmd.indianrailinfo.Utils.AppUtils;

class PresetStationListener implements AdapterView.OnItemClickListener {
    final SearchFragment owner;

    PresetStationListener(SearchFragment fragment) {
        owner = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.fromText = AppUtils.reverseSuggestions[0];
        owner.savedFrom = AppUtils.suggestions[0];
    }

}
