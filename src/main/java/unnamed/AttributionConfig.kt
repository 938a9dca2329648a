/*
 * Immutable attribution-service settings made through a Builder that starts with debug off and no
 * install info; build copies the builder's current values, so one builder can yield several
 * configs.
 */
package unnamed

import org.json.JSONObject

/** Settings of the attribution service: debug flag and the app's install info. */
class AttributionConfig private constructor(@JvmField val debug: Boolean, @JvmField val installInfo: JSONObject?) {
    class Builder {
        private var debug = false
        private var installInfo: JSONObject? = null

        fun debug(value: Boolean) = apply { debug = value }

        fun installInfo(value: JSONObject?) = apply { installInfo = value }

        fun build() = AttributionConfig(debug, installInfo)
    }
}
