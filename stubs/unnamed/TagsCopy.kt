// Stands in for the defensive copy Coil's Tags makes of the map it is built from.
package unnamed

internal fun copyOf(map: Map<String, List<String>>): Map<String, List<String>> =
    java.util.Collections.unmodifiableMap(LinkedHashMap(map.mapValues { java.util.Collections.unmodifiableList(ArrayList(it.value)) }))
