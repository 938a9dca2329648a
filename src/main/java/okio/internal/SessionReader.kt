/*
 * Contract for a component that is attached to and detached from a Context, and told when it is
 * enabled or disabled.
 */
package okio.internal

import android.content.Context

/** Start and stop of the SDK core in the app. */
interface SessionReader {
    fun onAttach(context: Context)

    fun onDetach(context: Context)

    fun onEnabledChanged(enabled: Boolean)
}
