/*
 * How a wrapper drives one slot: load or load-to-show, show, and dismiss; adInfo is read-only,
 * while currentAd can be replaced.
 */
package unnamed

import android.content.Context

/** A slot as its wrapper drives it: load, show, and what it holds. */
interface AdSlot {
    fun getLoaderType(): String

    fun isReady(): Boolean

    fun loadAd(context: Context?, adConfig: AdContainer)

    fun loadToShow(context: Context?, config: AdContainer): Boolean

    fun showAd(context: Context?, adContainer: AdContainer): Boolean

    fun dismiss()

    val adInfo: AdResult?

    var currentAd: AdResult?
}
