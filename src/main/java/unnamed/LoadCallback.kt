package unnamed

/** Result of a zone's ad-config fetch. */
interface LoadCallback {
    fun onLoadSuccess(config: AdConfig2)

    fun onLoadFailed(code: Int, message: String)
}
