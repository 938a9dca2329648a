/*
 * Holds the game's parameter text. A null input is stored as blank, and setParams returns the same
 * object so calls can be chained.
 */
package unnamed

/** The game's parameters of a slot call (a JSON object as text). */
class AdData {
    private var json: String = ""

    fun setParams(json: String?): AdData {
        this.json = json ?: ""
        return this
    }

    override fun toString(): String = json
}
