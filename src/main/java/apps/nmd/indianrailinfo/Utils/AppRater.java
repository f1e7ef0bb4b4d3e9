package apps.nmd.indianrailinfo.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import apps.nmd.indianrailinfo.MainActivity;

/**
 * Back on the home screen: offers to rate the app before leaving. The caller consumes Back, so
 * Exit is the way out of the app. Rate opens the store listing, Later only closes the dialog.
 */
public class AppRater implements DialogInterface.OnClickListener {
    final MainActivity activity;

    AppRater(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * context must be the MainActivity that hosts the home screen.
     */
    public static void checkLaunch(Context context) {
        AppRater rater = new AppRater((MainActivity) context);
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you like this app, please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate", rater)
                .setNeutralButton("Later", null)
                .setNegativeButton("Exit", rater)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.openRateApp();
        } else {
            activity.finish();
        }
    }
}
