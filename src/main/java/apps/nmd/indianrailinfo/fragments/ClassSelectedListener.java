/*
 * Keeps FareFragment's travelClass in step with the class spinner. Each selection stores the text
 * of the TextHolder at the same position, and clearing the selection keeps the previous value.
 */
package apps.nmd.indianrailinfo.fragments;

import android.view.View;

import apps.nmd.indianrailinfo.model.TextHolder;

class ClassSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {
    final FareFragment fragment;

    ClassSelectedListener(FareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
        // The spinner items must follow the order of trainClasses, or the wrong class is stored.
        TextHolder trainClass = fragment.trainClasses.get(position);
        fragment.travelClass = trainClass.getText();
    }

    @Override
    public void onNothingSelected(android.widget.AdapterView<?> parent) {
    }
}
