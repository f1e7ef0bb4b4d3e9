/*
 * Handles a submit click on HomeFragment's train field. When online, it counts the digits in
 * stationInput and accepts the text only with five or more. The raw text goes to the LIVE_TRAIN
 * preferences. The digits alone go to a new TrainDetailFragment under the key "trains", which is
 * added over the current fragment and put on the back stack. Fewer digits, or no connection, give
 * a toast instead.
 */
package apps.nmd.indianrailinfo.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import apps.nmd.indianrailinfo.R;

class TrainNumberClickListener implements View.OnClickListener {

    final HomeFragment trainFragment;

    TrainNumberClickListener(HomeFragment fragment) {
        trainFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Hide the keyboard
        InputMethodManager imm = (InputMethodManager) trainFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

        // Check for internet connection state
        trainFragment.hasInternet = trainFragment.appHelper.isConnected();

        // We are connected to internet
        if (trainFragment.hasInternet) {
            // Get a fragment manager instance
            androidx.fragment.app.FragmentManager manager = trainFragment.getFragmentManager();
            // Digits need not be adjacent: "12 34 5" counts five and passes, while "1234" falls
            // short.
            int digitCount = 0;
            for (int i = 0; i < trainFragment.stationInput.getText().length(); i++) {
                if (Character.isDigit(trainFragment.stationInput.getText().charAt(i))) {
                    digitCount++;
                }
            }

            if (digitCount >= 5) {
                String trainNumber = trainFragment.stationInput.getText().toString();
                // The unstripped input is saved, so the stored name may include spaces and
                // letters.
                SharedPreferences.Editor editor = trainFragment.context.getSharedPreferences("LIVE_TRAIN", Context.MODE_PRIVATE).edit();
                editor.putString("LIVE_TRAIN_NAME", trainNumber);
                editor.apply();

                // Stripping away non-digit characters from inputted train number
                trainNumber = trainNumber.replace(" ", "");
                // Drops every non-digit, so "12345 Express" becomes "12345".
                trainNumber = trainNumber.replaceAll("\\D+", "");

                // Instantiating fragment
                Fragment detailsFragment = new TrainDetailFragment();
                Bundle args = new Bundle();

                // Adding the entered train number to the bundle
                args.putString("trains", trainNumber);
                detailsFragment.setArguments(args);

                // Instantiating a transaction
                androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();

                // Place the new fragment in the container
                transaction.add(R.id.fragment_container, detailsFragment);
                transaction.addToBackStack("TrainDetailFragment");

                // Commit the transaction
                transaction.commit();
                // Runs the committed transaction at once instead of leaving it queued.
                manager.executePendingTransactions();
            } else {
                Toast.makeText(trainFragment.getContext(), "Please enter a valid train number/name.", Toast.LENGTH_SHORT).show();
            }
        }
        // We are not connected to internet
        else {
            Toast.makeText(trainFragment.getContext(), "You don't have internet connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
