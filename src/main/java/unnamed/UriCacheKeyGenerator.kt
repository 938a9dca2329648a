/*
 * Builds string cache keys from Uris and adds a configuration key only for android.resource Uris.
 */
package unnamed

import android.net.Uri

class UriCacheKeyGenerator : KeyGenerator<Uri> {
    override fun generate(uri: Uri, params: ContextHolder): String {
        return buildCacheKey(uri, params)
    }

    fun buildCacheKey(uri: Uri, context: ContextHolder): String {
        // Resource Uris get a per-configuration suffix after a dash.
        if (uri.scheme == "android.resource") {
            return uri.toString() + "-" + ConfigUtils.configKey(context.context.resources.configuration)
        }
        return uri.toString()
    }
}
