/*
 * Splits a query string into name/value parameters collected in a ParametersBuilder. splitPairs
 * scans once for '&' separators while remembering the first '=' of each pair. parseParameter trims
 * whitespace around the key and the value and decodes them when isSearchQuery is set. A pair
 * without '=' is added as a name with an empty value list, while a= becomes a pair with an empty
 * value.
 */
package unnamed

/**
 * Parses [query] from [startPos] into a [Parameters], reading at most [limit] pairs.
 */
fun parseQuery(
        query: String,
        startPos: Int = 0,
        limit: Int = 1000,
        isSearchQuery: Boolean = true
): Parameters {
    if (startPos > query.lastIndex) return Parameters.emptyQuery()
    return with(ParametersBuilder()) {
        splitPairs(this, query, startPos, limit, isSearchQuery)
        build()
    }
}

private fun splitPairs(
        builder: ParametersBuilder,
        input: String,
        startPos: Int,
        limit: Int,
        isSearch: Boolean,
) {
    val lastIndex = input.lastIndex
    var i = startPos
    var pairStartPos = startPos
    var pairsProcessed = 0
    var equalsPos = -1

    // A limit of zero reads nothing, and a negative limit is never reached, so every pair is read.
    while (i <= lastIndex && pairsProcessed != limit) {
        val char = input[i]
        when {
            // Only the first '=' of a pair splits it, so in a=b=c the value is b=c.
            char == '=' && equalsPos == -1 -> equalsPos = i
            char == '&' -> {
                parseParameter(
                        builder, input,
                        pairStartPos = pairStartPos,
                        equalsPos = equalsPos,
                        endPos = i,
                        isSearchParam = isSearch
                )

                pairStartPos = i + 1
                equalsPos = -1
                pairsProcessed++
            }
        }
        if (i == lastIndex) break
        i++
    }

    // Reaching the limit drops the text after the last '&'; with limit 1, a=1&b=2 yields only a.
    if (pairsProcessed == limit) return

    // Parses the tail after the last '&'; for a=1& the tail is empty and is dropped as a blank
    // key.
    parseParameter(
            builder, input,
            pairStartPos = pairStartPos,
            equalsPos = equalsPos,
            endPos = input.length,
            isSearchParam = isSearch
    )
}

private fun parseParameter(
        builder: ParametersBuilder,
        input: String,
        pairStartPos: Int,
        equalsPos: Int,
        endPos: Int,
        isSearchParam: Boolean
) {
    // Trim the key.
    val keyEndBound = if (equalsPos == -1) endPos else equalsPos
    val keyStartPos = input.indexOfFirstNonWhitespace(pairStartPos, keyEndBound)
    val keyEndPos = input.indexOfLastNonWhitespace(keyStartPos, keyEndBound)
    // keyEndPos is exclusive, so equal bounds mean the key is empty or all whitespace, as in the
    // pair =5.
    if (keyEndPos <= keyStartPos) {
        return  // Blank key, ignore.
    }

    val name = when {
        // Key without a value.
        equalsPos == -1 -> {
            builder.addName(
                    name = input.substringOfKey(keyStartPos, keyEndPos, isSearchParam),
                    value = listOf()
            )
            return
        }
        else -> input.substringOfKey(keyStartPos, keyEndPos, isSearchParam)
    }

    val valueStartPos = input.indexOfFirstNonWhitespace(equalsPos + 1, endPos)
    val valueEndPos = input.indexOfLastNonWhitespace(valueStartPos, endPos)
    // For a= both trimmed bounds equal endPos, giving an empty range.
    val value = input.substringOfKey(valueStartPos, valueEndPos, isSearchParam, isValue = true)

    builder.addPair(name, value)
}

private fun CharSequence.indexOfFirstNonWhitespace(
        startIndex: Int = 0,
        endIndex: Int = length
): Int {
    var i = startIndex
    while (i < endIndex) {
        val char = this[i]
        if (!(char.isWhitespace())) {
            return i
        }
        i++
    }

    // An all-whitespace range returns endIndex, which makes the caller's trimmed range empty.
    return endIndex
}

private fun String.substringOfKey(
        startIndex: Int,
        endIndex: Int,
        decode: Boolean,
        isValue: Boolean = false
): String = when {
    // Only values pass isValue on to decodeComponent; keys use its default, and without decoding
    // the raw substring is returned.
    decode && isValue -> decodeComponent(this, startIndex, endIndex, isValue)
    decode -> decodeComponent(this, startIndex, endIndex)
    else -> substring(startIndex, endIndex)
}

private fun CharSequence.indexOfLastNonWhitespace(startIndex: Int = 0, endIndex: Int = length): Int {
    // Returns the index just past the last non-whitespace character, or startIndex if there is
    // none, so the result serves as an exclusive end paired with indexOfFirstNonWhitespace.
    var i = endIndex - 1
    while (i >= startIndex) {
        val char = this[i].toChar()
        if (!(char.isWhitespace())) {
            return i + 1
        }
        i--
    }

    return startIndex
}
