/*
 * On a suggestion click, copies the first entries of AppUtils.reverseSuggestions and
 * AppUtils.suggestions into SearchSeatsFragment's fromCode and fromStation. The clicked position
 * is not read, so both arrays need at least one entry.
 */
package apps.nmd.indianrailinfo.fragments;

import android.view.View;

import apps.nmd.indianrailinfo.Utils.AppUtils;

class SuggestionClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SearchSeatsFragment fragment;

    SuggestionClickListener(SearchSeatsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
        fragment.fromCode = AppUtils.reverseSuggestions[0];
        fragment.fromStation = AppUtils.suggestions[0];
    }
}
