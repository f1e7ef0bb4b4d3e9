package apps.nmd.indianrailinfo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the data-use notes and terms. Accepting launches MainActivity through
 * PolicyDialogCallback.
 */
public class PrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy);

        net.khirr.android.privacypolicy.PrivacyPolicyDialog about = new net.khirr.android.privacypolicy.PrivacyPolicyDialog(this,
                "https://policy.example/privacy-policy-indian-railway-irctc-pnr-status-train-enquiry-app/",
                "https://policy.example/privacy-policy-indian-railway-irctc-pnr-status-train-enquiry-app/");
        about.addPoliceLine("This application uses a unique user identifier for advertising purposes, it is shared with third-party companies.");
        about.addPoliceLine("This application sends error reports, installation and send it to a server of the Fabric.io company to analyze and process it.");
        about.addPoliceLine("This application requires internet access and must collect the following information: Installed applications and history of installed applications, ip address, unique installation id, token to send notifications, version of the application, time zone and information about the language of the device.");
        about.addPoliceLine("All details about the use of data are available in our Privacy Policies");


        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        final SharedPreferences.Editor edit = prefs.edit();


            final Intent intent = new Intent(this, MainActivity.class);

            about.setOnClickListener(new PolicyDialogCallback(this, intent, edit));

        about.setTitleTextColor(Color.parseColor("#222222"));
        about.setAcceptButtonColor(
                androidx.core.content.ContextCompat.getColor(
                        this,
                        R.color.colorPrimary
                )
        );
        about.setTitle("Terms of Service");
        about.setTermsOfServiceSubtitle("If you click on {accept}, you acknowledge that it makes the content present and all the content of our {terms}Terms of Service{/terms} and implies that you have read our {privacy}Privacy Policy{privacy}.");
        about.show();
    }
}
