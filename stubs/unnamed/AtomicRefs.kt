// Stands in for atomicfu's plain reads and writes of an atomic reference.
package unnamed

import java.util.concurrent.atomic.AtomicReference

internal object AtomicRefs {
    fun <T> read(ref: AtomicReference<T>): T = ref.get()

    fun <T> write(ref: AtomicReference<T>, value: T) = ref.set(value)
}
