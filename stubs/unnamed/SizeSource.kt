// Stands in for Coil's SizeResolver: gives the size to load an image at.
package unnamed

interface SizeSource {
    suspend fun size(): SizeInfo
}
