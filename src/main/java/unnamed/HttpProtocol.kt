/*
 * A value type for a protocol name with a major and a minor version. Equality and hashing use all
 * three fields, so separately built instances with the same content are interchangeable. The text
 * form is name/major.minor, and the companion holds shared constants, with Default always
 * returning HTTP_1_1.
 */
package unnamed

public class HttpProtocol(public val name: String, public val major: Int, public val minor: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HttpProtocol) return false

        if (name != other.name) return false
        if (major != other.major) return false
        if (minor != other.minor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // This is the usual 31-multiplier combine: for HTTP 1.1 it gives (name.hashCode() * 31 +
        // 1) * 31 + 1.
        result = 31 * result + major.hashCode()
        result = 31 * result + minor.hashCode()
        return result
    }

    /**
     * The minor version is always printed, so SPDY_3 prints as SPDY/3.0.
     */
    override fun toString(): String = "$name/$major.$minor"

    public companion object {
        public val HTTP_2_0: HttpProtocol = HttpProtocol("HTTP", 2, 0)

        public val HTTP_1_1: HttpProtocol = HttpProtocol("HTTP", 1, 1)

        public val HTTP_1_0: HttpProtocol = HttpProtocol("HTTP", 1, 0)

        public val SPDY_3: HttpProtocol = HttpProtocol("SPDY", 3, 0)

        public val QUIC_1_0: HttpProtocol = HttpProtocol("QUIC", 1, 0)

        public val Default: HttpProtocol get() = HTTP_1_1
    }
}
