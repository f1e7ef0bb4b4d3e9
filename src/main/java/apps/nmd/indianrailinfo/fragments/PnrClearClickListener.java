/*
 * Empties the PNR input box when the clear button is tapped, leaving the saved last PNR untouched.
 */
package apps.nmd.indianrailinfo.fragments;

import android.view.View;
import android.widget.EditText;

class PnrClearClickListener implements View.OnClickListener{
	private final PnrListFragment fragment;

	private final EditText pnrInput;

	PnrClearClickListener(PnrListFragment fragment, EditText pnrInput) {
		this.fragment = fragment;
		this.pnrInput = pnrInput;
	}

	@Override
	public void onClick(View v) {
		pnrInput.setText("");
	}
}
