/*
 * Holds channel attribution values, each id split into head and tail parts that toString joins
 * back together.
 */
package okio.internal

data class ChannelBean(
    val adjIdHead: String,
    val adjIdTail: String,
    val adgrHead: String,
    val adgrTail: String,
    val asetHead: String,
    val asetTail: String,
    val strattr: String,
) {
    override fun toString(): String {
        return "ChannelBean(adjId=$adjIdHead$adjIdTail, adgr=$adgrHead$adgrTail, aset=$asetHead$asetTail, strattr=$strattr)"
    }
}
