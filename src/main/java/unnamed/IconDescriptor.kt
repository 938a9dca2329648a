package unnamed

/** Describes the icon that a [BaseIconProvider] holds. */
internal interface IconDescriptor
