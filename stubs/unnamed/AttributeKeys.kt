// Stands in for Ktor's ENGINE_CAPABILITIES_KEY: the request attribute holding the engine capabilities.
package unnamed

import io.ktor.util.AttributeKey

object AttributeKeys {
    val engineCapabilities: AttributeKey<MutableMap<AttributeKey<*>, Any>> = AttributeKey("EngineCapabilities")
}
