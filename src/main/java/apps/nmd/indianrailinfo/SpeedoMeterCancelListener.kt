/*
 * A negative-button handler for the activity's rationale dialog that only cancels it.
 */
package apps.nmd.indianrailinfo

import android.content.DialogInterface

object SpeedoMeterCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
