package unnamed

class HeadersBuilder(size: Int = 8) : BaseTagBuilder(true, size) {
    override fun addName(name: String) {
        super.addName(name)
        TagValidator.validateName(name)
    }

    override fun addValue(value: String) {
        super.addValue(value)
        TagValidator.validateValue(value)
    }

    fun build(): DefaultStringListMap = HeadersImpl(this.tagMap)
}
