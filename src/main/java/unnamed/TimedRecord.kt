package unnamed

/** A revenue entry with the hour and day of the activation period it fell in. */
class TimedRecord(@JvmField val label: Label, @JvmField val createdAt: Long, @JvmField val updatedAt: Long)
