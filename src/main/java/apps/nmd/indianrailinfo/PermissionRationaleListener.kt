/*
 * The activity's second rationale dialog uses this positive-button handler. It cancels the dialog
 * and asks again for fine location permission with the helper's request code, so the answer
 * returns to onRequestPermissionsResult.
 */
package apps.nmd.indianrailinfo

import android.Manifest
import android.content.DialogInterface

import androidx.core.app.ActivityCompat

import app.permission.LocationPermissionHelper

class PermissionRationaleListener(private val activity: SpeedoMeterActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
        ActivityCompat.requestPermissions(activity, arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION),
            LocationPermissionHelper.permissionRequestCode)
    }
}
