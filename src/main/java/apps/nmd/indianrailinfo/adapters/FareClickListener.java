/*
 * Handles a tap on a train row's fare button by opening a FareFragment for that train. Each click
 * checks connectivity again through the adapter's checker and stores the result in the adapter's
 * shared isOnline field. When offline it only shows a toast. When online it puts the train number
 * and name, the adapter's from, to and station strings, and a Page value in a bundle, then adds
 * the fragment over the container's current content.
 */
package apps.nmd.indianrailinfo.adapters;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.fragments.FareFragment;
import apps.nmd.indianrailinfo.model.Train;

class FareClickListener implements View.OnClickListener {

    private final TrainSearchAdapter adapter;
    private final Train item;
    private final androidx.fragment.app.FragmentManager fragmentManager;

    FareClickListener(TrainSearchAdapter trainSearchAdapter, Train item, androidx.fragment.app.FragmentManager fragmentManager) {
        this.adapter = trainSearchAdapter;
        this.item = item;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onClick(View v) {
        // Checking here makes the decision follow the network state at tap time, not the state
        // when the row was bound.
        adapter.isOnline = adapter.connectivityChecker.isConnected();
        if (adapter.isOnline) {
            Fragment fragment = new FareFragment();

            Bundle args = new Bundle();
            args.putString("trains",item.getTrainNumber());
            args.putString("trainName",item.getTrainName());
            args.putString("from", adapter.from);
            args.putString("to", adapter.to);
            args.putString("from_station", adapter.fromStation);
            args.putString("to_station", adapter.toStation);
            args.putString("Page","Search");
            fragment.setArguments(args);

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, fragment);
            transaction.addToBackStack("TrainDetailFragment");
            transaction.commit();
            // Runs the committed transaction at once instead of on a later main-thread pass, so
            // the fragment is attached when onClick returns.
            fragmentManager.executePendingTransactions();
        } else {
            Toast.makeText(adapter.context, "You don't have internet connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
