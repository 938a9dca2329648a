package unnamed

/**
 * Provider of the ad services on the launcher activity. The services themselves (revenue tracking,
 * debug flags, the ad strategy and the ad SDKs' initialisation) start once consent has settled,
 * through [ChannelProvider.startChannel].
 */
class ServiceModule : ActivityListener
