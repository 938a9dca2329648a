/*
 * One shared instance records home-page entries: enterHomePage sets the flag and raises the count,
 * and getCachedCode returns that count.
 */
package unnamed

/** Whether the game's home page has been entered in this process, and how often. */
class HomePageStatus private constructor() {
    @Volatile
    private var entered = false

    @Volatile
    private var enterCount = 0

    fun enterHomePage() {
        entered = true
        enterCount++
    }

    fun checkStatus(): Boolean = entered

    fun getCachedCode(): Int = enterCount

    companion object {
        @JvmField
        val instance = HomePageStatus()

        @JvmStatic
        fun getInstance(): HomePageStatus = instance
    }
}
