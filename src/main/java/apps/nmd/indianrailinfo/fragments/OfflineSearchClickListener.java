/*
 * Handles the offline search button on SearchFragment: after hiding the keyboard it checks that
 * both stations were picked, then saves the route and opens SearchDetailFragment. All of its
 * inputs and outputs are SearchFragment fields (savedFrom, savedTo, fromText, toText, extras,
 * stationDb), so the station pickers must set them before a click.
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

class OfflineSearchClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    OfflineSearchClickListener(SearchFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void onClick(View v) {
        ((InputMethodManager) this.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
        // FROM is checked first, so when both stations are empty only the FROM message appears;
        // TextUtils.isEmpty treats null and "" alike.
        if (TextUtils.isEmpty(this.fragment.savedFrom)) {
            Toast.makeText(this.fragment.getContext(), "Please select FROM station", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(this.fragment.savedTo)) {
            Toast.makeText(this.fragment.getContext(), "Please select TO station", Toast.LENGTH_LONG).show();
        } else {
            // The route is saved before navigating, and apply writes it in
            // the background.
            SharedPreferences.Editor editor = this.fragment.getContext().getSharedPreferences("SEARCH_TRAIN", Context.MODE_PRIVATE).edit();
            editor.putString("FROM_STATION", this.fragment.savedFrom);
            editor.putString("TO_STATION", this.fragment.savedTo);
            editor.apply();
            // extras is the fragment's own Bundle, reused on every click, so each key is
            // overwritten here; "status" marks this search as offline.
            this.fragment.extras.putString("status", "offline");
            this.fragment.extras.putString("from", this.fragment.fromText);
            this.fragment.extras.putString("to", this.fragment.toText);
            this.fragment.extras.putString("from_station", this.fragment.savedFrom);
            this.fragment.extras.putString("to_station", this.fragment.savedTo);
            this.fragment.stationDb.insertRoute(this.fragment.savedFrom, this.fragment.savedTo, this.fragment.fromText, this.fragment.toText);
            SearchDetailFragment searchTrainDetailFragment = new SearchDetailFragment();
            searchTrainDetailFragment.setArguments(this.fragment.extras);
            this.fragment.getFragmentManager().beginTransaction().replace(R.id.fragment_container, searchTrainDetailFragment);
            FragmentTransaction transaction = this.fragment.getFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, searchTrainDetailFragment);
            // Adding the transaction to the back stack lets back return to the search screen
            // instead of leaving it.
            transaction.addToBackStack("Search_Detail_Fragment");
            transaction.commit();
        }
    }
}
