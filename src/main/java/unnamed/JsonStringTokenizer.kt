/*
 * Reads JSON-like input directly from one in-memory string by moving the inherited position
 * cursor, where -1 marks the cursor as unusable. matchKey only looks ahead and restores the
 * cursor, while expect, consumeComma and readQuotedKey consume input.
 */
package unnamed

internal class JsonStringTokenizer(
    private val source: String
) : JsonReaderBase() {

    override fun text(): String = source

    override fun checkIndex(after: Int): Int {
        // An index at or past the end maps to -1, the same marker the other methods check.
        return if (after < text().length) after else -1
    }

    override fun nextToken(): Byte {
        val s = text()
        // Each character is consumed before it is classified; class 3 is skipped, and 10 is
        // returned once the input runs out.
        while (position != -1 && position < s.length) {
            val c = s[position++]
            val t = TokenClassifier.classify(c)
            if (t != 3.toByte()) return t
        }
        return 10
    }

    override fun skipWhitespace(): Int {
        if (position == -1) return position

        while (position < text().length) {
            val c = text()[position]
            if (c == ' ' || c == '\n' || c == '\r' || c == '\t')
                position++
            else
                break
        }
        return position
    }
    override fun startsValue(): Boolean {
        if (position == -1) return false

        while (position < text().length) {
            val c = text()[position]
            if (c == ' ' || c == '\n' || c == '\r' || c == '\t') {
                position++
                continue
            }
            // Whitespace stays consumed, but the first other character is only inspected.
            return isValueStart(c)
        }
        return false
    }

    override fun expect(expected: Char) {
        if (position == -1) fail(expected)

        while (position < text().length) {
            val c = text()[position++]
            if (c == ' ' || c == '\n' || c == '\r' || c == '\t') continue

            if (c == expected) return // got expected
            fail(expected)
        }

        fail(expected)
    }

    override fun consumeComma(): Boolean {
        val next = skipWhitespace()

        // A non-comma still leaves the skipped whitespace consumed; for " , x" read from 0, the
        // cursor moves to 2 and true is returned.
        if (next == text().length || next == -1) return false

        if (text()[next] != ',') return false

        position = next + 1
        return true
    }

    override fun matchKey(keyToMatch: String, quoted: Boolean): String? {
        val save = position
        try {
            var tk = nextToken()
            if (tk != 6.toByte()) return null

            if (quoted) {
                val keyCandidate = readQuotedKey()
                if (keyCandidate != keyToMatch) return null
            } else {
                val keyCandidate = readUnquoted()
                if (keyCandidate != keyToMatch) return null
            }

            tk = nextToken()
            if (tk != 5.toByte()) return null

            val value = if (quoted) {
                readQuotedValue()
            } else {
                readUnquoted()
            }

            return value
        } finally {
            // The cursor is restored even on a match, so a caller must still read the key itself.
            position = save
        }
    }

    override fun readQuotedKey(): String {
        // consume opening quote
        expect('"')
        val start = position
        val s = text()


        val end = s.indexOf('"', start)
        if (end == -1) {
            failWith(1)
        }
        // A backslash before the closing quote hands decoding to unescape. Otherwise, for "ab":1
        // read from 0, start is 1, end is 3, the cursor moves to 4 and ab is returned.
        for (j in start until end) {
            if (s[j] == '\\') return unescape(s, position, j)
        }
        position = end + 1

        return s.substring(start, end)
    }

}
