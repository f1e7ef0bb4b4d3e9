/*
 * Dialog click listener whose onClick is empty; MainActivity passes it to setSingleChoiceItems,
 * where the later setAdapter call replaces it.
 */
package apps.nmd.indianrailinfo;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    NoOpDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    // Selecting an item does nothing here.
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
