/*
 * On click, opens an AvailabilityFragment for one ScheduleEntry. It passes the entry's
 * getStationCode() value under "trains", its name, and the from, to, fromStation and toStation
 * values of the OnlineSearchAdapter. Those four values are read when the click happens, so they
 * show the adapter's fields at that moment, not at the time the listener was built. The fragment
 * is added over R.id.fragment_container and put on the back stack.
 */
package apps.nmd.indianrailinfo.adapters;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.fragments.AvailabilityFragment;
import apps.nmd.indianrailinfo.model.ScheduleEntry;

class TrainInfoClickListener implements View.OnClickListener {
    final OnlineSearchAdapter outer;
    final ScheduleEntry train;
    final FragmentManager supportFragmentManager;

    TrainInfoClickListener(OnlineSearchAdapter outer, ScheduleEntry train, FragmentManager mSupportFragmentManager) {
        this.outer = outer;
        this.train = train;
        supportFragmentManager = mSupportFragmentManager;
    }

    @Override
    public void onClick(View view) {

      Fragment myNewFragment = new AvailabilityFragment();
      Bundle args = new Bundle();
      args.putString("trains",train.getStationCode());
      args.putString("trainName",train.getTrainName());
      args.putString("from",outer.from);
      args.putString("to",outer.to);
      args.putString("from_station",outer.fromStation);
      args.putString("to_station",outer.toStation);
      myNewFragment.setArguments(args);

      FragmentTransaction transaction = supportFragmentManager
                    .beginTransaction();
      transaction.add(
              R.id.fragment_container, myNewFragment);
      transaction.addToBackStack("TrainDetailFragment");
      transaction.commit();
      // Applies the commit before onClick returns instead of on a later main-thread pass.
      supportFragmentManager.executePendingTransactions();
    }
}
