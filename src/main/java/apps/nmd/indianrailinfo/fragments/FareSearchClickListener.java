/*
 * Starts a fare search for FareFragment after a chain of checks: connectivity, a usable source
 * code, distinct source and destination, and then the activity's VPN check. Each failed check ends
 * in a toast. Only when every check passes does fetchFare run, through RetryRunnable posted to the
 * UI thread.
 */
package apps.nmd.indianrailinfo.fragments;

import android.widget.Toast;

import apps.nmd.indianrailinfo.MainActivity;

class FareSearchClickListener implements android.view.View.OnClickListener {
    final FareFragment fragment;

    FareSearchClickListener(FareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View view) {
        // hasInternet is stored on the fragment as well as tested here.
        fragment.hasInternet = fragment.connectivityChecker.isConnected();
        if (fragment.hasInternet) {
            // Old fares are cleared and the adapter notified before any further check, so even a
            // rejected search leaves an empty fare list.
            fragment.fareDetails.clear();
            fragment.fareAdapter.notifyDataSetChanged();
            // The literal text "null" is rejected along with a null or empty code.
            if (fragment.sourceCode != null && !fragment.sourceCode.isEmpty() && !fragment.sourceCode.equals("null")) {
                if (fragment.sourceCode.equals(fragment.destCode)) {
                    Toast.makeText(fragment.getContext(), "Please select different stations", Toast.LENGTH_SHORT).show();
                } else if (!((MainActivity) fragment.getActivity()).isVpnConnected()) {
                    fragment.getActivity().runOnUiThread(new RetryRunnable(this));
                } else {
                    Toast.makeText(fragment.getContext(), "Please check your internet connection", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(fragment.getContext(), "Fare Enquiry for this train is not available now.Please try after some time ...", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(fragment.getContext(), "You don't have internet connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
