// Stands in for Coil's Options as the fetcher and key pieces read it: the context.
package unnamed

import android.content.Context

class ContextHolder(val context: Context)
