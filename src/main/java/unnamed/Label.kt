/*
 * Label is an immutable record that can only be created through Builder, which collects fields
 * with chained setters and fills gaps in build(). Setting a tag or name also looks up its numeric
 * code through NetworkNames. build() derives a missing tag or name from a code that was set, and
 * uses the current time when no positive timestamp was given.
 */
package unnamed

class Label private constructor(
    val title: String,
    val revenue: Double,
    val tagCode: Int,
    val tag: String,
    val code: Int,
    val name: String,
    val timestamp: Long,
    val source: String?,
    val note: String?
) {

    companion object {
        /**
         * Returns a new Builder object.
         */
        @JvmStatic
        fun newBuilder() = Builder()
    }

    class Builder {

        private var revenue: Double = 0.0
        private var title: String = ""
        private var tagCode: Int = -1
        private var tag: String = ""
        private var code: Int = -1
        private var name: String = ""
        /**
         * The value -1 means unset; setTimestamp keeps it for non-positive input, and build() then
         * uses System.currentTimeMillis().
         */
        private var timestamp: Long = -1L
        private var source: String = ""
        private var note: String = ""

        fun build(): Label {
            // Fills name from code only when a code was set and no name was given, so setCode(5)
            // alone yields NetworkNames.nameOf(5).
            if (code != -1 && name.isEmpty()) {
                name = NetworkNames.nameOf(code)
            }
            if (tagCode != -1 && tag.isEmpty()) {
                tag = NetworkNames.nameOf(tagCode)
            }
            return Label(
                title = title,
                revenue = revenue,
                tagCode = tagCode,
                tag = tag,
                code = code,
                name = name,
                timestamp = if (this.timestamp <= 0) System.currentTimeMillis() else this.timestamp,
                source = source,
                note = note
            )
        }

        fun setTagCode(tagCode: Int): Builder {
            this.tagCode = tagCode
            return this
        }

        fun setSource(source: String): Builder {
            this.source = source
            return this
        }

        fun setTag(tag: String): Builder {
            // Overwrites any earlier setTagCode value with the code looked up for this tag.
            this.tagCode = NetworkNames.codeOf(tag)
            this.tag = tag
            return this
        }

        /**
         * Called after setName, this replaces the code but keeps the earlier name, so the two may
         * disagree.
         */
        fun setCode(code: Int): Builder {
            this.code = code
            return this
        }

        fun setName(name: String): Builder {
            this.code = NetworkNames.codeOf(name)
            this.name = name
            return this
        }

        fun setRevenue(revenue: Double): Builder {
            this.revenue = revenue
            return this
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setNote(note: String): Builder {
            this.note = note
            return this
        }

        fun setTimestamp(timestamp: Long): Builder {
            if (timestamp > 0) {
                this.timestamp = timestamp
            }
            return this
        }
    }
}
