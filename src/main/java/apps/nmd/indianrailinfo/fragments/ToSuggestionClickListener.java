/*
 * Records a tapped destination suggestion for SearchSeatsFragment and hides the keyboard.
 */
package apps.nmd.indianrailinfo.fragments;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import apps.nmd.indianrailinfo.Utils.AppUtils;

class ToSuggestionClickListener implements AdapterView.OnItemClickListener {

    final SearchSeatsFragment searchFragment;

    ToSuggestionClickListener(SearchSeatsFragment fragment) {
        searchFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The first entries of AppUtils.reverseSuggestions and AppUtils.suggestions are taken
        // whatever position was tapped; an empty array would throw here.
        searchFragment.toCode = AppUtils.reverseSuggestions[0];
        searchFragment.toStation = AppUtils.suggestions[0];
        InputMethodManager inputManager = (InputMethodManager)
                searchFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
