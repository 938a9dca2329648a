// Stands in for Ktor's HttpClient as the pieces use it (its response pipeline); a Ktor-family name, apart
// from the app's own EventHub.
package io.ktor.client

import unnamed.ResponseStages
import unnamed.StageGroup

class EventHub {
    private val responsePipeline = ResponseStages()

    fun scope(): StageGroup = responsePipeline
}
