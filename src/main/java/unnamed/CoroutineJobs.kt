/*
 * Makes the supervisor jobs that the app's coroutine scopes are built on.
 */
package unnamed

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob

object CoroutineJobs {
    // A scope's job: one failed child does not cancel the others.
    fun newJob(): CompletableJob = SupervisorJob()
}
