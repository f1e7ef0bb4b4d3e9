/*
 * When a native ad arrives, it finds the template view, stores it on the activity, makes it
 * visible and binds the ad to it.
 */
package apps.nmd.indianrailinfo

import android.view.View

import com.google.android.gms.ads.formats.UnifiedNativeAd

class NativeAdListener(private val activity: SpeedoMeterActivity) : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    override fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd) {
        activity.templateView = activity.findViewById(R.id.native_ads)
        activity.templateView?.visibility = View.VISIBLE
        activity.templateView?.setNativeAd(ad)
    }
}
