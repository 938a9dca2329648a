/*
 * Parses HTTP header values into ktor HeaderValue items, each with its parameters. parseList walks
 * the header one comma-separated segment at a time through parseSegment. In each segment the text
 * before the first ';' becomes the value, and scanValueEnd, parseValue and readQuoted split the
 * rest into name=value pairs. Each step returns the index where the next one should begin, and
 * result lists are created lazily, so a header with no entries allocates none. For example,
 * "text/plain; charset=utf-8, b" gives ("text/plain", [charset=utf-8]) and ("b", []).
 */
package unnamed

import io.ktor.http.HeaderValue as HeaderSegment
import io.ktor.http.HeaderValueParam as KeyValue

// True when only spaces follow the closing quote before the end of the header or the next ';'.
private fun isAtPairEnd(header: String, start: Int): Boolean {
    var index = start + 1
    while (index < header.length && header[index] == ' ') {
        index++
    }
    return index == header.length || header[index] == ';'
}

/**
 * Reads a parameter name starting at start. On '=' the value is parsed and the returned index
 * points past it. On ';', ',' or the end of the header, the name is recorded with an empty value.
 */
private fun scanValueEnd(
    header: String,
    start: Int,
    entries: Lazy<ArrayList<KeyValue>>,
): Int {
    var i = start
    while (i <= header.lastIndex) {
        val c = header[i]
        when {
            c == '=' -> {
                val (newIndex, value) = parseValue(header, i + 1)
                addEntry(entries, header, start, i, value)
                return newIndex
            }
            c == ';' || c == ',' -> {
                addEntry(entries, header, start, i, "")
                return i
            }
            else -> i++
        }
    }
    addEntry(entries, header, start, i, "")
    return i
}

fun parse(header: String?): List<HeaderSegment> = parseList(header, false)

private fun addEntry(
    entries: Lazy<ArrayList<KeyValue>>,
    header: String,
    start: Int,
    end: Int,
    value: String,
) {
    val name = header.trimmedSubstring(start, end)
    // Blank names, such as those from ';;' or a trailing ';', add nothing.
    if (name.isEmpty()) {
        return
    }
    entries.value.add(KeyValue(name, value))
}

fun parseList(
    header: String?,
    quotedValues: Boolean,
): List<HeaderSegment> {
    if (header == null) {
        return emptyList()
    }
    val entries = lazy(LazyThreadSafetyMode.NONE) { ArrayList<HeaderSegment>() }
    var i = 0
    while (i <= header.lastIndex) {
        i = parseSegment(header, i, entries, quotedValues)
    }
    return entries.valuesOrEmpty()
}

// Parses one comma-separated segment and returns the index just past it.
private fun parseSegment(
    header: String,
    start: Int,
    entries: Lazy<ArrayList<HeaderSegment>>,
    quotedValues: Boolean,
): Int {
    val pairs = lazy(LazyThreadSafetyMode.NONE) { ArrayList<KeyValue>() }
    // When quotedValues is true, nameEnd starts at start, so the segment's value is empty and
    // every character is read as part of a parameter. Otherwise nameEnd is set at the first ';'.
    var nameEnd = if (quotedValues) start else null
    var i = start
    while (i <= header.lastIndex) {
        when (header[i]) {
            ',' -> {
                entries.value.add(
                    HeaderSegment(
                        header.trimmedSubstring(start, nameEnd ?: i),
                        pairs.valuesOrEmpty(),
                    ),
                )
                return i + 1
            }
            ';' -> {
                if (nameEnd == null) {
                    nameEnd = i
                }
                // In the example, the ';' at index 10 leads scanValueEnd to read charset up to the
                // '=' at 19 and return 25, the index of the following ','.
                i = scanValueEnd(header, i + 1, pairs)
            }
            else -> {
                i =
                    if (quotedValues) {
                        scanValueEnd(header, i, pairs)
                    } else {
                        i + 1
                    }
            }
        }
    }
    entries.value.add(
        HeaderSegment(
            header.trimmedSubstring(start, nameEnd ?: i),
            pairs.valuesOrEmpty(),
        ),
    )
    return i
}

private fun readQuoted(
    header: String,
    start: Int,
): Pair<Int, String> {
    val value = StringBuilder()
    var i = start
    while (i <= header.lastIndex) {
        val c = header[i]
        // A quote closes the value only when spaces and then ';' or the end of the header follow
        // it. Any other quote is kept in the value.
        if (c == '"' && isAtPairEnd(header, i)) {
            return i + 1 to value.toString()
        }
        // A backslash escapes the next character, except within the last three characters of the
        // header, where it is kept as a literal character.
        if (c == '\\' && i < header.lastIndex - 2) {
            value.append(header[i + 1])
            i += 2
        } else {
            value.append(c)
            ++i
        }
    }
    // Unterminated quote: the opening quote is kept in the value.
    return i to "\"$value"
}

/**
 * Returns emptyList when the lazy list was never touched, so no list is allocated.
 */
private fun <T> Lazy<ArrayList<T>>.valuesOrEmpty(): List<T> =
    if (isInitialized()) {
        value
    } else {
        emptyList()
    }

private fun parseValue(
    header: String,
    start: Int,
): Pair<Int, String> {
    // A '=' at the very end of the header gives an empty value.
    if (header.length == start) {
        return start to ""
    }
    if (header[start] == '"') {
        return readQuoted(header, start + 1)
    }
    var i = start
    while (i <= header.lastIndex) {
        when (header[i]) {
            ';', ',' -> {
                return i to header.trimmedSubstring(start, i)
            }
            else -> i++
        }
    }
    return i to header.trimmedSubstring(start, i)
}

private fun String.trimmedSubstring(
    start: Int,
    end: Int,
): String = substring(start, end).trim()
