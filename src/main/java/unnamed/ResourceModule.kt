/*
 * Hooks activity setup so that ActivityTracker is initialised with the application object, taken
 * from the activity, before that activity's own onCreate.
 */
package unnamed

import android.app.Activity

/**
 * Provider that starts the app's SDK core when the launcher activity is set up, before the other
 * providers' onCreate binds to it: the activity tracking with its first-resume hook (consent, then
 * the ads), the OBB dev flags, device id, A/B config, app info, analytics and attribution.
 */
class ResourceModule : ActivityListener {
    override fun onPreCreate(activity: Activity) {
        ActivityTracker.initialize(activity.application)
    }
}
