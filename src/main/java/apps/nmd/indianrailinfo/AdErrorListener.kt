/*
 * An ad listener that ignores every load-failure error code.
 */
package apps.nmd.indianrailinfo

import com.google.android.gms.ads.AdListener

class AdErrorListener : AdListener() {
    override fun onAdFailedToLoad(errorCode: Int) {}
}
