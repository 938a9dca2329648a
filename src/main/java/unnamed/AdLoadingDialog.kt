/*
 * Holds at most one loading dialog. Both show and dismiss do their work through
 * ExecutorHub.runOnMainThread, and show closes any earlier dialog before opening a new one.
 */
package unnamed

import android.content.Context

/** The loading dialog shown while a full-screen ad loads to show. */
object AdLoadingDialog {
    private var dialog: LoadingDialog? = null

    @JvmStatic
    fun show(context: Context?, listener: LoadingDialog.DismissListener) {
        // A null context returns before anything is scheduled, leaving any current dialog open.
        context ?: return
        ExecutorHub.runOnMainThread {
            dialog?.dismiss()
            dialog = LoadingDialog(context).also {
                it.dismissListener = listener
                it.showLocked()
            }
        }
    }

    @JvmStatic
    fun dismiss() {
        ExecutorHub.runOnMainThread {
            dialog?.dismiss()
            dialog = null
        }
    }
}
