/*
 * Follows a throwable's cause chain to its last link; a throwable with no cause returns itself.
 */
@file:JvmName("ThrowableUtils")

package unnamed

public fun Throwable.rootCause(): Throwable {
    var current: Throwable = this
    while (current.cause != null) {
        current = current.cause!!
    }
    return current
}
