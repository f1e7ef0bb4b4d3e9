/*
 * Handles a tap on a train row's seat button by opening an AvailabilityFragment for that train.
 * Each click checks connectivity again through the adapter and writes the result to its isOnline
 * field. When offline it shows a toast. When online it bundles the train number and name, the
 * adapter's from, to and station strings and the Search page value, then adds the fragment over
 * the container's current content.
 */
package apps.nmd.indianrailinfo.adapters;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.fragments.AvailabilityFragment;
import apps.nmd.indianrailinfo.model.Train;

class SeatClickListener implements View.OnClickListener {

    private final TrainSearchAdapter adapter;
    private final Train item;
    private final androidx.fragment.app.FragmentManager fragmentManager;

    SeatClickListener(TrainSearchAdapter trainSearchAdapter, Train item, androidx.fragment.app.FragmentManager fragmentManager) {
        this.adapter = trainSearchAdapter;
        this.item = item;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onClick(View v) {
        adapter.isOnline = adapter.connectivityChecker.isConnected();
        if (adapter.isOnline) {
            Fragment fragment = new AvailabilityFragment();

            Bundle args = new Bundle();
            args.putString("trains",item.getTrainNumber());
            args.putString("trainName",item.getTrainName());
            args.putString("from", adapter.from);
            args.putString("to", adapter.to);
            args.putString("from_station", adapter.fromStation);
            args.putString("to_station", adapter.toStation);
            // FareClickListener builds a bundle with the same keys and the same Page value.
            args.putString("Page","Search");
            fragment.setArguments(args);

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, fragment);
            transaction.addToBackStack("TrainDetailFragment");
            transaction.commit();
            // Runs the transaction at once so the fragment exists before onClick returns.
            fragmentManager.executePendingTransactions();
        } else {
            Toast.makeText(adapter.context, "You don't have internet connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
