package unnamed

/** A platform init that failed: not preloaded, carrying the error the waiting ads report. */
class FailureResult(error: AdError2) : AdAdapterBase(false, error.error, error.code)
