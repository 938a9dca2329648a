package unnamed

/** The SDK-init request of a platform is the network config it is started with. */
typealias AdRequest2 = AdConfiguration
