/*
 * A dialog button handler that only cancels the dialog.
 */
package app.permission

import android.content.DialogInterface

object LocationCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
