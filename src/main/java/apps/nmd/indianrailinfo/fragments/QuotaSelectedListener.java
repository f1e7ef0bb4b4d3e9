/*
 * Selection handler for TrainStatusFragment that stores the chosen date key and label, hides the
 * list and fetches status again, but only after a touch has set dateTouched.
 */
package apps.nmd.indianrailinfo.fragments;

import android.view.View;
import android.widget.AdapterView;

class QuotaSelectedListener implements AdapterView.OnItemSelectedListener {

    final TrainStatusFragment outer;

    QuotaSelectedListener(TrainStatusFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The flag is cleared at once, so a later selection made without a new touch does nothing.
        if(outer.dateTouched) {
            outer.datesLoaded = true;
            outer.dateTouched = false;
            outer.dateParam = outer.dateKeys[position];
            outer.savedDate = outer.dateLabels[position];
            outer.listView.setVisibility(View.GONE);
            outer.fetchStatus(outer.trainNumber,outer.dateKeys[position]);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
