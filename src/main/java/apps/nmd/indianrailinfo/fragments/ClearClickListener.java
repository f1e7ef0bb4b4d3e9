package apps.nmd.indianrailinfo.fragments;

import android.view.View;

class ClearClickListener  implements View.OnClickListener{

    private final TrainNumberFragment fragment;

    ClearClickListener(TrainNumberFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Clears the train input and the selection
     * @param v - View Tapped
     */
    @Override
    public void onClick(View v) {
        fragment.trainInput.setText("");
        // This undoes the 1 set by TrainSuggestionClickListener, so the two must stay paired.
        fragment.selectedPosition = 0;
    }
}
