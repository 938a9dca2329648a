/*
 * Every property defaults to empty, so implementers override only what their network reports.
 */
package unnamed

/** Where a mediated ad really came from: the filling network, its source key and placement. */
interface AdSourceProvider {
    val adNetworkName: String get() = ""
    val adSourceKey: String get() = ""
    val adPlacementKey: String get() = ""
    val extraData: Map<String, String> get() = emptyMap()
}
