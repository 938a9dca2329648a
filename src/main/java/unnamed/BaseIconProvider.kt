/*
 * Sealed base that pairs a drawable icon with its IconDescriptor.
 */
package unnamed

import android.graphics.drawable.Drawable

internal sealed class BaseIconProvider {
    abstract val icon: Drawable
    abstract val descriptor: IconDescriptor
}
