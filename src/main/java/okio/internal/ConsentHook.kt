/*
 * Static entry that passes the activity to ConsentManager.initConsent; the private constructor
 * keeps the class from being instantiated.
 */
package okio.internal

import android.app.Activity

/** Hook run on the first resumed activity: the consent flow, which then starts the ads. */
class ConsentHook private constructor() {
    companion object {
        @JvmStatic
        fun run(activity: Activity) {
            ConsentManager.initConsent(activity)
        }
    }
}
