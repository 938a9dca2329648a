// Stands in for kotlinx.serialization's WriteMode (also called JsonMode by the pieces).
package unnamed

enum class WriteMode { OBJ, LIST, MAP, POLY_OBJ }
