package unnamed

import android.app.Activity

/**
 * Provider that starts the ad services when the launcher activity is set up: revenue tracking,
 * debug flags, the ad strategy and the ad SDKs' initialisation.
 */
class ServiceModule : ActivityListener {
    override fun onCreate(activity: Activity) {
        SdkVersionCollector.instance.initialize(activity.application)
    }
}
