/*
 * A rationale dialog's negative-button handler that only cancels the dialog.
 */
package app.permission

import android.content.DialogInterface

object PermissionCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
