// Stands in for kotlinx.serialization's charToTokenClass: the JSON token class of a character.
package unnamed

internal object TokenClassifier {
    /**
     * Control characters give 0 here, not the library's invalid class.
     */
    fun classify(c: Char): Byte = when (c) {
        '"' -> 1
        '\\' -> 2
        ' ', '\n', '\r', '\t' -> 3
        ',' -> 4
        ':' -> 5
        '{' -> 6
        '}' -> 7
        '[' -> 8
        ']' -> 9
        else -> 0
    }
}
