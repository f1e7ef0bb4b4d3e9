/*
 * Dialog button listener that only dismisses its dialog; MainActivity attaches it to the language
 * dialog's cancel button.
 */
package apps.nmd.indianrailinfo;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DismissDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
