/*
 * The rationale dialog's positive-button handler closes the dialog and asks for fine location
 * permission. It uses the helper's request code, so the activity's onRequestPermissionsResult
 * handles the answer.
 */
package app.permission

import android.Manifest
import android.app.Activity
import android.content.DialogInterface

import androidx.core.app.ActivityCompat

class PermissionRequestListener(private val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
        ActivityCompat.requestPermissions(activity, arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION),
            LocationPermissionHelper.permissionRequestCode)
    }
}
