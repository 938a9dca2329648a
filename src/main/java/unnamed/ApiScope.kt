package unnamed

import kotlinx.coroutines.CoroutineScope

// The app's and the pieces' name for a coroutine scope.
typealias ApiScope = CoroutineScope
