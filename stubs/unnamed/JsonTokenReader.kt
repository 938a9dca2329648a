// Stands in for kotlinx.serialization's ReaderJsonLexer: JSON read from a JsonReader, then tokenized as a string.
package unnamed

internal class JsonTokenReader(private val reader: JsonReader) : JsonReaderBase() {
    /**
     * The whole input is read into memory on first use; ReaderJsonLexer keeps a fixed-size buffer
     * and refills it as tokens are consumed.
     */
    private val source: String by lazy {
        val out = StringBuilder()
        val buffer = CharArray(BUFFER_SIZE)
        while (true) {
            val n = reader.read(buffer, 0, buffer.size)
            if (n <= 0) break
            out.appendRange(buffer, 0, n)
        }
        out.toString()
    }
    private val tokens: JsonStringTokenizer by lazy { JsonStringTokenizer(source) }

    private inline fun <T> at(block: JsonStringTokenizer.() -> T): T {
        tokens.position = position
        try {
            return tokens.block()
        } finally {
            position = tokens.position
        }
    }

    override fun text(): String = source
    override fun checkIndex(after: Int): Int = at { checkIndex(after) }
    override fun nextToken(): Byte = at { nextToken() }
    override fun skipWhitespace(): Int = at { skipWhitespace() }
    override fun startsValue(): Boolean = at { startsValue() }
    override fun expect(expected: Char) = at { expect(expected) }
    override fun consumeComma(): Boolean = at { consumeComma() }
    override fun matchKey(keyToMatch: String, quoted: Boolean): String? = at { matchKey(keyToMatch, quoted) }
    override fun readQuotedKey(): String = at { readQuotedKey() }

    fun complete() = close()

    // Nothing is pooled here to give back.
    fun release() {}

    private companion object {
        const val BUFFER_SIZE = 16 * 1024
    }
}
