// Stands in for kotlinx.serialization's WriteMode.
package unnamed

enum class WriteMode { OBJ, LIST, MAP, POLY_OBJ }
