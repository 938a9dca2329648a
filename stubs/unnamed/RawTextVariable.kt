// Stands in for DivKit's raw text variable entity (div-data), as RawTextVariableResolver builds it.
package unnamed

class RawTextVariable(@JvmField val rawTextVariable: String)
