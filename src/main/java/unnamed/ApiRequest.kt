/*
 * An immutable options object built through its Builder; options that are never set stay empty, 0
 * or false.
 */
package unnamed

/** Options handed to the revenue tracker on a service start: the service's endpoint, id and version. */
class ApiRequest private constructor(builder: Builder) {
    private val url = builder.url
    private val timeout = builder.timeout
    private val debug = builder.debug
    private val sdkId = builder.sdkId
    private val versionTag = builder.versionTag

    fun url(): String = url

    fun timeout(): Int = timeout

    fun logConfig(): Boolean = debug

    /**
     * The base and ads accessors return the same stored id and version tag, and logConfig returns
     * the debug flag.
     */
    fun baseCode(): Int = sdkId

    fun baseName(): String = versionTag

    fun adsCode(): Int = sdkId

    fun adsName(): String = versionTag

    class Builder {
        /**
         * Internal so the private constructor can copy them. build copies the values at that
         * moment, so later builder changes leave a built request unchanged.
         */
        internal var url = ""
        internal var timeout = 0
        internal var debug = false
        internal var sdkId = 0
        internal var versionTag = ""

        fun url(value: String) = apply { url = value }

        fun timeout(value: Int) = apply { timeout = value }

        fun setDebug(value: Boolean) = apply { debug = value }

        fun setSdkId(value: Int) = apply { sdkId = value }

        fun setVersionTag(value: String) = apply { versionTag = value }

        fun build() = ApiRequest(this)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
