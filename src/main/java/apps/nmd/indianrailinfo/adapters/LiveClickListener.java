/*
 * Handles a tap on a train row's live button by opening a TrainStatusFragment that gets the train
 * number and name as arguments. Like the fare and seat listeners, it first refreshes the adapter's
 * isOnline field from its connectivity checker and shows a toast instead when offline.
 */
package apps.nmd.indianrailinfo.adapters;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.fragments.TrainStatusFragment;
import apps.nmd.indianrailinfo.model.Train;

class LiveClickListener implements View.OnClickListener {

    private final TrainSearchAdapter adapter;
    private final Train item;
    private final androidx.fragment.app.FragmentManager fragmentManager;

    LiveClickListener(TrainSearchAdapter trainSearchAdapter, Train item, androidx.fragment.app.FragmentManager fragmentManager) {
        this.adapter = trainSearchAdapter;
        this.item = item;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onClick(View v) {
        adapter.isOnline = adapter.connectivityChecker.isConnected();
        if (adapter.isOnline) {
            Fragment fragment = new TrainStatusFragment();

            Bundle args = new Bundle();
            args.putString("trains", item.getTrainNumber());
            args.putString("trainName", item.getTrainName());
            fragment.setArguments(args);

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // add rather than replace leaves the list fragment underneath; the back-stack entry
            // lets Back remove the status fragment again.
            transaction.add(R.id.fragment_container, fragment);
            transaction.addToBackStack("TrainDetailFragment");
            transaction.commit();
            fragmentManager.executePendingTransactions();
        } else {
            Toast.makeText(adapter.context, "You don't have internet connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
