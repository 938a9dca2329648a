package okio.internal

import android.app.Activity

/** Hook run on the first resumed activity: the consent flow, which then starts the ads. */
class N private constructor() {
    companion object a {
        @JvmStatic
        fun a(activity: Activity) {
            ConsentManager.initConsent(activity)
        }
    }
}
