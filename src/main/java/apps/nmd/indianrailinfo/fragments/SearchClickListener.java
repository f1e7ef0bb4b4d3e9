package apps.nmd.indianrailinfo.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import apps.nmd.indianrailinfo.MainActivity;

/**
 * This Class contains a implementation of OnClickListener
 * Used to get user input and give request to API
 */
class SearchClickListener implements View.OnClickListener {

    final StationStatusFragment fragment;

    SearchClickListener(StationStatusFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Overridden method of OnClickListener
     *
     * @param v - submit button
     */
    @Override
    public void onClick(View v) {

        // Earlier results are cleared before any check, so a rejected or offline search still
        // leaves the stored results empty.
        fragment.stations.clear();

        InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

        //Check if internet or wifi is available
        fragment.hasInternet = fragment.stationHelper.isConnected();
        if (fragment.hasInternet) {
            //Remember the last searched station
            SharedPreferences.Editor editor = fragment.getContext().getSharedPreferences("LIVE_STATION", Context.MODE_PRIVATE).edit();
            // This save happens before the empty check, so an empty field also replaces the
            // remembered station.
            editor.putString("LIVE_STATION_NAME", fragment.stationInput.getText().toString());
            editor.apply();

            if (fragment.stationInput.getText().toString().length() > 0) {
                fragment.progressBar.setVisibility(View.VISIBLE);
                // The search starts only when MainActivity reports no VPN. The object from getActivity()
                // must be a MainActivity, or this cast throws.
                if(!((MainActivity) fragment.getActivity()).isVpnConnected()) {
                    // LiveStatusRunnable reads the station text again when it runs.
                    fragment.getActivity().runOnUiThread(new LiveStatusRunnable(this));
                }else {
                    fragment.progressBar.setVisibility(View.GONE);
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
