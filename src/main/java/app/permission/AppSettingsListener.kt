/*
 * Runs when the user presses the positive button of the dialog shown to users who were asked for
 * location before. It marks the helper as having opened settings, then opens this app's system
 * details page. The settings request code makes the activity's onActivityResult receive the
 * return.
 */
package app.permission

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import apps.nmd.indianrailinfo.R

class  AppSettingsListener(private val helper: LocationPermissionHelper, private val activity: Activity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
        helper.openedSettings = true
        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package URI built from the app's own package name selects this app's details page.
        val uri: Uri = Uri.fromParts("package", activity.getPackageName(), null)
        intent.setData(uri)
        activity.startActivityForResult(intent, LocationPermissionHelper.settingsRequestCode)
        Toast.makeText(activity, activity.getString(R.string.goto_settings), Toast.LENGTH_LONG).show()

    }

}
