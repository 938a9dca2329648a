package unnamed

import android.os.Bundle

abstract class AdAdapterBase {
    constructor(isPreloaded: Boolean, adUnitId: String, zoneId: Int) {
        this.mAdUnitId = ""
        this.mZoneId = -1
        this.mAdConfig = AdError2(this.mZoneId, this.mAdUnitId)
        this.mExtras = Bundle()
        this.mIsPreloaded = isPreloaded
        this.mAdUnitId = adUnitId
        this.mZoneId = zoneId
        this.mAdConfig = AdError2(this.mZoneId, this.mAdUnitId)
    }

    var mAdConfig: AdError2
    var mAdUnitId: String
    var mExtras: Bundle
    var mIsPreloaded: Boolean
    var mZoneId: Int
}
