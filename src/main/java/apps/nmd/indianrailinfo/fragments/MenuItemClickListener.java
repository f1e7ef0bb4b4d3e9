/*
 * Routes taps on the home menu list by item position. Positions 0 to 8 each swap a new fragment
 * into fragment_container through the home fragment's fragment manager and record the change on
 * the back stack, so Back returns to the home screen. Position 9 starts the speedometer activity,
 * and any other position does nothing. The list's item order must match these case numbers.
 */
package apps.nmd.indianrailinfo.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.SpeedoMeterActivity;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment owner;

    MenuItemClickListener(HomeFragment fragment) {
        owner = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The connectivity flag on the home fragment is refreshed on every tap, before any screen
        // is opened.
        owner.hasInternet = owner.appHelper.isConnected();
        androidx.fragment.app.FragmentManager manager = owner.getFragmentManager();
        Intent intent;
        switch (position) {

            case 0:
                // transaction is declared inside case 0, but its scope is the whole switch block,
                // so later cases assign it without a new declaration; each case begins its own
                // transaction.
                androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.fragment_container, new PnrListFragment());
                // The back stack entry is named "HomeFragment"; popping it undoes the replace and
                // shows the home screen again.
                transaction.addToBackStack("HomeFragment");
                // commit schedules the transaction instead of running it at once.
                transaction.commit();
                break;

            case 1:
                transaction = manager.beginTransaction();
                transaction.replace(R.id.fragment_container, new SearchFragment());
                transaction.addToBackStack("HomeFragment");
                transaction.commit();
                break;

            case 2:
                transaction = manager.beginTransaction();
                transaction.replace(R.id.fragment_container, new StationStatusFragment());
                transaction.addToBackStack("HomeFragment");
                transaction.commit();
                break;

            case 3:
                transaction = manager.beginTransaction();
                transaction.replace(R.id.fragment_container, new TrainNumberFragment());
                transaction.addToBackStack("HomeFragment");
                transaction.commit();
                break;

            case 4:
                transaction = manager.beginTransaction();
                transaction.replace(R.id.fragment_container, new SearchSeatsFragment());
                transaction.addToBackStack("HomeFragment");
                transaction.commit();
                break;

            case 5:
                transaction = manager.beginTransaction();
                transaction.replace(R.id.fragment_container, new SeatPositionFragment());
                transaction.addToBackStack("HomeFragment");
                transaction.commit();
                break;

            case 6:
                transaction = manager.beginTransaction();
                transaction.replace(R.id.fragment_container, new ImportantNumbersFragment());
                transaction.addToBackStack("HomeFragment");
                transaction.commit();
                break;

            case 7:
                transaction = manager.beginTransaction();
                transaction.replace(R.id.fragment_container, new ReservationCalcFragment());
                transaction.addToBackStack("HomeFragment");
                transaction.commit();
                break;

            case 8:
                transaction = manager.beginTransaction();
                transaction.replace(R.id.fragment_container, new SeatMapFragment());
                transaction.addToBackStack("HomeFragment");
                transaction.commit();
                break;

            case 9:
                // The speedometer is a separate activity rather than a fragment, so it is started
                // with an intent and is not part of this fragment back stack.
                intent = new Intent(owner.getActivity(), SpeedoMeterActivity.class);
                owner.startActivity(intent);
                break;

            default:
                break;
        }
    }

}
