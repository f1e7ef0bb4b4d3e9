/*
 * Handles a tap on a train in TrainNumberFragment's result list. The tapped item's text is saved
 * as the last viewed live train, then a TrainDetailFragment for that same text is pushed over the
 * current screen.
 */
package apps.nmd.indianrailinfo.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import apps.nmd.indianrailinfo.R;

class LiveTrainItemClickListener implements AdapterView.OnItemClickListener {

    private final TrainNumberFragment fragment;

    LiveTrainItemClickListener(TrainNumberFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Overridden method of OnItemClickListener Interface
     * Called when ever an item of the list is clicked
     *
     * @param position - position of the clicked train
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        //Remember the selected train

        Bundle bundle1 = new Bundle();
        bundle1.putInt("id", position + 1);

        SharedPreferences.Editor editor = fragment.getContext().getSharedPreferences("LIVE_TRAIN", Context.MODE_PRIVATE).edit();
        // String.valueOf turns the list item into its text, and the same text is passed to the
        // detail screen below, so the saved name and the shown train match.
        editor.putString("LIVE_TRAIN_NAME", String.valueOf(fragment.resultList.getItemAtPosition(position)));
        editor.apply();

        //Switch Fragment
        FragmentManager fragmentManager = fragment.getFragmentManager();
        Fragment fragment1 = new TrainDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("trains", String.valueOf(fragment.resultList.getItemAtPosition(position)));
        fragment1.setArguments(bundle);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Using add rather than replace keeps TrainNumberFragment in place underneath, so the back
        // button returns to it.
        fragmentTransaction.add(R.id.fragment_container,fragment1);
        fragmentTransaction.addToBackStack("TrainFragment");
        // commitAllowingStateLoss lets the switch go through even after the activity has saved its
        // state. executePendingTransactions then applies it at once instead of on a later pass of
        // the main loop.
        fragmentTransaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }
}
