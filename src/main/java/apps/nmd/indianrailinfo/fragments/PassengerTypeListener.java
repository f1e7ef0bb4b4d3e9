/*
 * Updates FareFragment.age when a passenger type is chosen in a spinner. The item's text is mapped
 * first to a type code and then to a fixed age string. For example, "Senior Female[58+]" gives
 * code 2 and age "58".
 */
package apps.nmd.indianrailinfo.fragments;

import android.view.View;
import android.widget.AdapterView;

class PassengerTypeListener implements AdapterView.OnItemSelectedListener{
    final FareFragment fragment;

    PassengerTypeListener(FareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String selectedPassengerType;
        selectedPassengerType = parent.getItemAtPosition(position).toString();
        int selectPassType = -1;
        // Labels must match exactly, case included. Any other text leaves the code at -1, and the
        // second switch then leaves age as it was.
        switch(selectedPassengerType){
            case "Senior Male[60+]":
                selectPassType = 3;
                break;
            case "Senior Female[58+]":
                selectPassType = 2;
                break;
            case "Child[5-11]":
                selectPassType = 0;
                break;
            case "ADULT[12+]":
                selectPassType = 1;
                break;
            default:
                break;
        }
        switch(selectPassType){
            case 0:
                fragment.age = "6";
                break;
            case 1:
                fragment.age = "15";
                break;
            case 2:
                fragment.age = "58";
                break;
            case 3:
                fragment.age = "63";
                break;
            default:
                break;
        }
    }

    /**
     * Clearing the selection keeps the last age.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
