/*
 * Builds an AttributionJson from four attribution strings; fields never set stay empty strings.
 * toString hands off to AttributionJson, so it gives the JSON text of those four values.
 */
package unnamed

/** Attribution the app reports to its server. */
class AttributionData private constructor(@JvmField val json: AttributionJson) {
    class Builder {
        private var mediaSource = ""
        private var campaign = ""
        private var adGroup = ""
        private var creative = ""

        fun mediaSource(value: String) = apply { mediaSource = value }

        fun campaign(value: String) = apply { campaign = value }

        fun adGroup(value: String) = apply { adGroup = value }

        fun creative(value: String) = apply { creative = value }

        fun build() = AttributionData(AttributionJson(mediaSource, campaign, adGroup, creative))
    }

    override fun toString(): String = json.toString()
}
