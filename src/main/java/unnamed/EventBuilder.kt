/*
 * Builds analytics events from a tracker, fills them with shared identifiers and commits them.
 * createEvent maps a numeric type to one of three tracker factories and marks the result created.
 * Each report method then sets fields whose keys come from StringDecoder, copies any caller params
 * and calls prepare before commit. Type 219 is used for orders, 512 for sessions, and 216 for
 * launches and callbacks.
 */
package unnamed

object EventBuilder {

    // Builds a tracker event of the given type and marks it created; unsupported types give null.
    fun createEvent(type: Int, name: String): TrackableEvent? {
        val tracker = TrackerProvider.instance.getTracker()
        val e = when (type) {
            216 -> tracker.trackEvent216(name)
            219 -> tracker.trackEvent219(name)
            512 -> tracker.trackEvent512(name)
            else -> return null
        }
        // Only supported types get here, because the else branch returns before markCreated.
        e.markCreated()
        return e
    }

    /**
     * Adds the session, device and experiment fields that every report method sets, plus the app
     * version code, the user id, a value resolved from userId and eventName, and orderId under two
     * keys.
     */
    fun reportOrder(
        eventName: String,
        params: Map<String, String>?,
        orderId: String,
        userId: String
    ): TrackableEvent? {
        val bj = StringDecoder.instance
        // If createEvent returns null, nothing is read or written and the method returns null.
        val e = createEvent(219, eventName) ?: return null
        val apiVersion = AppInfoProvider.appInfo.versionCode(AppContext.getContext()).toString()
        e[bj.decode(byteArrayOf(), byteArrayOf())] = apiVersion
        e[bj.decode(byteArrayOf(), byteArrayOf())] = orderId
        e[bj.decode(byteArrayOf(), byteArrayOf())] = PlatformNames.helper.resolveAlias(userId, eventName)
        e[bj.decode(byteArrayOf(), byteArrayOf())] = userId
        // orderId is written a second time under a different decoded key.
        e[bj.decode(byteArrayOf(), byteArrayOf())] = orderId
        e[bj.decode(byteArrayOf(), byteArrayOf())] = PrefKeys.instance.getSessionId()
        e[bj.decode(byteArrayOf(), byteArrayOf())] = PrefKeys.instance.getDeviceId()
        e[bj.decode(byteArrayOf(), byteArrayOf())] = bj.decode(byteArrayOf(), byteArrayOf())
        e[bj.decode(byteArrayOf(), byteArrayOf())] = ExperimentDataManager.instance.experimentProcessingId
        e[bj.decode(byteArrayOf(), byteArrayOf())] =
            ExperimentDataManager.instance.experimentGroupProcessingId
        // Params are applied after the fixed fields, so a param with the same key replaces a fixed
        // value. The !! relies on every key from keys having a non-null value in the map.
        params?.keys?.forEach { key -> e[key] = params[key]!! }
        // prepare always runs before commit in each report method.
        e.prepare()
        e.commit()
        return e
    }

    /**
     * Builds a type 512 event with the session, device and experiment fields and the params, or
     * returns null when createEvent does.
     */
    fun reportSession(eventName: String, params: Map<String, String>?): TrackableEvent? {
        return createEvent(512, eventName)?.let { e ->
            val bj = StringDecoder.instance
            e[bj.decode(byteArrayOf(), byteArrayOf())] = PrefKeys.instance.getSessionId()
            e[bj.decode(byteArrayOf(), byteArrayOf())] = PrefKeys.instance.getDeviceId()
            e[bj.decode(byteArrayOf(), byteArrayOf())] = bj.decode(byteArrayOf(), byteArrayOf())
            e[bj.decode(byteArrayOf(), byteArrayOf())] = ExperimentDataManager.instance.experimentProcessingId
            e[bj.decode(byteArrayOf(), byteArrayOf())] =
                ExperimentDataManager.instance.experimentGroupProcessingId
            params?.keys?.forEach { key -> e[key] = params[key]!! }
            e.prepare()
            e.commit()
            e
        }
    }

    fun reportLaunch(
        eventName: String,
        params: Map<String, String>?,
        id: String,
        apiVersion: String
    ): TrackableEvent? {
        val bj = StringDecoder.instance
        return createEvent(216, eventName)?.let { e ->
            e[bj.decode(byteArrayOf(), byteArrayOf())] = PrefKeys.instance.getSessionId()
            e[bj.decode(byteArrayOf(), byteArrayOf())] = PrefKeys.instance.getDeviceId()
            e[bj.decode(byteArrayOf(), byteArrayOf())] = bj.decode(byteArrayOf(), byteArrayOf())
            e[bj.decode(byteArrayOf(), byteArrayOf())] = ExperimentDataManager.instance.experimentProcessingId
            e[bj.decode(byteArrayOf(), byteArrayOf())] =
                ExperimentDataManager.instance.experimentGroupProcessingId
            params?.keys?.forEach { key -> e[key] = params[key]!! }
            e.prepare()
            e.commit()
            e
        }
    }

    /**
     * cb runs after the fixed fields and before prepare, so anything it sets or overwrites is
     * committed. Nothing is returned, and cb is never called for an unsupported type.
     */
    fun reportWithCallback(eventName: String, cb: (TrackableEvent) -> Unit) {
        val bj = StringDecoder.instance
        createEvent(216, eventName)?.let { e ->
            e[bj.decode(byteArrayOf(), byteArrayOf())] = PrefKeys.instance.getSessionId()
            e[bj.decode(byteArrayOf(), byteArrayOf())] = PrefKeys.instance.getDeviceId()
            e[bj.decode(byteArrayOf(), byteArrayOf())] = bj.decode(byteArrayOf(), byteArrayOf())
            e[bj.decode(byteArrayOf(), byteArrayOf())] = ExperimentDataManager.instance.experimentProcessingId
            e[bj.decode(byteArrayOf(), byteArrayOf())] =
                ExperimentDataManager.instance.experimentGroupProcessingId
            cb(e)
            e.prepare()
            e.commit()
        }
    }
}
