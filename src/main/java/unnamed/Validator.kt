/*
 * A sealed base for checks that can be switched off and tested against a nullable JsonNode.
 */
package unnamed

internal sealed class Validator {
    abstract fun isEnabled(): Boolean

    abstract fun matches(value: JsonNode?): Boolean
}
