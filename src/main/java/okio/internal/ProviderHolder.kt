/*
 * Exposes one shared holder both directly and as a Lazy created by lazyOf. The Lazy wraps an
 * existing value, so getting it never runs an initializer.
 */
package okio.internal

// Gives the trackers the server's time, as kept by the A/B config manager.
object ProviderHolder {
    private val instance: Lazy<ProviderHolder> = lazyOf(this)

    @JvmStatic
    fun getInstanceLazy(): Lazy<ProviderHolder> = instance

    fun getServerTime(): Long = AbConfigManager.instance.currentTime
}
