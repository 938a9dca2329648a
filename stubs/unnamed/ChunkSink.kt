// Stands in for Ktor's Output (a packet being written), as a type the pieces filter on.
package unnamed

interface ChunkSink
