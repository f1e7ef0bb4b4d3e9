/*
 * Opens a TrainStatusFragment on top of the PNR screen when clicked, passing the train code fixed
 * at construction under the key trains. The new fragment and its argument Bundle are written back
 * into the PnrFragment's trainDetailFragment and args fields, so each click replaces what the last
 * one left.
 */
package apps.nmd.indianrailinfo.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import apps.nmd.indianrailinfo.R;

class TrainStatusClickListener implements View.OnClickListener {
    final PnrFragment pnrFragment;
    final String trains;
    final FragmentManager fragmentManager;

    TrainStatusClickListener(PnrFragment pnrFragment, String trains, FragmentManager fragmentManager)
    {
        this.pnrFragment = pnrFragment;
        this.trains = trains;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onClick(View v) {
        pnrFragment.trainDetailFragment = new TrainStatusFragment();
        pnrFragment.args = new Bundle();
        pnrFragment.args.putString("trains", trains);
        pnrFragment.trainDetailFragment.setArguments(pnrFragment.args);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, pnrFragment.trainDetailFragment);
        transaction.addToBackStack("TrainDetailFragment");
        transaction.commit();
        // Runs the queued add at once, so the status screen is attached when onClick returns.
        fragmentManager.executePendingTransactions();
    }
}
