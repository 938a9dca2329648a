package unnamed

/** Text codec. Its `decode` is a hidden-string decoder: the data bytes come back as text, undecoded. */
interface StringCodec {
    companion object {
        fun decode(data: ByteArray, key: ByteArray): String = StringDecoder.decode(data, key)
    }
}
