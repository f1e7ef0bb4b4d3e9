/*
 * On click, opens a FareFragment for one ScheduleEntry. It passes the entry's getStationCode()
 * value under "trains", its name, and the from, to, fromStation and toStation values that the
 * OnlineSearchAdapter holds at click time. The fragment is added over R.id.fragment_container and
 * pushed on the back stack under "TrainDetailFragment", so Back removes it.
 */
package apps.nmd.indianrailinfo.adapters;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.fragments.FareFragment;
import apps.nmd.indianrailinfo.model.ScheduleEntry;

class TrainRouteClickListener implements View.OnClickListener {
    final OnlineSearchAdapter outer;
    final ScheduleEntry train;
    final FragmentManager supportFragmentManager;

    TrainRouteClickListener(OnlineSearchAdapter adapter, ScheduleEntry train, FragmentManager mSupportFragmentManager) {
        this.outer = adapter;
        this.train = train;
        supportFragmentManager = mSupportFragmentManager;
    }

    @Override
    public void onClick(View view) {

      Fragment myNewFragment = new FareFragment();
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
