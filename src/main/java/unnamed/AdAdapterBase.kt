/*
 * Holds an ad adapter's preload flag, error code and message, extras bundle, and an AdError2 made
 * from them.
 */
package unnamed

import android.os.Bundle

abstract class AdAdapterBase {
    constructor(isPreloaded: Boolean, errorMessage: String, errorCode: Int) {
        this.mErrorMessage = ""
        this.mErrorCode = -1
        this.mError = AdError2(this.mErrorCode, this.mErrorMessage)
        this.mExtras = Bundle()
        this.mIsPreloaded = isPreloaded
        this.mErrorMessage = errorMessage
        this.mErrorCode = errorCode
        // Rebuilt from the passed values; later writes to mErrorCode or mErrorMessage leave it
        // unchanged.
        this.mError = AdError2(this.mErrorCode, this.mErrorMessage)
    }

    var mError: AdError2
    var mErrorMessage: String
    var mExtras: Bundle
    var mIsPreloaded: Boolean
    var mErrorCode: Int
}
