package apps.nmd.indianrailinfo.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.m;
import androidx.fragment.app.z;

import apps.nmd.indianrailinfo.R;

class TrainDetailClickListener implements View.OnClickListener {
    final m fragmentManager;

    final String trainsData;

    final PnrFragment parent;

    TrainDetailClickListener(PnrFragment parent, String trainsData, m fragmentManager) {
        this.parent = parent;
        this.trainsData = trainsData;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onClick(View view) {
        parent.trainDetailFragment = new RouteFragment();
        parent.args = new Bundle();
        parent.args.putString("trains", trainsData);
        parent.trainDetailFragment.m(parent.args);
        // Begin the transaction
        z ft = fragmentManager.a();
        // Put the fragment into the container
        ft.a(R.id.fragment_container, parent.trainDetailFragment);
        ft.a("TrainDetailFragment");
        //Close the transaction
        ft.a();
        fragmentManager.b();
    }
}
