package unnamed

fun Verifiable.isValid(): Boolean = verify(null)
