/*
 * Opens TrainDetailFragment for a train tapped in StationStatusFragment's result list, stacking it
 * over the station screen with a back stack entry.
 */
package apps.nmd.indianrailinfo.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import apps.nmd.indianrailinfo.R;

/**
 * This Class contains implementation of OnItemClickListener
 * Used to perform action on a list item clicked
 */
class TrainItemClickListener implements AdapterView.OnItemClickListener {

    private final StationStatusFragment fragment;

    TrainItemClickListener(StationStatusFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Overridden method of OnItemClickListener
     * @param position - position of the clicked train
     */
    @Override
    public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
        //Switch Fragment
        FragmentManager fragmentManager = fragment.getFragmentManager();
        Fragment fragment1 = new TrainDetailFragment();
        Bundle bundle = new Bundle();
        // getStationCode returns the train number, because showTrains stores "trainNo" there.
        // position indexes stations, the list the adapter was built from, so the tapped row and
        // the entry read here match.
        bundle.putString("trains", fragment.stations.get(position).getStationCode());
        Log.e("DAYSSSSS", fragment.stations.get(position).getStationCode());
        fragment1.setArguments(bundle);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Using add keeps the station results underneath, and executePendingTransactions after
        // commit makes the switch happen immediately rather than on a later pass.
        fragmentTransaction.add(R.id.fragment_container,fragment1);
        fragmentTransaction.addToBackStack("TrainFragment");
        fragmentTransaction.commit();
        fragmentManager.executePendingTransactions();
    }
}
