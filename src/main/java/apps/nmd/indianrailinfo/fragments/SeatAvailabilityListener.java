/*
 * Handles the availability check button of AvailabilityFragment. It checks the connection again,
 * clears earlier results and refreshes the adapter. It calls checkAvailability only when fromName
 * is a real value, differs from toName and the host MainActivity reports no VPN. Each failed check
 * shows its own toast.
 */
package apps.nmd.indianrailinfo.fragments;

import android.view.View;
import android.widget.Toast;

import apps.nmd.indianrailinfo.MainActivity;

class SeatAvailabilityListener implements View.OnClickListener {
    final AvailabilityFragment owner;

    SeatAvailabilityListener(AvailabilityFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        owner.hasInternet = owner.connectivityChecker.isConnected();
        if (owner.hasInternet) {
            // Results are cleared before the station checks, so old rows disappear even when a
            // later check stops the request.
            owner.availabilityList.clear();
            owner.availabilityAdapter.notifyDataSetChanged();
            if (owner.fromName == null || owner.fromName.isEmpty() || owner.fromName.equals("null"))
                Toast.makeText(owner.requireContext(), "Seat Availability for this train is not available now." +
                        "Please try after some time ...", Toast.LENGTH_SHORT).show();
            else {
                if (owner.fromName.equals(owner.toName))
                    Toast.makeText(owner.requireContext(), "Please select different stations", Toast.LENGTH_SHORT).show();
                else {
                    // The host activity must be MainActivity for this cast to succeed.
                    if (!((MainActivity) owner.getActivity()).isVpnConnected()) {
                        owner.checkAvailability();
                    } else Toast.makeText(owner.requireContext(), "Please check your internet connection", Toast.LENGTH_LONG).show();
                }
            }
        } else
            Toast.makeText(owner.requireContext(), "You don't have internet connection.", Toast.LENGTH_SHORT).show();
    }
}
