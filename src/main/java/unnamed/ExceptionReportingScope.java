package unnamed;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

import kotlin.coroutines.CoroutineContext;

class ExceptionReportingScope extends AbstractCoroutine {

  /**
   * Instantiates a new Exception reporting scope.
   *
   * @param context the context
   * @param active  whether the scope starts active
   */
  public ExceptionReportingScope(
    final CoroutineContext context,
    final boolean active
  ) {
    super(context, true, active);
  }

  @Override
  protected boolean handleJobException(final Throwable throwable) {
    CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), throwable);
    return true;
  }
}
