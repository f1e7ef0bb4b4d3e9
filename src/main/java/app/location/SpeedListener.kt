/*
 * Turns each location fix into a whole km/h speed shown by the speedometer activity and keeps that
 * fix in lastLocation. If the location provider is turned off, it opens the system location
 * settings.
 */
package app.location

import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.os.Bundle
import android.provider.Settings

import apps.nmd.indianrailinfo.SpeedoMeterActivity

class SpeedListener(private val activity: SpeedoMeterActivity) : LocationListener {

    private val tag = SpeedListener::class.java.simpleName

    var lastLocation: Location? = null

    override fun onLocationChanged(location: Location) {

        val longitude = location.longitude
        val latitude = location.latitude
        // The speed arrives in metres per second and toInt truncates the result, so 12.3 m/s
        // becomes 44.28 and then 44.
        val currentSpeed = (location.speed * 3600 / 1000).toInt() // speed in km/hour

        activity.showSpeed(currentSpeed)

        lastLocation = location
    }

    override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) {
    }

    override fun onProviderEnabled(provider: String) {
    }

    override fun onProviderDisabled(provider: String) {
        activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

}
