/*
 * Whatever key is passed, the result always comes from Analytics.LazyInstance.get().
 */
package okio.internal

/** Finds a service by its key. */
object ServiceLocator {
    fun get(key: Analytics.Companion): Analytics = Analytics.LazyInstance.get()
}
