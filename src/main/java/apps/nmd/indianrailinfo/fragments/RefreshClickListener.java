/*
 * Refresh button for TrainStatusFragment. It refetches the status for the fragment's stored train
 * number and date, hides the list, shows the progress bar and spins the action menu icon once.
 * When the activity reports a VPN connection, it only shows a toast.
 */
package apps.nmd.indianrailinfo.fragments;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import apps.nmd.indianrailinfo.MainActivity;

class RefreshClickListener implements View.OnClickListener {

    final TrainStatusFragment outer;

    RefreshClickListener(TrainStatusFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        if(!((MainActivity)outer.getActivity()).isVpnConnected()) {
            outer.listView.setVisibility(View.GONE);
            outer.progressBar.setVisibility(View.VISIBLE);
            outer.fetchStatus(outer.trainNumber,outer.dateParam);

            ObjectAnimator rotation = ObjectAnimator.ofFloat(outer.actionMenu, "rotation", 0f, 360f);
            rotation.setDuration(800);
            rotation.start();
            // The runnable fires at 400 ms, halfway through the 800 ms spin.
            new Handler().postDelayed(new RefreshIconRunnable(this),400);
        }
        else
            Toast.makeText(outer.getContext(), "Please check your internet connection", Toast.LENGTH_LONG).show();
    }
}
