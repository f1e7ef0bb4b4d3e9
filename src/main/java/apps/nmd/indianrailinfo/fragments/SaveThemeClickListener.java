/*
 * Saves the theme chosen in the settings spinner under select_theme. It applies the matching style
 * to the context theme, then restarts the activity from its own intent in a fresh task. BLUE, TEAL
 * and RED each map to a style; any other text is still saved, but no style is applied.
 */
package apps.nmd.indianrailinfo.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import apps.nmd.indianrailinfo.R;

class SaveThemeClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    SaveThemeClickListener(SettingsFragment fragment, SharedPreferences.Editor editor)
    {
        this.fragment = fragment;
        this.editor = editor;
    }

	final SharedPreferences.Editor editor;

	@Override
    public void onClick(View v) {
        editor.putString("select_theme", String.valueOf(fragment.themeSpinner.getSelectedItem()));
        // commit writes synchronously, so the value is stored before the activity is finished and
        // relaunched.
        editor.commit();
        if(String.valueOf(fragment.themeSpinner.getSelectedItem()).equals("BLUE"))
            fragment.getContext().getTheme().applyStyle(R.style.AppThemeBlue, true);
        else if (String.valueOf(fragment.themeSpinner.getSelectedItem()).equals("TEAL"))
            fragment.getContext().getTheme().applyStyle(R.style.AppTheme, true);
        else if (String.valueOf(fragment.themeSpinner.getSelectedItem()).equals("RED"))
            fragment.getContext().getTheme().applyStyle(R.style.AppThemeRed, true);

        fragment.getActivity().finish();
        Intent intent = fragment.getActivity().getIntent();
        // NEW_TASK together with CLEAR_TASK clears the current task, so the relaunched activity is
        // the only one in it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fragment.getActivity().startActivity(intent);
    }
}
