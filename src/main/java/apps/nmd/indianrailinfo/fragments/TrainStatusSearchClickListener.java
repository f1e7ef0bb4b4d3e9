/*
 * Handles the train-status search click: it clears the fragment's station list, reduces the typed
 * text to digits, hides the keyboard and refreshes the fragment's hasInternet flag. A status fetch
 * for that number and the fragment's dateParam starts only when a connection exists, at least one
 * digit remains and the activity reports no VPN. In every other case a toast explains why and
 * nothing is fetched.
 */
package apps.nmd.indianrailinfo.fragments;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import apps.nmd.indianrailinfo.MainActivity;

class TrainStatusSearchClickListener
        implements android.view.View.OnClickListener {

    final TrainStatusFragment fragment;

    TrainStatusSearchClickListener(TrainStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Cleared before any check, so even a rejected search empties the previous station list.
        fragment.stationList.clear();
        // Keeps digits only, so a letters-only entry fails the length check below.
        String newTrain = fragment.searchInput.getText().toString().replace(" ", "").replaceAll("\\D+", "");

        InputMethodManager inputManager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // The flag is re-read on every click, so a connection dropped since the last search is
        // noticed.
        fragment.hasInternet = fragment.connectivityChecker.isConnected();

        if (fragment.hasInternet) {
            if (newTrain.length() > 0) {
                fragment.progressBar.setVisibility(View.VISIBLE);
                // With a VPN active, the three status layouts are hidden and no fetch is made.
                if(!((MainActivity) fragment.getActivity()).isVpnConnected()) {
                    // The assignment stores the digits in trainNumber and passes the same value to
                    // fetchStatus.
                    fragment.fetchStatus(fragment.trainNumber = newTrain, fragment.dateParam);
                } else {
                    fragment.currentStatusLayout.setVisibility(View.GONE);
                    fragment.currentStatus2Layout.setVisibility(View.GONE);
                    fragment.fullStatusLayout.setVisibility(View.GONE);
                    Toast.makeText(fragment.getContext(), "Please check your internet connection", Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(fragment.getContext(), "Please select a station", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(fragment.getContext(), "You don't have internet connection.", Toast.LENGTH_SHORT).show();
        }

    }
}
