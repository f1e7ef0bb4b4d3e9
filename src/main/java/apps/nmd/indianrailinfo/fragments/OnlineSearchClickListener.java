/*
 * Handles the online search button on SearchFragment with the same checks, saved preferences,
 * extras and stationDb record as the offline button. It marks the search "online" and opens
 * SearchDetailFragment only when searchHelper reports a connection. Everything it reads and writes
 * lives in SearchFragment fields, including hasInternet, which this click updates.
 */
package apps.nmd.indianrailinfo.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import apps.nmd.indianrailinfo.R;

class OnlineSearchClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    OnlineSearchClickListener(SearchFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void onClick(View v) {
        ((InputMethodManager) this.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
        // An empty FROM station is reported before TO is looked at, and null counts as empty.
        if (TextUtils.isEmpty(this.fragment.savedFrom)) {
            Toast.makeText(this.fragment.getContext(), "Please select FROM station", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(this.fragment.savedTo)) {
            Toast.makeText(this.fragment.getContext(), "Please select TO station", Toast.LENGTH_LONG).show();
        } else {
            // The route goes to preferences and stationDb before the network check, so it is
            // recorded even when the search does not open.
            SharedPreferences.Editor editor = this.fragment.getContext().getSharedPreferences("SEARCH_TRAIN", Context.MODE_PRIVATE).edit();
            editor.putString("FROM_STATION", this.fragment.savedFrom);
            editor.putString("TO_STATION", this.fragment.savedTo);
            editor.apply();
            // Because extras is shared, a failed online attempt still leaves these keys in it, and
            // a later offline click overwrites them.
            this.fragment.extras.putString("status", "online");
            this.fragment.extras.putString("from", this.fragment.fromText);
            this.fragment.extras.putString("to", this.fragment.toText);
            this.fragment.extras.putString("from_station", this.fragment.savedFrom);
            this.fragment.extras.putString("to_station", this.fragment.savedTo);
            this.fragment.stationDb.insertRoute(this.fragment.savedFrom, this.fragment.savedTo, this.fragment.fromText, this.fragment.toText);
            // hasInternet keeps the network result and stays false when no connection is
            // available.
            this.fragment.hasInternet = this.fragment.searchHelper.isConnected();
            if (this.fragment.hasInternet) {
                SearchDetailFragment searchTrainDetailFragment = new SearchDetailFragment();
                searchTrainDetailFragment.setArguments(this.fragment.extras);
                this.fragment.getFragmentManager().beginTransaction().replace(R.id.fragment_container, searchTrainDetailFragment);
                FragmentTransaction transaction = this.fragment.getFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container, searchTrainDetailFragment);
                // The back stack entry lets back return to the search form, and the return skips
                // the no-connection toast.
                transaction.addToBackStack("Search_Detail_Fragment");
                transaction.commit();
                return;
            }
            // Reached only when isConnected returned false, after the route was already stored.
            Toast.makeText(this.fragment.getContext(), "You don't have internet connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
