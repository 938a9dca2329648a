package unnamed

object PeriodicRunner {

    val scope: ApiScope = createScope(AppDispatchers.defaultContext())

    fun ApiScope.launchRepeating(
        delay: Long = 0,
        interval: Long = 0,
        startImmediately: Boolean = false,
        action: () -> Unit
    ): Awaitable = launchAsync {
        if (delay > 0) {
            CoroutineDelay.delay(delay)
        }

        // Stop if the scope was cancelled during the initial delay
        if (!isActive()) return@launchAsync

        while (true) {
            action()

            if (!isActive() || (!startImmediately && interval <= 0)) break

            // If there's interval between launches - delay it
            if (interval > 0) {
                CoroutineDelay.delay(interval)
            }
        }
    }

}
