/*
 * Does the same as TrainNumberClickListener for a tap on a list row of HomeFragment. When online
 * and stationInput holds at least five digits, it saves the raw text to the LIVE_TRAIN
 * preferences. It then opens a TrainDetailFragment with the digits under "trains", adding it on
 * the back stack. The train number comes from stationInput's text; the tapped row's position and
 * id are not read.
 */
package apps.nmd.indianrailinfo.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import apps.nmd.indianrailinfo.R;

class TrainNumberItemClickListener implements AdapterView.OnItemClickListener {

    final HomeFragment trainFragment;

    TrainNumberItemClickListener(HomeFragment fragment) {
        trainFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Hide the keyboard
        InputMethodManager imm = (InputMethodManager) trainFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is closed through stationInput's window token, since the tapped view is a
        // list row.
        imm.hideSoftInputFromWindow(trainFragment.stationInput.getWindowToken(), 0);

        // Check for internet connection state
        trainFragment.hasInternet = trainFragment.appHelper.isConnected();

        // We are connected to internet
        if (trainFragment.hasInternet) {
            // Get a fragment manager instance
            androidx.fragment.app.FragmentManager manager = trainFragment.getFragmentManager();
            // Five or more digits anywhere in the text count as a train number; "12345 Express"
            // passes, "1234" does not.
            int digitCount = 0;
            for (int i = 0; i < trainFragment.stationInput.getText().length(); i++) {
                if (Character.isDigit(trainFragment.stationInput.getText().charAt(i))) {
                    digitCount++;
                }
            }
            if (digitCount >= 5) {
                String trainNumber = trainFragment.stationInput.getText().toString();
                // The text is saved before the digits are stripped, keeping any name part.
                SharedPreferences.Editor editor = trainFragment.context.getSharedPreferences("LIVE_TRAIN", Context.MODE_PRIVATE).edit();
                editor.putString("LIVE_TRAIN_NAME", trainNumber);
                editor.apply();

                // Stripping away non-digit characters from inputted train number
                trainNumber = trainNumber.replace(" ", "");
                // With this step "12345 Express" becomes "12345".
                trainNumber = trainNumber.replaceAll("\\D+", "");

                // Instantiating fragment
                Fragment detailsFragment = new TrainDetailFragment();
                Bundle args = new Bundle();

                // Adding the train number we clicked on to the bundle
                args.putString("trains", trainNumber);
                detailsFragment.setArguments(args);

                // Instantiating a transaction
                androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();

                // Place the new fragment in the container
                transaction.add(R.id.fragment_container, detailsFragment);
                transaction.addToBackStack("TrainDetailFragment");

                // Commit the transaction
                transaction.commit();
                // Forces the commit to run now rather than on a later pass of the main loop.
                manager.executePendingTransactions();
            } else {
                Toast.makeText(trainFragment.getContext(), "Please enter a valid train number/name.", Toast.LENGTH_SHORT).show();
            }
        }

        // We are not connected to internet
        else {
            Toast.makeText(trainFragment.context, "You don't have internet connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
