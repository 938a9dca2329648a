/*
 * Resolves a SdkFacade by asking the given key for it.
 */
package okio.internal

/** Locator of the SDK core's parts by key. */
object CoreLocator {
    @JvmStatic
    fun find(key: SdkFacade.Key): SdkFacade = key.get()
}
