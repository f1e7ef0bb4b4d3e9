/*
 * On click, opens a RouteFragment for one ScheduleEntry, passing its getStationCode() value under
 * "trains" and its train name under "trainName". The fragment is added over the container rather
 * than replacing it, and is pushed on the back stack under "TrainDetailFragment", so Back removes
 * it and shows the screen beneath. executePendingTransactions applies the commit right away
 * instead of on a later main-thread pass.
 */
package apps.nmd.indianrailinfo.adapters;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.fragments.RouteFragment;
import apps.nmd.indianrailinfo.model.ScheduleEntry;

class TrainFareClickListener implements View.OnClickListener {
    final OnlineSearchAdapter outer;
    final ScheduleEntry train;
    final FragmentManager supportFragmentManager;

    TrainFareClickListener(OnlineSearchAdapter adapter, ScheduleEntry train, FragmentManager mSupportFragmentManager) {
        this.outer = adapter;
        this.train = train;
        supportFragmentManager = mSupportFragmentManager;
    }

    @Override
    public void onClick(View view) {

      Fragment myNewFragment = new RouteFragment();
      Bundle args = new Bundle();
      args.putString("trains",train.getStationCode());
      args.putString("trainName",train.getTrainName());
      myNewFragment.setArguments(args);

      FragmentTransaction transaction = supportFragmentManager
                    .beginTransaction();
      transaction.add(
              R.id.fragment_container, myNewFragment);
      transaction.addToBackStack("TrainDetailFragment");
            transaction.commit();
      supportFragmentManager.executePendingTransactions();
    }
}
