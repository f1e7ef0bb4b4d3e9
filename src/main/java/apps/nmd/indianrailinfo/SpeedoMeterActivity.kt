/*
 * Shows the current speed in a digital font and loads a native ad. onCreate builds the location
 * manager and a SpeedListener and asks LocationPermissionHelper for permission. Once permission is
 * held, startLocationUpdates attaches the listener to GPS, and each fix flows back through
 * showSpeed. Updates are registered in onResume and removed in onPause. Grants reported through
 * onRequestPermissionsResult or onActivityResult restart them. The speed text survives recreation
 * under the key "speed".
 */
package apps.nmd.indianrailinfo

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.location.Criteria
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import app.location.SpeedListener
import app.permission.LocationPermissionHelper

import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.formats.NativeAdOptions

class SpeedoMeterActivity : AppCompatActivity() {


    private val tag = SpeedoMeterActivity::class.java.simpleName

    private var titleTextView: TextView? = null
    private var speedTextView: TextView? = null
    private var unitsTextView: TextView? = null

    /**
     * Both are assigned in onCreate, which runs before startLocationUpdates, onResume and onPause
     * read them.
     */
    private lateinit var locationManager: LocationManager
    private lateinit var locationListener : SpeedListener

    /**
     * Registers the listener only if the GPS provider is enabled and fine or coarse location is
     * granted. With GPS off, it opens the location settings instead. Any exception is only logged,
     * so a failed registration leaves the display unchanged.
     */
    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        try {
            if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                val criteria = Criteria()
                criteria.setAccuracy(Criteria.ACCURACY_COARSE)
                criteria.setAccuracy(Criteria.ACCURACY_FINE)
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED ||
                    (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED)
                ) {
                    // A fix arrives at most about once per second and only after at least 2 metres
                    // of movement, so a still device keeps its last shown speed.
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 2f, locationListener)
                }
            } else {
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
        } catch(e: Exception) {
            Log.e(tag, e.message)
        }
    }

    /**
     * SpeedListener calls this for each fix, and the assertion relies on onCreate having bound
     * speedTextView.
     */
    fun showSpeed(currentSpeed: Int) {
        speedTextView!!.setText(currentSpeed.toString())

    }

    /**
     * Handles the return from the app-details screen opened by AppSettingsListener, but only if
     * fine location is now granted.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == LocationPermissionHelper.settingsRequestCode && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_speedo_meter)

        titleTextView = findViewById(R.id.titleTextView)
        speedTextView = findViewById(R.id.speedTextView)
        unitsTextView = findViewById(R.id.unitsTextView)

        val digitalFont = Typeface.createFromAsset(getAssets(), "fonts/digital_7_mono.ttf")
        titleTextView!!.setTypeface(digitalFont)
        speedTextView!!.setTypeface(digitalFont)
        unitsTextView!!.setTypeface(digitalFont)

        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        locationListener = SpeedListener(this)
        // The helper returns true only when fine location is already granted. Otherwise a dialog
        // or a system request is pending, and its outcome arrives later.
        val helper = LocationPermissionHelper(this)
        if (helper.ensureLocationPermission(this)) {
            startLocationUpdates()
        }

        Log.e(tag, "STARTing...")

        // A loaded ad goes to NativeAdListener, which fills templateView. AdErrorListener handles
        // load failures and ignores them.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000")
        AdLoader
            .Builder(this, "ca-app-pub-0000000000000000/0000000000")
            .forUnifiedNativeAd(NativeAdListener(this))
            .withAdListener(AdErrorListener())
            .withNativeAdOptions(NativeAdOptions.Builder().build())
            .build()
            .loadAd(AdRequest.Builder().build())

    }

    /**
     * Stays null until NativeAdListener assigns it.
     */
    var templateView: TemplateView? = null

    override fun onPause() {
        super.onPause()

        locationManager.removeUpdates(locationListener)
    }

    override fun onPostResume() {
        super.onPostResume()

        // returned back from Settings page and may get location permission now
        val helper = LocationPermissionHelper(this)
        if (helper.openedSettings && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates()
        }
    }

    /**
     * grantResults is checked for emptiness because an interrupted request returns no results.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != LocationPermissionHelper.permissionRequestCode) {
            return
        }

        // Check if the only required permission has been granted
        if(!(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            // When a rationale is still allowed, another dialog offers a new request. Otherwise
            // only a toast reports the refusal.
            if(ActivityCompat.shouldShowRequestPermissionRationale(this@SpeedoMeterActivity, Manifest.permission.ACCESS_FINE_LOCATION)) { // request again
                AlertDialog.Builder(this@SpeedoMeterActivity)
                    .setTitle(getString(R.string.location_permission))
                    .setMessage(getString(R.string.permission_description))
                    .setPositiveButton(getString(R.string.permission_grant), PermissionRationaleListener(this@SpeedoMeterActivity))
                    .setNegativeButton(getString(R.string.permission_cancel), SpeedoMeterCancelListener)
                    .show()
            } else {
                Toast.makeText(baseContext, getString(R.string.unable_toget_permission), Toast.LENGTH_LONG).show()
            }
        } else {
            startLocationUpdates()
        }
    }

    /**
     * A bundle without the key yields null, which empties the speed view.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Restore UI state from the savedInstanceState.
        val speed: String? = savedInstanceState.getString("speed")
        speedTextView!!.text = speed

        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * Runs on every return to the foreground, so updates resume after onPause removed them.
     */
    override fun onResume() {
        startLocationUpdates()
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("speed", speedTextView!!.text.toString())
        super.onSaveInstanceState(outState)
    }
}
