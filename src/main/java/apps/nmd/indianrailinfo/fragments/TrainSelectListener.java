/*
 * Spinner selection handler that sets the availability fragment's coachCode to the text of the
 * entry at the selected position in its classList. The spinner's items and classList must
 * therefore be in the same order.
 */
package apps.nmd.indianrailinfo.fragments;

import android.view.View;
import android.widget.AdapterView;

import apps.nmd.indianrailinfo.model.TextHolder;

class TrainSelectListener
        implements android.widget.AdapterView.OnItemSelectedListener {

    final AvailabilityFragment fragment;

    TrainSelectListener(AvailabilityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        TextHolder trainClass = fragment.classList.get(position);
        fragment.coachCode = trainClass.getText();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
