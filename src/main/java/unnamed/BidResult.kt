package unnamed

/** Outcome of a selection: the best ready ad and the runner-up. */
class BidResult(val bid: AdResult?, val second: AdResult?) {
    /** The network the best ad comes from. */
    val source: String
        get() = bid?.adKey ?: ""
}
