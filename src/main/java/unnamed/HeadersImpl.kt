/*
 * Header map that HeadersBuilder builds; toString prints its entries after the word Headers.
 */
package unnamed

class HeadersImpl(values: MutableMap<String, MutableList<String>>) : BaseHeaders(true, values), DefaultStringListMap {

    override fun toString(): String {
        return "Headers ${entries()}"
    }
}
