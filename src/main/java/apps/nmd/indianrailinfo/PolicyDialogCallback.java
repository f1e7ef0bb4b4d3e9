/*
 * Receives the user's answer from the privacy dialog on behalf of PrivacyActivity and stores it as
 * the string "true" or "false" under POLICY_ACCEPTED through the editor it was given. Accepting
 * also starts the prepared intent, and both answers finish the activity.
 */
package apps.nmd.indianrailinfo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

class PolicyDialogCallback implements net.khirr.android.privacypolicy.PrivacyPolicyDialog.OnClickListener {
    final PrivacyActivity activity;
    final Intent intent;
    final SharedPreferences.Editor editor;

    PolicyDialogCallback(PrivacyActivity activity, Intent intent, SharedPreferences.Editor edit) {
        this.activity = activity;
        this.intent = intent;
        this.editor = edit;
    }

    @Override
    public void onAccept(boolean accepted) {

        Log.e("MainActivity", "Policies accepted");

        // The next screen is started before finish(), so it opens while PrivacyActivity closes
        // behind it.
        activity.startActivity(intent);
        editor.putString("POLICY_ACCEPTED", "true");
        // apply() writes to disk in the background, so the finish() that follows does not wait for
        // the save.
        editor.apply();

        activity.finish();
    }

    @Override
    public void onCancel() {
        Log.e("MainActivity", "Policies not accepted");

        editor.putString("POLICY_ACCEPTED", "false");
        editor.apply();

        activity.finish();
    }
}
