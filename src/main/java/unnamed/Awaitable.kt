package unnamed

import kotlinx.coroutines.Job

// The app's and the pieces' name for a coroutine job.
typealias Awaitable = Job
