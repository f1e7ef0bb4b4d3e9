package apps.nmd.indianrailinfo.fragments;

import android.view.View;
import android.widget.AdapterView;

import apps.nmd.indianrailinfo.model.TextHolder;

/**
 * Stores the text of the chosen class as the fragment's coachCode. Spinner positions must line up
 * with classList.
 */
class TrainSelectListener
        implements android.widget.AdapterView.OnItemSelectedListener {

    final AvailabilityFragment fragment;

    TrainSelectListener(AvailabilityFragment availabilityfragment) {
        fragment = availabilityfragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterview, View view, int i, long l) {
        TextHolder textholder = fragment.classList.get(i);
        fragment.coachCode = textholder.getText();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterview) {
    }
}
