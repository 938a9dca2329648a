// Stands in for Ktor's HttpClient as the pieces use it (its response pipeline); a Ktor-family name, apart
// from the app's own EventHub.
package io.ktor.client

import unnamed.HttpResponsePipeline

class EventHub {
    val responsePipeline = HttpResponsePipeline()
}
