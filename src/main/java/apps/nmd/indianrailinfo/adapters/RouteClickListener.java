/*
 * Handles a tap on a train row's route button by opening a RouteFragment with the train's number
 * and name as arguments. Unlike the fare, seat and live listeners, it makes no connectivity check
 * and leaves the adapter's isOnline field alone, so it opens even when offline.
 */
package apps.nmd.indianrailinfo.adapters;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.fragments.RouteFragment;
import apps.nmd.indianrailinfo.model.Train;

class RouteClickListener implements View.OnClickListener {

    private final TrainSearchAdapter adapter;
    private final Train item;
    private final androidx.fragment.app.FragmentManager fragmentManager;

    RouteClickListener(TrainSearchAdapter trainSearchAdapter, Train item, androidx.fragment.app.FragmentManager fragmentManager) {
        this.adapter = trainSearchAdapter;
        this.item = item;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onClick(View v) {
        Fragment fragment = new RouteFragment();

            Bundle args = new Bundle();
            args.putString("trains",item.getTrainNumber());
            args.putString("trainName",item.getTrainName());
            fragment.setArguments(args);

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The fragment is added over the container's content, put on the back stack and then
            // run at once.
            transaction.add(R.id.fragment_container, fragment);
            transaction.addToBackStack("TrainDetailFragment");
            transaction.commit();
            fragmentManager.executePendingTransactions();

    }
}
