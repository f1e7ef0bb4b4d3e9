/*
 * On a suggestion tap, sets SearchFragment's TO fields from the first AppUtils entries and hides
 * the keyboard.
 */
package apps.nmd.indianrailinfo.fragments;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import apps.nmd.indianrailinfo.Utils.AppUtils;

class ResetStationClickListener implements AdapterView.OnItemClickListener {
    final SearchFragment fragment;

    ResetStationClickListener(SearchFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is ignored: whichever row is tapped, index 0 of reverseSuggestions and
        // suggestions is used, so both arrays must be non-empty.
        this.fragment.toText = AppUtils.reverseSuggestions[0];
        this.fragment.savedTo = AppUtils.suggestions[0];
        ((InputMethodManager) this.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
