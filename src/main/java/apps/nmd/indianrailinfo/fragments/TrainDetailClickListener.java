/*
 * Opens the route screen for the trains data captured when the listener was made. Each click
 * builds a new RouteFragment with that data under the key "trains", adds it over
 * fragment_container and records the step on the back stack, so Back removes it. The new fragment
 * and its arguments are also stored on PnrFragment.
 */
package apps.nmd.indianrailinfo.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import apps.nmd.indianrailinfo.R;

class TrainDetailClickListener implements View.OnClickListener {
    final FragmentManager fragmentManager;

    final String trainsData;

    final PnrFragment parent;

    TrainDetailClickListener(PnrFragment parent, String trainsData, FragmentManager fragmentManager) {
        this.parent = parent;
        this.trainsData = trainsData;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onClick(View view) {
        parent.trainDetailFragment = new RouteFragment();
        parent.args = new Bundle();
        parent.args.putString("trains", trainsData);
        parent.trainDetailFragment.setArguments(parent.args);
        // Begin the transaction
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Put the fragment into the container
        ft.add(R.id.fragment_container, parent.trainDetailFragment);
        ft.addToBackStack("TrainDetailFragment");
        //Close the transaction
        ft.commit();
        // Runs the commit at once instead of later on the main thread, so the fragment is attached
        // by the time onClick returns.
        fragmentManager.executePendingTransactions();
    }
}
