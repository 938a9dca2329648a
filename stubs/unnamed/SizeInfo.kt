// Stands in for Coil's Size: a width and a height in pixels.
package unnamed

/**
 * Plain ints here, while Coil's Size holds Dimension values that may be undefined.
 */
data class SizeInfo(val width: Int, val height: Int)
