package unnamed;

import kotlin.ResultKt;

/**
 * Resumes a continuation with the job's final state once the job completes,
 * or with the job's exception if it failed.
 */
final class ContinuationResumer extends CompletionNode {
  private final CancellableWaiter continuation;

  public ContinuationResumer(CancellableWaiter continuation) {
    this.continuation = continuation;
  }

  @Override
  public void invoke(Throwable throwable) {
    Object state = getJob().getState();
    if (state instanceof HandledFailure) {
      continuation.resumeWith(ResultKt.createFailure(((HandledFailure) state).exception));
    } else {
      continuation.resumeWith(JobStates.unboxState(state));
    }
  }
}
