package unnamed

/** A statistics event of a category (1 normal, 2 sent at once), an event code and a name. */
class AnalyticsEvent(category: Int, code: Int, value: String) : TrackableEvent(category, code, value)
