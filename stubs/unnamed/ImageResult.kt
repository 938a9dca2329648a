// Stands in for Coil's ImageResult (sealed there): the result of an image request.
package unnamed

abstract class ImageResult
