/*
 * Opens a follow-up screen for the row tapped in TrainDetailFragment's menu list. Positions 0 to 4
 * open availability, fare, route, running status and coach position, and any other position does
 * nothing. Each branch gives the new fragment the same argument bundle and swaps it into
 * fragment_container. The swap goes on the back stack under "TrainDetailFragment" and is executed
 * at once. Connectivity is checked again on every tap and written back to owner.hasInternet. The
 * route screen opens without that check, and coach position also needs a usable
 * owner.coachPosition.
 */
package apps.nmd.indianrailinfo.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import apps.nmd.indianrailinfo.R;

/**
 * Implements item on click listener
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The detail fragment supplies trainNumber, coachPosition, connectionChecker and the fragment
     * manager, and receives the refreshed hasInternet flag.
     */
    final TrainDetailFragment owner;

    ListItemClickListener(TrainDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Fragment selectedFragment = null;
        FragmentManager fragmentManager = owner.getParentFragmentManager();
        // One bundle is built before the switch and shared by whichever branch runs; only position
        // 4 adds to it, with the "coach" entry.
        Bundle extras = new Bundle();
        extras.putString("trains", owner.trainNumber);
        extras.putString("trainName", owner.trainNumber);
        extras.putString("Page", "Detail");
        // The connection is read on each tap instead of once when the screen opened, so a
        // connection lost in the meantime is caught here.
        owner.hasInternet = owner.connectionChecker.isConnected();
        switch (position) {
            case 0:
                if (owner.hasInternet) {
                    selectedFragment = new AvailabilityFragment();
                    selectedFragment.setArguments(extras);
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.fragment_container, selectedFragment);
                    // The back-stack entry lets Back pop this replace and bring the detail list
                    // back.
                    transaction.addToBackStack("TrainDetailFragment");
                    transaction.commit();
                    // Running the pending transaction right away means the new fragment is
                    // attached before the click handler returns.
                    fragmentManager.executePendingTransactions();
                } else
                    Toast.makeText(owner.requireContext(), "You don't have internet connection.", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                if (owner.hasInternet) {

                    selectedFragment = new FareFragment();
                    selectedFragment.setArguments(extras);
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.fragment_container, selectedFragment);
                    transaction.addToBackStack("TrainDetailFragment");
                    transaction.commit();
                    fragmentManager.executePendingTransactions();
                } else
                    Toast.makeText(owner.requireContext(), "You don't have internet connection.", Toast.LENGTH_SHORT).show();
                break;
            case 2:

                // The route screen reads the local train database, which is why it opens without
                // an internet check.
                selectedFragment = new RouteFragment();
                selectedFragment.setArguments(extras);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fragment_container, selectedFragment);
                transaction.addToBackStack("TrainDetailFragment");
                transaction.commit();
                fragmentManager.executePendingTransactions();

                break;
            case 3:
                if (owner.hasInternet) {

                    selectedFragment = new TrainStatusFragment();
                    selectedFragment.setArguments(extras);
                    FragmentTransaction trainStatusTransaction = fragmentManager.beginTransaction();
                    trainStatusTransaction.replace(R.id.fragment_container, selectedFragment);
                    trainStatusTransaction.addToBackStack("TrainDetailFragment");
                    trainStatusTransaction.commit();
                    fragmentManager.executePendingTransactions();
                } else
                    Toast.makeText(owner.requireContext(), "You don't have internet connection.", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                if (owner.hasInternet) {
                    // The coach value must be non-null, non-empty and not the literal text "null";
                    // for example, a value of "null" shows the long "not available" toast instead.
                    if (owner.coachPosition != null && !owner.coachPosition.isEmpty() && !owner.coachPosition.equals("null")) {

                        selectedFragment = new CoachPositionFragment();
                        // The "coach" extra is added only on this path, after the shared extras
                        // are in place.
                        extras.putString("coach", owner.coachPosition);
                        selectedFragment.setArguments(extras);

                        FragmentTransaction coachPositionTransaction = fragmentManager.beginTransaction();
                        coachPositionTransaction.replace(R.id.fragment_container, selectedFragment);
                        coachPositionTransaction.addToBackStack("TrainDetailFragment");
                        coachPositionTransaction.commit();
                        fragmentManager.executePendingTransactions();
                    } else
                        Toast.makeText(owner.requireContext(), "Coach Position not available right now. Please try again...", Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(owner.requireContext(), "You don't have internet connection.", Toast.LENGTH_SHORT).show();

                break;
        }
    }
}
