package unnamed

/** One ad unit of a network config: its id and its server price (eCPM). */
data class AdItem(val id: String, val price: Double)
