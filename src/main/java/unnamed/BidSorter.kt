package unnamed

/** Orders of a zone's network ads. */
object BidSorter {
    /** Waterfall load order: highest server price first. */
    @JvmStatic
    fun <T : AdResult> sortForLoad(ads: List<T>): List<T> = ads.sortedByDescending { it.price }

    /** Ready ads by revenue, highest first. */
    @JvmStatic
    fun <T : AdResult> sort(ads: List<T>): List<T> = ads.sortedByDescending { it.revenue }

    /** Ready ads by eCPM, highest first. */
    @JvmStatic
    fun <T : AdResult> sortByEcpm(ads: List<T>): List<T> = ads.sortedByDescending { it.ecpm }

    /** Smart-waterfall units that can load (a network unit id), lowest server price first. */
    @JvmStatic
    fun <T : AdResult> filterValid(ads: List<T>): List<T> =
        ads.filter { it.networkId.isNotEmpty() }.sortedBy { it.price }
}
