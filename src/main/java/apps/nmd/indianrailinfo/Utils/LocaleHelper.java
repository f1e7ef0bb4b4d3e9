package apps.nmd.indianrailinfo.Utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Keeps the chosen language code ("en", "hi" or "bn") in the "LANGUAGE" preferences, so the choice
 * survives a restart. Nothing stored reads as "en".
 */
public class LocaleHelper {

    public static String getLocale(Context context) {
        return context.getSharedPreferences("LANGUAGE", Context.MODE_PRIVATE)
                .getString("LANGUAGE_CODE", "en");
    }

    /**
     * Stores the code and switches the given context's resources to it. Views inflated afterwards
     * use the new language.
     */
    public static void applyLocale(Context context, String code) {
        context.getSharedPreferences("LANGUAGE", Context.MODE_PRIVATE)
                .edit().putString("LANGUAGE_CODE", code).commit();

        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
