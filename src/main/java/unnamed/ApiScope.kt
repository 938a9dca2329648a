package unnamed

import kotlinx.coroutines.CoroutineScope

// The app's name for a coroutine scope.
typealias ApiScope = CoroutineScope
