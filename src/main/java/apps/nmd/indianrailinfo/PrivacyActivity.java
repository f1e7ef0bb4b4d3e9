/*
 * Shows a terms-of-service and privacy dialog on an otherwise plain screen. It fills in the
 * dialog's text, links and colours, then hands the answer to PolicyDialogCallback together with a
 * shared preferences editor and an intent for MainActivity. That callback records the answer and
 * either opens the main screen or just closes this one.
 */
package apps.nmd.indianrailinfo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import net.khirr.android.privacypolicy.PrivacyPolicyDialog;

public class PrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy);

        // Both link arguments point to the same policy page.
        PrivacyPolicyDialog policyDialog = new PrivacyPolicyDialog(this,
                "https://policy.example/privacy-policy-indian-railway-irctc-pnr-status-train-enquiry-app/",
                "https://policy.example/privacy-policy-indian-railway-irctc-pnr-status-train-enquiry-app/");
        // Each addPoliceLine call adds one line of text to the body of the dialog, in the order
        // the calls are made.
        policyDialog.addPoliceLine("This application uses a unique user identifier for advertising purposes, it is shared with third-party companies.");
        policyDialog.addPoliceLine("This application sends error reports, installation and send it to a server of the Fabric.io company to analyze and process it.");
        policyDialog.addPoliceLine("This application requires internet access and must collect the following information: Installed applications and history of installed applications, ip address, unique installation id, token to send notifications, version of the application, time zone and information about the language of the device.");
        policyDialog.addPoliceLine("All details about the use of data are available in our Privacy Policies");


        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // This one editor is passed to the callback, which calls apply() on it after storing the
        // answer.
        final SharedPreferences.Editor edit = prefs.edit();


            // The intent is built in advance, but only the accept path of the callback starts it.
            final Intent intent = new Intent(this, MainActivity.class);

            policyDialog.setOnClickListener(new PolicyDialogCallback(this, intent, edit));

        policyDialog.setTitleTextColor(Color.parseColor("#222222"));
        // The button takes the fixed colorPrimary resource, not the theme colour chosen in
        // MainActivity.
        policyDialog.setAcceptButtonColor(
                androidx.core.content.ContextCompat.getColor(
                        this,
                        R.color.colorPrimary
                )
        );
        policyDialog.setTitle("Terms of Service");
        policyDialog.setTermsOfServiceSubtitle("If you click on {accept}, you acknowledge that it makes the content present and all the content of our {terms}Terms of Service{/terms} and implies that you have read our {privacy}Privacy Policy{privacy}.");
        // show() returns at once, and nothing else happens in this activity until the user answers
        // and the callback finishes it.
        policyDialog.show();
    }
}
