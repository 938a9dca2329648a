/*
 * Image result carrying a drawable, a cached flag and its data source, compared and hashed by all
 * three values.
 */
package unnamed

import android.graphics.drawable.Drawable
import coil.decode.DataSource

class DrawableResult(
  val drawable: Drawable,
  val cached: Boolean,
  val source: DataSource
) : ImageResult() {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    return other is DrawableResult &&
      drawable == other.drawable &&
      cached == other.cached &&
      source == other.source
  }

  override fun hashCode(): Int {
    var result = drawable.hashCode()
    // Combines the fields with the usual 31 multiplier, so equal results always give equal hashes.
    result = 31 * result + cached.hashCode()
    result = 31 * result + source.hashCode()
    return result
  }
}
