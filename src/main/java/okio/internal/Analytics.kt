/*
 * Lazily created singleton exposing EventTrackerHolder's instance as both core and delegate. Each
 * property read calls getInstance() again rather than storing the result.
 */
package okio.internal

import unnamed.EventTrackerHolder

/** The statistics service as the ad start is handed it: its tracker, under both names callers use. */
class Analytics private constructor() {
    val core: EventTrackerHolder
        get() = EventTrackerHolder.getInstance()

    val delegate: EventTrackerHolder
        get() = core

    object LazyInstance {
        private val instance by lazy { Analytics() }

        fun get(): Analytics = instance
    }

    companion object
}
