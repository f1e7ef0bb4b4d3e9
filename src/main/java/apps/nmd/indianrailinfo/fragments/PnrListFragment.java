/*
 * Screen listing the user's PNRs, with an input to add one. The host activity supplies the list
 * through OnCheckStatusListener, which onAttach checks. onCreateView then fills the list, prefills
 * the input from the last saved PNR and hands the views to PnrItemClickListener,
 * PnrAddClickListener and PnrClearClickListener, which use this fragment's context and fragment
 * manager. A banner ad is loaded when the view is created and destroyed with the fragment.
 */
package apps.nmd.indianrailinfo.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.adapters.PnrMessageAdapter;
import apps.nmd.indianrailinfo.Utils.LocaleHelper;
import apps.nmd.indianrailinfo.data.PnrInfo;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class PnrListFragment extends Fragment {
	/**
	 * Set in onAttach and read in onCreateView, so attach must come first.
	 */
	private OnCheckStatusListener listener;
	private ListView listView;
    private boolean hidePastMessages;
	View rootView = null;
	LinearLayout liveLayout;
	AdView adView;
	PnrMessageAdapter pnrAdapter;
	/**
	 * Assigned in onCreateView; PnrAddClickListener reads it, so it is only valid once the view
	 * exists.
	 */
	Context context;
	private FirebaseAnalytics analytics;
	Button clearButton;

	// Container Activity must implement this interface
	public interface OnCheckStatusListener {
		/**
		 * Called once per view creation, and the returned list backs both the adapter and the item
		 * click listener.
		 */
		public List<PnrInfo> getPnrs();
	}

    /**
     * Reads a boolean from the default shared preferences, returning false when the user never set
     * it.
     */
    private boolean shouldHidePastMessages() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean("pref_key_hide_past_messages", false);
    }

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.removeAllViews();
			adView.destroy();
		}
		super.onDestroy();
	}

    @Override
    public void onPause() {
        super.onPause();

        // The preference is captured each time the screen is left.
        hidePastMessages = shouldHidePastMessages();
    }

    @Override
    public void onResume() {
        super.onResume();

        boolean hidePastMessages = this.hidePastMessages;
        shouldHidePastMessages();
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow in the action bar acts like the back button, and the item is still passed
		// to super afterwards.
		if (item.getItemId() == android.R.id.home){
			getActivity().onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			// A host that does not implement the interface fails right at attach, with a message
			// naming the activity.
			listener = (OnCheckStatusListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnCheckStatusListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_pnr, container, false);
		context = getContext();

		analytics = FirebaseAnalytics.getInstance(context);
		analytics.setCurrentScreen(getActivity(), "PNR Page", null);

		((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
		((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.pnr_enquiry));

		String currentLanguage = LocaleHelper.getLocale(getContext());
		LocaleHelper.applyLocale(getContext(), currentLanguage);

		MobileAds.initialize(getContext(),"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		adView =  rootView.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);

		final List pnrs = listener.getPnrs();
		Log.d("PNR LIST", pnrs.toString());
		listView = rootView.findViewById(R.id.listView1);
		pnrAdapter = new PnrMessageAdapter(context, R.layout.message_item, pnrs);
		listView.setAdapter(pnrAdapter);

		listView.setOnItemClickListener(new PnrItemClickListener(this, pnrs));

		EditText pnrInput = rootView.findViewById(R.id.new_pnr_text);
		// Requests a number keyboard with the password variation; PlainTransformation below undoes
		// the masking so the digits stay readable.
		pnrInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		pnrInput.setTransformationMethod(new PlainTransformation());
		pnrInput.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/GoogleSans-Regular.ttf"));
		// Prefills the box with the PNR that PnrAddClickListener last saved; the null default
		// leaves it empty.
		pnrInput.setText(context.getSharedPreferences("PNR", Context.MODE_PRIVATE).getString("PNR_STATUS", null));

		liveLayout = rootView.findViewById(R.id.liveLayout);
		// Devices older than Lollipop get the alternate rounded background.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
			pnrInput.setBackgroundResource(R.drawable.rounded_bg_live_train_backwards);
		}else{
			pnrInput.setBackgroundResource(R.drawable.rounded_bg_live_train);
		}

        ImageButton addPnrBtn = rootView.findViewById(R.id.add_pnr_btn);
        addPnrBtn.setFocusable(true);

        // Both listeners share this EditText: the add button reads it and the clear button empties
        // it.
        addPnrBtn.setOnClickListener(new PnrAddClickListener(this, pnrInput));

		clearButton = rootView.findViewById(R.id.clear);
		clearButton.setOnClickListener(new PnrClearClickListener(this, pnrInput));

		return rootView;
	}

	// Keeps the password input type but shows the digits in plain text
	private class PlainTransformation extends PasswordTransformationMethod {
		/**
		 * Returning the text unchanged means no character is replaced by a dot.
		 */
		@Override
		public CharSequence getTransformation(final CharSequence source, final View view) {
			return source;
		}
	}
}
