/*
 * Handles a tap on the language dialog. It reads the tapped label from the adapter it shares with
 * MainActivity, stores the matching locale code through LocaleHelper, and finishes the current
 * MainActivity before starting a fresh one so that the screens are rebuilt with that locale.
 */
package apps.nmd.indianrailinfo;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ArrayAdapter;

import apps.nmd.indianrailinfo.Utils.LocaleHelper;

class LanguageChoiceListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final ArrayAdapter adapter;

    LanguageChoiceListener(MainActivity activity, ArrayAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }


    // Saves the chosen language and restarts MainActivity with it.
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The label decides the locale, not the position, so reordering the adapter's rows does
        // not change which code each label maps to.
        String language = (String) adapter.getItem(which);
        // finish() only schedules the close, so the steps below still run with this activity's
        // contexts.
        activity.finish();
        if (language.equals("English")) {
            LocaleHelper.applyLocale(activity.getBaseContext(), "en");
            Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
            activity.startActivity(intent);
        } else if (language.equals("हिंदी")) {
            LocaleHelper.applyLocale(activity.getBaseContext(), "hi");
            Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
            activity.startActivity(intent);
        } else {
            LocaleHelper.applyLocale(activity.getBaseContext(), "bn");
            Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
            activity.startActivity(intent);
        }
    }
}
