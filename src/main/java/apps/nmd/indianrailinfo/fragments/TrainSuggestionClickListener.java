package apps.nmd.indianrailinfo.fragments;

import android.view.View;
import android.widget.AdapterView;

class TrainSuggestionClickListener implements AdapterView.OnItemClickListener{

    private final TrainNumberFragment fragment;

    TrainSuggestionClickListener(TrainNumberFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Overridden method of OnItemClickListener
     * @param parent - drop down list TextView
     * @param v - the Adapter View
     * @param position - position  of item clicked
     * @param id - id of the list item
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Any picked suggestion sets selectedPosition to 1, whatever the position.
        // ClearClickListener resets it to 0.
        fragment.selectedPosition = 1;
    }
}
