/*
 * Chooses a slot's ad source from its request context's unit id: a match with PARALLEL gives
 * MediatedAdSource, and any other value gives AdCacheBid.
 */
package unnamed

/** Creates a slot's ad source: parallel (mediation and bidding) or a serial waterfall. */
object AdLoaderFactory {
    @JvmField
    val PARALLEL: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    @JvmStatic
    fun create(context: AdRequestContext): AdAdapter =
        if (context.unitId == PARALLEL) MediatedAdSource(context) else AdCacheBid(context)
}
