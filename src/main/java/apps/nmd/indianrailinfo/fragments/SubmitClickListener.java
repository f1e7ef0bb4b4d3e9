/*
 * Handles submit on TrainNumberFragment. It hides the keyboard, checks the connection and requires
 * at least five digits in the input. It then saves the text to the LIVE_TRAIN preferences and
 * opens TrainDetailFragment with that text as "trains". Finally it records the text in the recents
 * database.
 */
package apps.nmd.indianrailinfo.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import apps.nmd.indianrailinfo.R;

class SubmitClickListener implements View.OnClickListener {
    final TrainNumberFragment fragment;

    SubmitClickListener(TrainNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Hide the keyboard
        InputMethodManager inputManager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // Load the api data only when device is connected to the internet
        fragment.hasInternet = fragment.connectivityChecker.isConnected();
        if (fragment.hasInternet) {
            // Require at least five digits in the entered query
            int digitCount = 0;
            int size = fragment.trainInput.getText().length();
            for (int i = 0; i < size; i++) {
                if (Character.isDigit(fragment.trainInput.getText().charAt(i))) {
                    digitCount++;
                }
            }
            if (digitCount >= 5) {
                // TrainNumberFragment reads this same preference back to prefill the input the
                // next time its view is made.
                SharedPreferences sharedPreferences = fragment.requireContext().getSharedPreferences("LIVE_TRAIN", Context.MODE_PRIVATE);
                SharedPreferences.Editor sharedPrefEditor = sharedPreferences.edit();
                sharedPrefEditor.putString("LIVE_TRAIN_NAME", fragment.trainInput.getText().toString());
                sharedPrefEditor.apply();
                FragmentManager fragmentManager = fragment.getParentFragmentManager();
                Fragment trainFragment = new TrainDetailFragment();

                // Send the parameters to next fragment as bundle
                Bundle trainBundle = new Bundle();
                // The full entered text is passed on, not just its digits; RouteFragment later
                // strips the non-digits itself.
                trainBundle.putString("trains", fragment.trainInput.getText().toString());
                trainFragment.setArguments(trainBundle);

                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fragment_container, trainFragment);
                transaction.addToBackStack("TrainFragment");
                // Allowing state loss lets the commit go through even after the activity has saved
                // its state, at the cost of that transaction being dropped if the state is
                // restored.
                transaction.commitAllowingStateLoss();
                // Executing at once attaches the detail fragment before the recents insert below
                // runs.
                fragmentManager.executePendingTransactions();
                // Insert into recents
                fragment.trainData.insertTrain(fragment.trainInput.getText().toString(), "11100");
            } else {
                Toast.makeText(fragment.requireContext(), "Please enter a valid train number/name.", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(fragment.requireContext(), "You don't have internet connection.", Toast.LENGTH_SHORT).show();
        }
    }

}
