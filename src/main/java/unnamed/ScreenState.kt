/*
 * Nine singleton screen states; because the class is sealed, a when over ScreenState that covers
 * all nine needs no else branch.
 */
package unnamed

sealed class ScreenState : PrimitiveKinds() {
    object IdleState : ScreenState()
    object LoadingState : ScreenState()
    object ReadyState : ScreenState()
    object PlayingState : ScreenState()
    object PausedState : ScreenState()
    object StoppedState : ScreenState()
    object ErrorState : ScreenState()
    object FinishedState : ScreenState()
    object EmptyState : ScreenState()
}
