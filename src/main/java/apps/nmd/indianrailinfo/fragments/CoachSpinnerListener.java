/*
 * Loads the coach layout picture for the class picked in the seat map spinner: the item position
 * picks a drawable by name, Glide decodes it as a bitmap, and a BitmapTarget puts it into the
 * fragment's image view.
 */
package apps.nmd.indianrailinfo.fragments;

import android.view.View;
import android.widget.AdapterView;

class CoachSpinnerListener implements AdapterView.OnItemSelectedListener {
    final SeatMapFragment parent;

    CoachSpinnerListener(SeatMapFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        String selectedClass = parent.classSpinner.getSelectedItem().toString();
        // Position 0 gives "i0" and position 10 gives "i10", so the spinner's list order has to
        // match these drawable names; getIdentifier returns 0 when no drawable has the name.
        String drawableName = "i" + String.valueOf(position);
        int drawableId = parent.getResources().getIdentifier(drawableName, "drawable", parent.getContext().getPackageName());

        // Load the coach image into the image view
        com.bumptech.glide.Glide.with(parent.getContext())
                .load(drawableId)
                .asBitmap()
                .into(new BitmapTarget(this));
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
