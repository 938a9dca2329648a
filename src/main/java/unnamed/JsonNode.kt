package unnamed

/** A JSON value that a [Validator] checks. */
interface JsonNode
