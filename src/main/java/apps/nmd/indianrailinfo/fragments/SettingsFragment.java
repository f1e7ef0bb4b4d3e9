/*
 * Builds the theme settings screen: it inflates the layout, applies the stored locale, binds the
 * theme spinner and wires the save button to a SaveThemeClickListener. That listener gets one
 * editor, made here from the private pref_theme preferences, so every save goes through the same
 * editor.
 */
package apps.nmd.indianrailinfo.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import apps.nmd.indianrailinfo.R;

public class SettingsFragment extends Fragment {
    Spinner themeSpinner;
    Button saveButton;
    SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        String locale = apps.nmd.indianrailinfo.Utils.LocaleHelper.getLocale(getContext());
        apps.nmd.indianrailinfo.Utils.LocaleHelper.applyLocale(getContext(), locale);
        saveButton = (Button)rootView.findViewById(R.id.btnSubmit);
        themeSpinner = (Spinner)rootView.findViewById(R.id.spThemes);
        // MODE_PRIVATE keeps the pref_theme file to this app; themeSpinner must be bound first,
        // because the listener reads it on click.
        prefs = getContext().getSharedPreferences("pref_theme", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        saveButton.setOnClickListener(new SaveThemeClickListener(this, editor));
        return rootView;
    }

}
