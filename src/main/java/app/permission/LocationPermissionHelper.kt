package app.permission

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import apps.nmd.indianrailinfo.R

/**
 * It picks how to obtain fine location: a rationale dialog, an app settings dialog, or a direct
 * request. A private preferences file remembers whether it was asked before.
 */
class LocationPermissionHelper(context: Activity) {
    private val preferences: SharedPreferences = context.getSharedPreferences("permission", Context.MODE_PRIVATE)
    /**
     * Only AppSettingsListener sets this, and only on this instance. A new instance always starts
     * false.
     */
    var openedSettings = false

    /**
     * These codes must match the ones checked in onRequestPermissionsResult and onActivityResult.
     */
    companion object {
        val permissionRequestCode = 100
        val settingsRequestCode = 101
    }

    /**
     * Tests and ensures the FINE_LOCATION permission is currently given to the app.
     * If the permission is not available an AlertDialog will be shown or the permission
     * will be requested directly. The result of the request needs the be handled by the
     * calling Activity in onRequestPermissionsResult.
     *
     *
     * @return true, if the required permission has been granted. False, in every other
     * case.
     */
    fun ensureLocationPermission(context: Activity): Boolean {
        // Check if the Location permission is already available.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Location permission has not been granted.
            if(ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Provide an additional rationale to the user if the permission was not granted
                // and the user would benefit from additional context for the use of the permission.
                // For example if the user has previously denied the permission.
                AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.location_permission))
                    .setMessage(context.getString(R.string.permission_description))
                    .setPositiveButton(context.getString(R.string.permission_grant), PermissionRequestListener(context))
                    .setNegativeButton(context.getString(R.string.permission_cancel), PermissionCancelListener)
                    .show()
            } else if(preferences.getBoolean(Manifest.permission.ACCESS_FINE_LOCATION, false)) {
                // This branch runs when the permission was asked before and no rationale is due,
                // which the platform reports after "don't ask again". Only the app details page
                // can grant it then.
                AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.location_permission))
                    .setMessage(context.getString(R.string.permission_description))
                    .setPositiveButton(context.getString(R.string.permission_grant), AppSettingsListener(this, context))
                    .setNegativeButton(context.getString(R.string.permission_cancel), LocationCancelListener)
                    .show()
            } else {
                // Directly request the required permission.
                ActivityCompat.requestPermissions(context, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), permissionRequestCode)
            }

            // The permission is marked as asked only after the branch is chosen, so the very first
            // call still takes the direct request.
            val editor = preferences.edit()
            editor.putBoolean(Manifest.permission.ACCESS_FINE_LOCATION, true)
            editor.commit()



            // This returns false even if the user grants the permission later. The caller must
            // start updates from the result callback.
            return false

        } else {
            // Permissions are already available, e.g. from previous request.

            return true
        }
    }
}
