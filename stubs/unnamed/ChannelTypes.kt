// Stands in for Ktor's body kinds as types the pieces filter on.
package unnamed

sealed class ChannelTypes {
    class Bytes : ChannelTypes()
    class Mapped : ChannelTypes()
    class Text : ChannelTypes()
}
