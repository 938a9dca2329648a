// Stands in for kotlinx.serialization's AbstractJsonLexer: the reading position and the shared reads.
package unnamed

import kotlinx.serialization.SerializationException

internal abstract class JsonReaderBase {
    var position = 0

    abstract fun text(): String
    abstract fun checkIndex(after: Int): Int
    abstract fun nextToken(): Byte
    abstract fun skipWhitespace(): Int
    abstract fun startsValue(): Boolean
    abstract fun expect(expected: Char)
    abstract fun consumeComma(): Boolean
    abstract fun matchKey(keyToMatch: String, quoted: Boolean): String?
    abstract fun readQuotedKey(): String

    fun isValueStart(c: Char): Boolean = when (c) {
        '}', ']', ':', ',' -> false
        else -> true
    }

    /**
     * These throw plain SerializationException; the library's lexer throws JsonDecodingException,
     * a subclass whose message also gives the JSON path.
     */
    fun fail(expected: Char): Nothing =
        throw SerializationException("Expected '$expected' at offset $position in JSON input")

    fun failWith(code: Int): Nothing =
        throw SerializationException("Unexpected JSON token (class $code) at offset $position")

    // An unquoted literal: up to the next separator or whitespace.
    fun readUnquoted(): String {
        val s = text()
        skipWhitespace()
        val start = position
        while (position < s.length && TokenClassifier.classify(s[position]) == 0.toByte()) position++
        if (position == start) failWith(0)
        return s.substring(start, position)
    }

    fun readQuotedValue(): String {
        expect('"')
        val s = text()
        val start = position
        var i = start
        while (i < s.length && s[i] != '"') {
            if (s[i] == '\\') return unescape(s, start, i)
            i++
        }
        if (i == s.length) failWith(1)
        position = i + 1
        return s.substring(start, i)
    }

    // The string from start to its closing quote, escapes resolved from the first one at escapeAt.
    fun unescape(s: String, start: Int, escapeAt: Int): String {
        val out = StringBuilder(s.substring(start, escapeAt))
        var i = escapeAt
        while (true) {
            if (i >= s.length) failWith(1)
            val c = s[i]
            if (c == '"') break
            if (c != '\\') {
                out.append(c); i++; continue
            }
            if (i + 1 >= s.length) failWith(2)
            when (val e = s[i + 1]) {
                'b' -> out.append('\b')
                't' -> out.append('\t')
                'n' -> out.append('\n')
                'f' -> out.append('\u000c')
                'r' -> out.append('\r')
                'u' -> {
                    if (i + 6 > s.length) failWith(2)
                    // Bad hex digits throw NumberFormatException here and a leading sign is
                    // accepted; the library fails with JsonDecodingException.
                    out.append(s.substring(i + 2, i + 6).toInt(16).toChar())
                    i += 4
                }
                '"', '\\', '/' -> out.append(e)
                else -> failWith(2)
            }
            i += 2
        }
        position = i + 1
        return out.toString()
    }

    // Only whitespace may follow the value that was read.
    fun close() {
        val next = skipWhitespace()
        if (next != -1 && next < text().length) failWith(TokenClassifier.classify(text()[next]).toInt())
    }
}
