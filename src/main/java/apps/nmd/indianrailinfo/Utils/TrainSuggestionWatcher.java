package apps.nmd.indianrailinfo.Utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.fragments.SearchSeatsFragment;

/**
 * Refreshes the SearchSeatsFragment's suggestions on each change. The search runs synchronously in
 * onTextChanged, so AppUtils' arrays already match the new text when an item-click listener reads
 * them, and the field filters against the new adapter.
 */
public class TrainSuggestionWatcher implements TextWatcher {
    final SearchSeatsFragment fragment;

    public TrainSuggestionWatcher(SearchSeatsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.suggestions = AppUtils.searchStations(fragment.getContext(), s.toString());
        fragment.suggestionAdapter = new ArrayAdapter<>(fragment.getContext(), R.layout.suggestion_textview_row, fragment.suggestions);
        fragment.fromField.setAdapter(fragment.suggestionAdapter);
        fragment.toField.setAdapter(fragment.suggestionAdapter);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
