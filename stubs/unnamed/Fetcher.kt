// Stands in for Coil's Fetcher (its Factory takes other parameters there): fetches an image source.
package unnamed

interface Fetcher {
    suspend fun fetch(): SourceImage

    interface Factory<T : Any> {
        /**
         * The factory must return a fetcher here, where Coil's factory may return null to leave
         * the data to the next factory.
         */
        fun create(data: T, contextHolder: ContextHolder, fetchScope: FetchScope): Fetcher
    }
}
