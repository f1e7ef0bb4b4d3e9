/*
 * Date spinner listener for CancelledTrainsFragment: position 0 picks today and 1 picks tomorrow.
 * Each clears the list and refreshes the adapter, then loads trains, or shows a connection toast
 * instead when MainActivity.isVpnConnected() returns true.
 */
package apps.nmd.indianrailinfo.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import apps.nmd.indianrailinfo.MainActivity;

class SourceSelectedListener implements AdapterView.OnItemSelectedListener {

    final CancelledTrainsFragment outer;

    SourceSelectedListener(CancelledTrainsFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Today's load is queued on the UI thread through ClassLoadTask, while tomorrow's starts
        // directly; both end in loadCancelledTrains.
        if (position == 0) {
            outer.selectedDate = outer.todayDate;
            outer.cancelledTrains.clear();
            outer.cancelledAdapter.notifyDataSetChanged();
            // The host activity must be a MainActivity, or this cast fails.
            if(!((MainActivity)outer.getActivity()).isVpnConnected())
                outer.getActivity().runOnUiThread(new ClassLoadTask(this));
            else
                Toast.makeText(outer.getContext(), "Please check your internet connection", Toast.LENGTH_LONG).show();
        } else if (position == 1) {
            outer.selectedDate = outer.tomorrowDate;
            outer.cancelledTrains.clear();
            outer.cancelledAdapter.notifyDataSetChanged();
            if(!((MainActivity)outer.getActivity()).isVpnConnected())
                outer.loadCancelledTrains();
            else
                Toast.makeText(outer.getContext(), "Please check your internet connection", Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
