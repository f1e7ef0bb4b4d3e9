package apps.nmd.indianrailinfo.Utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.fragments.HomeFragment;

/**
 * Refreshes the HomeFragment's suggestions on each change. The search runs synchronously in
 * onTextChanged, so AppUtils' arrays already match the new text when an item-click listener reads
 * them, and the field filters against the new adapter.
 */
public class QuotaSuggestionWatcher implements TextWatcher {
    final HomeFragment fragment;

    public QuotaSuggestionWatcher(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String[] items = AppUtils.searchTrains(fragment.getContext(), s.toString());
        fragment.stationAdapter = new ArrayAdapter<>(fragment.getContext(), R.layout.suggestion_textview_row, items);
        fragment.stationInput.setAdapter(fragment.stationAdapter);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
