package apps.nmd.indianrailinfo.fragments;

import android.view.View;
import android.widget.EditText;

class PnrClearClickListener implements View.OnClickListener{
	private final PnrFragment2 fragment;

	private final EditText pnrInput;

	PnrClearClickListener(PnrFragment2 fragment, EditText pnrInput) {
		this.fragment = fragment;
		this.pnrInput = pnrInput;
	}

	@Override
	public void onClick(View v) {
		// Only the field is cleared. The PNR saved under "PNR_STATUS" stays and fills the field
		// again the next time the view is created.
		pnrInput.setText("");
	}
}
