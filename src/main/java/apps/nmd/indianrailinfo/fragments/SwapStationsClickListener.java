/*
 * Swaps SearchFragment's FROM and TO stations when the swap button is clicked, spinning the button
 * and refreshing both inputs.
 */
package apps.nmd.indianrailinfo.fragments;

import android.util.Log;
import android.view.View;

class SwapStationsClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    SwapStationsClickListener(SearchFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void onClick(View v) {
        Log.d("ROTATE", "Clicked");
        if (this.fragment.fromText != null && this.fragment.toText != null) {
            this.fragment.rotateButton(this.fragment.swapButton);
            // Swap each pair without a temporary variable: concatenate, then cut both parts back out
            this.fragment.fromText = this.fragment.fromText + this.fragment.toText;
            this.fragment.toText = this.fragment.fromText.substring(0, this.fragment.fromText.length() - this.fragment.toText.length());
            this.fragment.fromText = this.fragment.fromText.substring(this.fragment.toText.length());
            this.fragment.savedFrom = this.fragment.savedFrom + this.fragment.savedTo;
            this.fragment.savedTo = this.fragment.savedFrom.substring(0, this.fragment.savedFrom.length() - this.fragment.savedTo.length());
            this.fragment.savedFrom = this.fragment.savedFrom.substring(this.fragment.savedTo.length());
            System.out.println("Strings after swap: a = " + this.fragment.fromText + " and b = " + this.fragment.toText);
            // The inputs show the savedFrom and savedTo values, matching what
            // RecentStationClickListener writes.
            this.fragment.fromInput.setText(this.fragment.savedFrom);
            this.fragment.toInput.setText(this.fragment.savedTo);
        }
    }
}
