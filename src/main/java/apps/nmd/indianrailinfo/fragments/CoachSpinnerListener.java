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
        String i = "i" + String.valueOf(position);
        int id1 = parent.u().getIdentifier(i, "drawable", parent.k().getPackageName());

        // Load the coach image into the image view
        c.b.a.k.b(parent.k())
                .a(Integer.valueOf(id1))
                .l()
                .a(new BitmapTarget(this));
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
