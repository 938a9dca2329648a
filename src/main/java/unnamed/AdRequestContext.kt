/*
 * Bundles the zone, ad type, unit id, container and listener for one ad request, holding the
 * context only through a weak reference.
 */
package unnamed

import java.lang.ref.WeakReference

class AdRequestContext(zoneId: String, adType: String, unitId: String, adFormat: AdContainer, context: WeakReference<*>, listener: AdCallback?) {
   val zoneId: String = zoneId
   val adType: String = adType
   val unitId: String = unitId
   val adFormat: AdContainer = adFormat
   val contextRef: WeakReference<*> = context
   var listener: AdCallback? = listener
}
