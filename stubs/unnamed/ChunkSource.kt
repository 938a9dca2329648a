// Stands in for Ktor's Input (a packet being read), as a type the pieces filter on.
package unnamed

interface ChunkSource
