package unnamed

/** An ad revenue entry as [StatsClient] hands it out. */
class Event(val entry: Label) {
    val adType: String get() = entry.title
    val network: String get() = entry.tag
    val revenue: Double get() = entry.ratio
    val timestamp: Long get() = entry.timestamp
}
