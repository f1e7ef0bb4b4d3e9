/*
 * Handles the search button of SearchSeatsFragment. It hides the keyboard, then requires both
 * station names, asking for FROM before TO. With both present it saves them to the SEARCH_TRAIN
 * preferences, writes codes and names into the fragment's stateBundle, and records the route
 * through stationDb. Only then does it check connectivity. When online it replaces the fragment
 * container with a SearchDetailFragment that takes stateBundle as its arguments; otherwise it
 * shows a toast.
 */
package apps.nmd.indianrailinfo.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import apps.nmd.indianrailinfo.R;

class StationSearchClickListener implements View.OnClickListener {

    final SearchSeatsFragment searchFragment;

    StationSearchClickListener(SearchSeatsFragment fragment) {
        searchFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Hide the keyboard
        InputMethodManager imm = (InputMethodManager) searchFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        // No input provided as from station
        if (TextUtils.isEmpty(searchFragment.fromStation)) {
            Toast.makeText(searchFragment.getContext(), "Please select FROM station", Toast.LENGTH_LONG).show();
        }
        // No input provided as to station
        else if (TextUtils.isEmpty(searchFragment.toStation)) {
            Toast.makeText(searchFragment.getContext(), "Please select TO station", Toast.LENGTH_LONG).show();
        }
        // Station inputs provided
        else {
            SharedPreferences.Editor editor = searchFragment.getContext().getSharedPreferences("SEARCH_TRAIN", Context.MODE_PRIVATE).edit();
            editor.putString("FROM_STATION", searchFragment.fromStation);
            editor.putString("TO_STATION", searchFragment.toStation);
            // apply writes the preferences in the background without blocking the click.
            editor.apply();
            // from, to, from_station and to_station are the same key names FareFragment reads from
            // its arguments.
            searchFragment.stateBundle.putString("status", "online");
            searchFragment.stateBundle.putString("from", searchFragment.fromCode);
            searchFragment.stateBundle.putString("to", searchFragment.toCode);
            searchFragment.stateBundle.putString("from_station", searchFragment.fromStation);
            searchFragment.stateBundle.putString("to_station", searchFragment.toStation);
            // The route is stored before the connectivity check, so it is recorded even when no
            // detail screen opens.
            searchFragment.stationDb.insertRoute(searchFragment.fromStation, searchFragment.toStation, searchFragment.fromCode, searchFragment.toCode);
            searchFragment.hasInternet = searchFragment.helper.isConnected();
            if (searchFragment.hasInternet) {
                // Passing the bundle to the detail fragment and opening it
                Fragment detailFragment = new SearchDetailFragment();
                detailFragment.setArguments(searchFragment.stateBundle);
                searchFragment.getFragmentManager().beginTransaction().replace(R.id.fragment_container, detailFragment);
                androidx.fragment.app.FragmentTransaction transaction = searchFragment.getFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container, detailFragment);
                // The back stack entry lets the back button return to the search screen.
                transaction.addToBackStack("Search_Detail_Fragment");
                transaction.commit();
            }
            // No active internet connection
            else {
                Toast.makeText(searchFragment.getContext(), "You don't have internet connection.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
