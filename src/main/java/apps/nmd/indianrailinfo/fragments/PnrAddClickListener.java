/*
 * Handles the add button on the PNR screen. It hides the keyboard and accepts only a 10-character
 * entry, which it saves as the last PNR before opening PnrFragment for it and logging an analytics
 * event. Any other entry gets a toast that names the rejected input.
 */
package apps.nmd.indianrailinfo.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import apps.nmd.indianrailinfo.R;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

class PnrAddClickListener implements View.OnClickListener {

	private final PnrListFragment fragment;

	private final EditText pnrInput;
	PnrAddClickListener(PnrListFragment fragment, EditText pnrInput) {
		this.fragment = fragment;
		this.pnrInput = pnrInput;
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden from whichever view currently has focus; when nothing has focus,
		// there is nothing to hide.
		View focusedView = fragment.getActivity().getCurrentFocus();
		if (focusedView != null) {
			InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
		}

		final Integer PNR_LENGTH = 10;
		// add PNR here
		String temp = pnrInput.getText().toString();
		// Length is checked after trimming: "1234567890" passes, while "123456789" or an empty box
		// shows the invalid message.
		if (temp != null && temp.trim().length() == PNR_LENGTH) {
			SharedPreferences.Editor editor = fragment.context.getSharedPreferences("PNR", Context.MODE_PRIVATE).edit();
			// PnrListFragment reads this same PNR_STATUS key to prefill the input the next time
			// its view is created.
			editor.putString("PNR_STATUS", pnrInput.getText().toString());
			editor.apply();

			//PNR exists, move to next fragment
			FragmentManager fragmentManager = fragment.getFragmentManager();
			Fragment fragment1 = new PnrFragment();
			Bundle bundle = new Bundle();
			bundle.putString("online", "true");
			bundle.putString("pnr_number", pnrInput.getText().toString());
			fragment1.setArguments(bundle);
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			// replace swaps the list screen out, and the back stack entry brings it back when the
			// user presses back.
			fragmentTransaction.replace(R.id.fragment_container, fragment1);
			fragmentTransaction.addToBackStack("PNRFragment");
			fragmentTransaction.commit();
	        // Logging is wrapped so that an analytics failure only prints a stack trace; the
	        // transaction has already been committed by this point.
	        try {
                Answers.getInstance().logCustom(new CustomEvent("PNR Added").putCustomAttribute("PNR NUMBER", pnrInput.getText().toString()));
            }catch(Exception e) { e.printStackTrace(); }

		} else {
			//Invalid PNR
			String s = fragment.getContext().getResources().getString(R.string.str_invalid_pnr_message, temp);
			Toast.makeText(fragment.getContext(), s, Toast.LENGTH_LONG).show();
		}
	}
}
