package unnamed

/** One showing of a full-screen ad, with the reward it gave. */
class Session(val rewardLabel: String, val rewardAmount: Int)
