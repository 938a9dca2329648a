package unnamed

import kotlinx.coroutines.Job

// The app's name for a coroutine job.
typealias Awaitable = Job
