/*
 * Opens a CoachPositionFragment on top of the PNR screen when clicked. It passes the coach text
 * given at construction and the train name currently shown. The new fragment and its argument
 * Bundle are stored back into the PnrFragment's trainDetailFragment and args fields, so each click
 * replaces what the previous click left there.
 */
package apps.nmd.indianrailinfo.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import apps.nmd.indianrailinfo.R;

class CoachDetailClickListener implements View.OnClickListener {
    final PnrFragment pnrFragment;
    final String coach;
    final FragmentManager fragmentManager;

    CoachDetailClickListener(PnrFragment pnrFragment, String coach, FragmentManager fragmentManager)
    {
        this.pnrFragment = pnrFragment;
        this.coach = coach;
        this.fragmentManager = fragmentManager;
    }

    @Override
	public void onClick(View v) {
        pnrFragment.trainDetailFragment = new CoachPositionFragment();
        pnrFragment.args = new Bundle();
        pnrFragment.args.putString("coach", coach);
        // The train name is read from the text view at click time, not at construction, so it
        // shows whatever populateFromArgs or parseResponse last wrote into it.
        pnrFragment.args.putString("trains", pnrFragment.trainName.getText().toString());
        pnrFragment.trainDetailFragment.setArguments(pnrFragment.args);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, pnrFragment.trainDetailFragment);
        transaction.addToBackStack("TrainDetailFragment");
        transaction.commit();
        // Runs the queued add at once instead of on a later main-loop pass, so the coach screen is
        // attached when onClick returns.
        fragmentManager.executePendingTransactions();
    }
}
