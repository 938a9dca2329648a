/*
 * Banner controller that keeps its container in the shared ad request, so show, load, visibility
 * changes and close all act on that one view.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup

/** A banner slot: shown into the container the manager places, hidden, closed. */
class BannerAd(context: Context, storageKey: String) :
    AdController(context, storageKey, StringCipher.decoder.decode(byteArrayOf(), byteArrayOf())) {

    fun showIn(container: ViewGroup, data: AdData) {
        adRequest.rootView = container
        show(data)
    }

    /** Loads into [container] and shows there once loaded. */
    fun loadIn(container: ViewGroup, data: AdData) {
        adRequest.rootView = container
        sendData(data)
        // Set only after the data is sent, and before load starts, so a finished load leads to a
        // show.
        pendingShow = true
        load()
    }

    fun onVisible(data: AdData?) {
        adRequest.rootView?.visibility = android.view.View.VISIBLE
    }

    fun onHidden(data: AdData?) {
        // INVISIBLE keeps the banner's layout space, unlike GONE.
        adRequest.rootView?.visibility = android.view.View.INVISIBLE
    }

    override fun close() {
        super.close()
        // Child views are removed only after the base close has run.
        adRequest.rootView?.removeAllViews()
    }
}
